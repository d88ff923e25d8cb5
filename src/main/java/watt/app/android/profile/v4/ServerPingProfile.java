/*
 * Loads a map from string key to an integer ping value, out of dc_ping_map.json in the app data
 * directory. loadPingMap swaps in the whole map with one write to the volatile field, so readers
 * on other threads see either the old map or the new one.
 */
package watt.app.android.profile.v4;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.Utils;

public class ServerPingProfile {

  private static ServerPingProfile instance;

  /**
   * Starts empty, and loadPingMap never leaves it null.
   */
  private volatile Map<String, Integer> pingMap = new HashMap<>();

  private String getFilePath() {
    return Utils.getContext().getFilesDir().getParent() + File.separator + "dc_ping_map.json";
  }

  public static ServerPingProfile getInstance() {
    if (instance == null) {
      synchronized (ServerPingProfile.class) {
        if (instance == null) {
          instance = new ServerPingProfile();
        }
      }
    }
    return instance;
  }

  public void loadPingMap() {
    File file = new File(getFilePath());

    // A missing file makes FileReader throw, and that ends in an empty map just like a parse error
    // does. A null result from GsonUtil is replaced in the finally block.
    try (FileReader reader = new FileReader(file)) {
      Type type = new TypeToken<Map<String, Integer>>() {
      }.getType();
      pingMap = GsonUtil.fromReaderType(reader, type);
    } catch (Exception exception) {
      pingMap = new HashMap<>();
    } finally {
      if (pingMap == null) {
        pingMap = new HashMap<>();
      }
    }
  }
}
