/*
 * Holds the server list, a map from string key to lists of ServerInfo, which is delivered as
 * encrypted and compressed text in a ServerListResult. loadLocal reads the cached result from
 * serverList.v4.json in the app data directory, or the bundled default, and decodeServerList turns
 * it into a ServerList and passes the map to ServerInfoCache. checkVersion compares the server's
 * version with the decoded one and calls downloadServerList when they differ. downloadServerList
 * stores the new raw result and writes it to the file without decoding it.
 */
package watt.app.android.profile.v4;

import com.google.gson.reflect.TypeToken;

import broker.api.BrokerApi;
import encoding.Base64Util;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import watt.app.android.preference.AppAssetService;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.broker.bean.ServerInfo;
import watt.app.android.webapi.broker.bean.ServerList;
import watt.app.android.webapi.broker.bean.ServerListResult;
import watt.framework.common.util.GsonUtil;
import watt.framework.common.util.GzipUtil;
import watt.framework.ui.utils.EncryptUtils;
import watt.framework.ui.utils.Utils;

public class ServerProfile {

    private static ServerProfile instance;

    /**
     * Raw form. decodeServerList clears it once it is decoded, so a second decode call with no new
     * data returns at once.
     */
    private ServerListResult serverListResult;
    /**
     * Decoded form, null until decodeServerList has run once.
     */
    private ServerList serverList;
    /**
     * checkVersion clears this container, which disposes any download still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private String getFilePath() {
        // Placed in the parent of the files directory, which is the app's data directory.
        return Utils.getContext().getFilesDir().getParent() + File.separator + "serverList.v4.json";
    }

    /**
     * Returns an empty string before any decode, so any non-empty version from the server counts
     * as new.
     */
    private String getVersion() {
        if (serverList != null) {
            return serverList.getVersion();
        }
        return "";
    }

    public static ServerProfile getInstance() {
        if (instance == null) {
            synchronized (ServerProfile.class) {
                if (instance == null) {
                    instance = new ServerProfile();
                }
            }
        }
        return instance;
    }

    private void decodeServerList() {
        if (serverListResult == null) {
            return;
        }

        String base64 = serverListResult.getText();
        // The steps run base64, then AES with the 16-byte MD5 digest of the secret as key, then
        // gunzip, giving JSON text in the platform default charset.
        byte[] encrypt = Base64Util.decode(base64);

        String secret = "YOUR_AES_SECRET";
        byte[] key = EncryptUtils.encryptMD5(secret.getBytes());
        byte[] zip = EncryptUtils.decryptAES(encrypt, key);
        byte[] origin = GzipUtil.gunzip(zip);

        String json = new String(origin);
        serverList = new ServerList();
        serverList.setVersion(serverListResult.getVersion());
        // Cleared only after its version has been copied, so the raw text is not kept next to the
        // decoded map.
        serverListResult = null;

        // The TypeToken keeps the nested generic type, so Gson builds ServerInfo lists rather than
        // plain maps.
        Type type = new TypeToken<Map<String, List<ServerInfo>>>() {
        }.getType();
        Map<String, List<ServerInfo>> map = GsonUtil.fromJsonType(json, type);
        serverList.setServerMap(map);

        ServerInfoCache.getInstance().updateServers(serverList.getServerMap());
    }

    public void checkVersion() {
        disposables.clear();
        BrokerApi.fetchServerListVersion(new Observer<WebApiResult<String>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<String> webApiResult) {
                // A null, failed or empty response starts no download.
                if (webApiResult == null) {
                    return;
                }

                if (!webApiResult.isSuccess()) {
                    return;
                }

                if (webApiResult.getResult() == null) {
                    return;
                }

                String version = webApiResult.getResult();
                //如果版本一致，不做处理
                if (version.equalsIgnoreCase(ServerProfile.this.getVersion())) {
                    return;
                }
                ServerProfile.this.downloadServerList();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                disposables.remove(subscription);
            }

            @Override
            public void onComplete() {
                disposables.remove(subscription);
            }
        });
    }

    public void loadLocal() {
        File file = new File(getFilePath());
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                serverListResult = GsonUtil.fromReader(reader, ServerListResult.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Falls back to the bundled list when the file is missing, could not be read, or has no
        // text.
        if (serverListResult == null || serverListResult.getText() == null) {
            serverListResult = AppAssetService.loadDefaultServerList();
        }
        decodeServerList();
        ServerInfoCache.getInstance().updateServers(serverList.getServerMap());
    }

    public void downloadServerList() {
        BrokerApi.fetchServerList(new Observer<WebApiResult<ServerListResult>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<ServerListResult> result) {
                if (result == null) {
                    return;
                }

                if (!result.isSuccess()) {
                    return;
                }

                if (result.getResult() == null) {
                    return;
                }

                // The result is stored raw and written to the file that loadLocal reads. No
                // decoding happens in this callback.
                serverListResult = result.getResult();
                AppAssetService.saveJsonToFile(serverListResult, getFilePath());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                disposables.remove(subscription);
            }

            @Override
            public void onComplete() {
                disposables.remove(subscription);
            }
        });
    }
}
