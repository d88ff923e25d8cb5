/*
 * Builds Retrofit service instances whose calls carry signed parameters automatically.
 * createService picks a base URL from the service interface, reuses one Retrofit per URL from
 * retrofitByUrl, and wraps the generated service in a dynamic proxy that is cached per interface
 * in serviceCache. For each proxied call with a qualifying Map argument, signRequest signs that
 * map in place before the call is passed on, and an interceptor adds User-Agent, lang and area
 * headers to every HTTP request. setConfig swaps the shared ApiConfig and empties both caches, so
 * services must be fetched again afterwards to pick up new URLs.
 */
package app.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.Md5Util;

import watt.app.android.webapi.account.service.DemoAccountService;
import watt.app.android.webapi.account.webapp.WebAppService;
import watt.app.android.webapi.broker.service.BrokerServiceV3;
import watt.app.android.webapi.cloudAlert.service.CloudAlertNativeService;
import watt.app.android.webapi.cloudAlert.service.CloudAlertService;
import watt.app.android.webapi.config.service.VersionService;
import watt.app.android.webapi.domain.service.DomainService;
import watt.app.android.webapi.subscribe.service.StrategyNativeService;
import watt.app.android.webapi.subscribe.service.StrategyService;
import watt.framework.common.util.GsonUtil;

/**
 * 统一的 Retrofit 服务工厂
 * 使用缓存 + 动态代理，对 Map 参数自动签名
 */
public class ApiServiceFactory {

    /**
     * Keyed by base URL and shared by createService and createServiceForUrl, so both reuse the
     * same client for the same URL.
     */
    private static volatile Map<String, Retrofit> retrofitByUrl = new ConcurrentHashMap<>();

    /**
     * 按服务类型缓存 service 代理实例
     */
    private static Map<Class, Object> serviceCache = new ConcurrentHashMap<>();

    /**
     * Built lazily on the first request made by any client and then kept; setConfig does not reset
     * it.
     */
    private static String userAgent = null;

    /**
     * Read on every call by signRequest, resolveBaseUrl and the header interceptor, so after
     * setConfig even existing clients sign and set headers with the new values.
     */
    private static ApiConfig config = new ApiConfig();

    /**
     * 为请求参数添加时间戳、consumer key 及 MD5 签名
     */
    private static void signRequest(Map params) {
        // The map must be mutable and every value must be a String, because buildQueryString casts
        // each value. ts is the current time in milliseconds.
        params.put("ts", String.valueOf(System.currentTimeMillis()));

        // User credentials are used only when both keys are present. They are removed from the map
        // so the user secret is never sent, and only the user key goes out, as auth_user_key.
        boolean hasUserCredentials = params.containsKey("userKey") && params.containsKey("userSecret");
        String userKey = null;
        String userSecret = null;
        if (hasUserCredentials) {
            userKey = (String) params.remove("userKey");
            userSecret = (String) params.remove("userSecret");
        }

        params.put("auth_consumer_key", config.getConsumerKey());
        if (hasUserCredentials) {
            params.put("auth_user_key", userKey);
        }

        // 签名原文 = queryString(未编码) + consumerSecret [+ "&" + userSecret]
        StringBuilder strb = new StringBuilder(buildQueryString(params, false));
        // The signing text is the sorted, unencoded query string followed directly by the consumer
        // secret. For example, with a=1 and b=2 it is a=1&auth_consumer_key=K&b=2&ts=T, then the
        // secret, then &userSecret if user credentials were given.
        strb.append(config.getConsumerSecret());
        if (hasUserCredentials) {
            strb.append('&').append(userSecret);
        }
        params.put("auth_sign", Md5Util.md5(strb.toString()));
        // Version and type are added after auth_sign is computed, so the signature does not cover
        // them.
        params.put("auth_sign_version", "1.0");
        params.put("auth_sign_type", "MD5");
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // Each base URL gets its own OkHttpClient with 10-second connect, read and write timeouts.
        // The logging interceptor is set to NONE and records nothing.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (ApiServiceFactory.userAgent == null) {
                            ApiServiceFactory.userAgent = ApiServiceFactory.buildUserAgent();
                        }
                        // header() replaces any value the service method already declared under
                        // the same name.
                        request = request.newBuilder()
                                .header("User-Agent", ApiServiceFactory.userAgent)
                                .header("lang", ApiServiceFactory.config.getAgreementLanguage()).
                                        header("area", ApiServiceFactory.config.getArea()).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getTimestampGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    /**
     * 拼接请求使用的 User-Agent
     */
    private static String buildUserAgent() {
        String productName = config.getProductName();
        String ver = config.getAppVersion();
        String agent = config.getDeviceModel() + ";";
        // The result has the shape tradeapp/<product>/<version> (<model>;<brand>;Android/<android
        // version>;mobile) <suffix>, and any null field appears as the text null.
        return "tradeapp/" + productName + "/" + ver + " (" + agent + config.getDeviceBrand() + ";" + "Android/" + config.getAndroidVersion() + ";" + "mobile) " + config.getUserAgentSuffix();
    }

