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
import watt.app.android.webapi.broker.bean.ServerInfoMt5;
import watt.app.android.webapi.broker.bean.ServerListMt5;
import watt.app.android.webapi.broker.bean.ServerListResult;
import watt.framework.common.util.GsonUtil;
import watt.framework.common.util.GzipUtil;
import watt.framework.ui.utils.EncryptUtils;
import watt.framework.ui.utils.Utils;

/**
 * Holds the Mt5 server list, a map from string key to lists of ServerInfoMt5, which arrives as
 * encrypted and compressed text in a ServerListResult. loadLocal reads serverListMt5.v4.json from
 * the app data directory, falling back to AppAssetService.loadDefaultServerList, and
 * decodeServerList turns it into a ServerListMt5 and passes the map to ServerInfoMt5Cache.
 * checkVersion fetches the Mt5 list version and calls downloadServerList when it differs from the
 * decoded one. downloadServerList stores the new raw result and writes it to the file without
 * decoding it.
 */
public class ServerProfileMt5 {

    private static ServerProfileMt5 instance;

    /**
     * Raw form, set to null by decodeServerList once decoded, so repeated decode calls without new
     * data return immediately.
     */
    private ServerListResult serverListResult;
    /**
     * Decoded form, null until the first decode.
     */
    private ServerListMt5 serverListMt5;
    /**
     * Shared by the version check and the download. checkVersion clears it, which disposes both.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private String getFilePath() {
        // Resolves to the app's data directory, one level above files/, so this file lives outside
        // it.
        return Utils.getContext().getFilesDir().getParent() + File.separator + "serverListMt5.v4.json";
    }

    /**
     * Returns "" when nothing is decoded yet, so any non-empty server version triggers a download.
     */
    private String getVersion() {
        if (serverListMt5 != null) {
            return serverListMt5.getVersion();
        }
        return "";
    }

    public static ServerProfileMt5 getInstance() {
        if (instance == null) {
            synchronized (ServerProfileMt5.class) {
                if (instance == null) {
                    instance = new ServerProfileMt5();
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
        // Decoding runs base64, then AES keyed by the 16-byte MD5 digest of the secret's bytes,
        // then gunzip; new String then reads the bytes in the platform default charset.
        byte[] encrypt = Base64Util.decode(base64);

        String secret = "YOUR_AES_SECRET";
        byte[] key = EncryptUtils.encryptMD5(secret.getBytes());
        byte[] zip = EncryptUtils.decryptAES(encrypt, key);
        byte[] origin = GzipUtil.gunzip(zip);

        String json = new String(origin);
        serverListMt5 = new ServerListMt5();
        serverListMt5.setVersion(serverListResult.getVersion());
        // Dropped only after its version is copied into serverListMt5.
        serverListResult = null;

        // The anonymous TypeToken keeps Map<String, List<ServerInfoMt5>> at runtime for Gson.
        Type type = new TypeToken<Map<String, List<ServerInfoMt5>>>() {
        }.getType();
        Map<String, List<ServerInfoMt5>> map = GsonUtil.fromJsonType(json, type);
        serverListMt5.setServerMap(map);

        ServerInfoMt5Cache.getInstance().updateServers(serverListMt5.getServerMap());
    }

    public void checkVersion() {
        disposables.clear();
        BrokerApi.fetchServerListMt5Version(new Observer<WebApiResult<String>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<String> webApiResult) {
                // A null, failed or empty version response ends the check with no download.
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
                if (version.equalsIgnoreCase(ServerProfileMt5.this.getVersion())) {
                    return;
                }
                ServerProfileMt5.this.downloadServerList();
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

        // The bundled list is used when the file is absent, could not be parsed, or has null text.
        if (serverListResult == null || serverListResult.getText() == null) {
            serverListResult = AppAssetService.loadDefaultServerList();
        }
        decodeServerList();
        ServerInfoMt5Cache.getInstance().updateServers(serverListMt5.getServerMap());
    }

    public void downloadServerList() {
        BrokerApi.fetchServerListMt5(new Observer<WebApiResult<ServerListResult>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                // Joining the same container lets the next checkVersion cancel this download.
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

                // Kept raw and saved to the path that loadLocal reads. This callback does not
                // decode it.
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
