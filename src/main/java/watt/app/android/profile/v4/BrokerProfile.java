/*
 * Holds the broker list, which is delivered as encrypted and compressed text inside a
 * BrokerListResult. loadLocal reads the cached result from a file named by area and language in
 * the app data directory, or the bundled default, and decodeBrokerList turns its text into a
 * BrokerList and passes the brokers to BrokerRegistry. checkVersion asks the server for the
 * current version and, when it differs from the decoded one, downloadBrokerList fetches the new
 * result, writes it to the same file and decodes it at once. getVersion reads the decoded list,
 * not the raw result.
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
import java.util.Locale;

import watt.app.android.preference.AppAssetService;
import watt.app.android.preference.AppSp;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.BrokerList;
import watt.app.android.webapi.broker.bean.BrokerListResult;
import watt.framework.common.util.GsonUtil;
import watt.framework.common.util.GzipUtil;
import watt.framework.common.util.LanguageDic;
import watt.framework.ui.utils.EncryptUtils;
import watt.framework.ui.utils.Utils;

public class BrokerProfile {

    /**
     * Created lazily under a class lock, checked again inside the lock so only one instance is
     * built.
     */
    private static BrokerProfile instance;

    /**
     * Raw form as read from the file or the server. It is kept after decoding.
     */
    private BrokerListResult brokerListResult;
    /**
     * Decoded form, null until decodeBrokerList has run once.
     */
    private BrokerList brokerList;
    /**
     * Holds the version and download subscriptions. checkVersion clears it, which disposes a
     * download still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The name is "brokerList.v4", then ".cn" when AppSp.getAreaCode() is "CN", then a language suffix.
     * Example: "CN" with zh_CN gives "brokerList.v4.cn.zh_cn.json". Any language not listed uses
     * the en_us file.
     */
    private String getFileName() {
        String name = "brokerList.v4";
        String lang = AppSp.getLanguageCode();

        if ("CN".equalsIgnoreCase(AppSp.getAreaCode())) {
            name = name + ".cn";
        }

        if (lang.equalsIgnoreCase(Locale.SIMPLIFIED_CHINESE.toString())) {
            name += ".zh_cn.json";
        } else if (lang.equalsIgnoreCase(Locale.TRADITIONAL_CHINESE.toString())) {
            name += ".zh_tw.json";
        } else if (lang.equalsIgnoreCase(LanguageDic.THAI.getLocale().toString())) {
            name += ".th_th.json";
        } else if (lang.equalsIgnoreCase(LanguageDic.INDONESIAN.getLocale().toString())) {
            name += ".in_id.json";
        } else if (lang.equalsIgnoreCase(LanguageDic.MALAYSIA_MS.getLocale().toString())) {
            name += ".ms_my.json";
        } else if (lang.equalsIgnoreCase(LanguageDic.VIETNAMESE.getLocale().toString())) {
            name += ".vi_vn.json";
        } else {
            //统一默认为英语，兼容其他语种
            name += ".en_us.json";
        }

        // The parent of the files directory is the app's data directory, so this file sits next to
        // files/ rather than inside it.
        return Utils.getContext().getFilesDir().getParent() + File.separator + name;
    }

    /**
     * Returns an empty string before any decode, so any non-empty version from the server counts
     * as new.
     */
    private String getVersion() {
        if (brokerList != null) {
            return brokerList.getVersion();
        }
        return "";
    }

    public static BrokerProfile getInstance() {
        if (instance == null) {
            synchronized (BrokerProfile.class) {
                if (instance == null) {
                    instance = new BrokerProfile();
                }
            }
        }
        return instance;
    }

    private void decodeBrokerList() {
        if (brokerListResult == null) {
            return;
        }

        String base64 = brokerListResult.getText();
        // The text is base64-decoded, then AES-decrypted with a key that is the 16-byte MD5 digest
        // of the secret's bytes, then gunzipped, and finally parsed as a JSON array of Broker.
        byte[] encrypt = Base64Util.decode(base64);

        String secret = "YOUR_AES_SECRET";
        byte[] key = EncryptUtils.encryptMD5(secret.getBytes());
        byte[] zip = EncryptUtils.decryptAES(encrypt, key);
        byte[] origin = GzipUtil.gunzip(zip);

        // With no charset given, the bytes are read in the platform's default charset.
        String json = new String(origin);
        brokerList = new BrokerList();
        // The version comes from the wrapper, not from the decrypted JSON.
        brokerList.setVersion(brokerListResult.getVersion());

        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Broker objects
        // rather than plain maps.
        Type type = new TypeToken<List<Broker>>() {
        }.getType();
        List<Broker> brokers = GsonUtil.fromJsonType(json, type);
        brokerList.setBrokerList(brokers);

        BrokerRegistry.getInstance().updateBrokers(brokerList.getBrokerList());
    }

    public void checkVersion() {
        disposables.clear();
        BrokerApi.fetchAllBrokersVersion(new Observer<WebApiResult<String>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<String> webApiResult) {
                // A null, failed or empty response ends here quietly and starts no download.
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
                if (version.equalsIgnoreCase(BrokerProfile.this.getVersion())) {
                    return;
                }
                BrokerProfile.this.downloadBrokerList();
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
        File file = new File(getFileName());
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                brokerListResult = GsonUtil.fromReader(reader, BrokerListResult.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // The default is used when the file is missing, when reading it threw (the field then
        // keeps its earlier value), or when the text is null.
        if (brokerListResult == null || brokerListResult.getText() == null) {
            brokerListResult = AppAssetService.loadDefaultBrokerList();
        }
        decodeBrokerList();
        BrokerRegistry.getInstance().updateBrokers(brokerList.getBrokerList());
    }

    public void downloadBrokerList() {
        BrokerApi.fetchAllBrokers(new Observer<WebApiResult<BrokerListResult>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                // The download joins the same container, so a later checkVersion cancels it.
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<BrokerListResult> result) {
                if (result == null) {
                    return;
                }

                if (!result.isSuccess()) {
                    return;
                }

                if (result.getResult() == null) {
                    return;
                }

                brokerListResult = result.getResult();
                // The raw encrypted form is saved before decoding, because that is the form
                // loadLocal reads back from this path.
                AppAssetService.saveJsonToFile(brokerListResult, getFileName());
                decodeBrokerList();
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