    /**
     * 根据 Service 类型决定使用哪个 baseUrl
     */
    private static String resolveBaseUrl(Class serviceClass) {
        // Classes are compared by exact identity, so subinterfaces and unlisted interfaces fall
        // through to the default base URL.
        if (serviceClass == BrokerServiceV3.class
                || serviceClass == CloudAlertNativeService.class) {
            return config.getBrokerBaseUrl();
        } else if (serviceClass == StrategyService.class
                || serviceClass == StrategyNativeService.class) {
            return config.getStrategyBaseUrl();
        } else if (serviceClass == DemoAccountService.class) {
            return config.getDemoAccountBaseUrl();
        } else if (serviceClass == DomainService.class) {
            return config.getDomainBaseUrl();
        } else if (serviceClass == DomainService.DomainServiceV1.class) {
            return config.getDomainBaseUrl();
        } else if (serviceClass == WebAppService.class) {
            return config.getWebAppBaseUrl();
        } else if (serviceClass == VersionService.class) {
            return config.getVersionBaseUrl();
        } else if (serviceClass == CloudAlertService.class) {
            // Only this service has a fallback: a null cloud alert URL means the default base URL
            // is used.
            return config.getCloudAlertBaseUrl() != null ? config.getCloudAlertBaseUrl() : config.getDefaultBaseUrl();
        } else {
            return config.getDefaultBaseUrl();
        }
    }

    /**
     * 获取或创建 Retrofit service 代理
     */
    public static <T> T createService(final Class<T> serviceClass) {
        // Keeps one proxy per interface. The first caller builds it, and later callers get the
        // same instance until setConfig clears the cache.
        return (T) serviceCache.computeIfAbsent(serviceClass, k -> {
            Retrofit retrofit = retrofitFor(serviceClass);
            T val = retrofit.create(serviceClass);
            return createSigningProxy(val, serviceClass);
        });
    }

    public static <T> T getImplementation(final Class<T> serviceClass) {
        return createService(serviceClass);
    }

    /**
     * Reuses the per-URL Retrofit but builds a new service and proxy on every call, bypassing
     * serviceCache.
     */
    public static <T> T createServiceForUrl(final Class<T> serviceClass, String url) {
        return (T) createSigningProxy(retrofitByUrl.computeIfAbsent(url, u -> {
            return ApiServiceFactory.createRetrofit(u);
        }).create(serviceClass), serviceClass);
    }

    private static Retrofit retrofitFor(Class serviceClass) {
        String url = resolveBaseUrl(serviceClass);
        return retrofitByUrl.computeIfAbsent(url, (k) -> {
            return ApiServiceFactory.createRetrofit(k);
        });
    }

    /**
     * Keys are sorted in natural String order, and null or empty values are skipped. A non-blank
     * _input_charset chooses the URL-encoding charset (utf-8 otherwise) and is itself written to
     * the output. With encode true, URLEncoder turns a space into +.
     */
    public static String buildQueryString(Map params, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder strb = new StringBuilder();
        String inputCharset = (String) params.get("_input_charset");
        String charset = StringUtils.defaultIfBlank(inputCharset, "utf-8");
        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            String val = (String) params.get(key);
            if (!StringUtils.isEmpty(val)) {
                if (encode) {
                    try {
                        val = URLEncoder.encode(val, charset);
                    } catch (UnsupportedEncodingException e) {
                        // An unknown charset is printed, and the value is appended without
                        // encoding.
                        e.printStackTrace();
                    }
                }
                strb.append(key).append('=').append(val);
                if (i < keys.size() - 1) {
                    strb.append('&');
                }
            }
        }
        return strb.toString();
    }

    /**
     * 动态代理：拦截 service 方法调用，自动签名 Map 参数
     */
    private static Object createSigningProxy(final Object target, final Class serviceClass) {
        return Proxy.newProxyInstance(
                serviceClass.getClassLoader(),
                new Class<?>[]{serviceClass},
                (proxy, method, args) -> {
                    // Signs when the first argument is a Map that is either the only argument or
                    // followed by a RequestBody: f(map) and f(map, body) are signed, but f(map,
                    // "x") is not. The caller's map is modified in place.
                    if (args != null && args.length >= 1 && args[0] instanceof Map) {
                        // 仅当第 1 个参数是 Map，且只有该参数或第 2 个参数是 RequestBody 时签名
                        boolean needSign = args.length == 1 || args[1] instanceof RequestBody;
                        if (needSign) {
                            signRequest((Map) args[0]);
                        }
                    }
                    // Calls that do not qualify, including Object methods whose args are null,
                    // pass through unchanged.
                    return method.invoke(target, args);
                }
        );
    }

    /**
     * Service references obtained earlier keep their old Retrofit and base URL; only services
     * fetched after this call are rebuilt.
     */
    public static void setConfig(ApiConfig config) {
        ApiServiceFactory.config = config;
        serviceCache.clear();
        retrofitByUrl.clear();
    }
}
