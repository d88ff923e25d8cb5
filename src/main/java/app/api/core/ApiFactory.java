/*
 * Builds and caches the Retrofit service objects the app calls, and signs their parameter maps.
 * getService picks a base URL and timeout for each interface, reuses one Retrofit for each URL
 * key, and wraps the generated service in a dynamic proxy. When a call passes a Map first, the
 * proxy adds a timestamp, the consumer and user keys and a signature to that map before the
 * request is made. Every client also stamps User-Agent, lang and area headers on each request. All
 * of this reads the static config; setConfig swaps it and empties both caches, so later lookups
 * rebuild clients from the new values.
 */
package app.api.core;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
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
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import watt.app.android.webapi.account.service.DemoAccountService;
import watt.app.android.webapi.account.webapp.WebAppService;
import watt.app.android.webapi.autoTrade.service.AutoTradeNativeService;
import watt.app.android.webapi.broker.service.BrokerServiceV3;
import watt.app.android.webapi.cloudAlert.service.CloudAlertNativeService;
import watt.app.android.webapi.cloudAlert.service.CloudAlertService;
import watt.app.android.webapi.config.service.VersionService;
import watt.app.android.webapi.domain.service.DomainService;
import watt.app.android.webapi.subscribe.service.StrategyNativeService;
import watt.app.android.webapi.subscribe.service.StrategyService;
import watt.framework.common.util.GsonUtil;

import x8.SignUtil;

public class ApiFactory {
    /**
     * Holds Retrofit instances keyed by base URL. The 60-second auto-trade clients are keyed by
     * "autotrade:" plus the URL. getRetrofit and getServiceForUrl both use this map.
     */
    private static volatile Map proxyCache = new ConcurrentHashMap<>();
    /**
     * Maps each service interface to its signing proxy, so getService hands out one instance per
     * interface until setConfig clears the map.
     */
    private static Map serviceCache = new ConcurrentHashMap<>();
    /**
     * Built on the first request made through any client, and reset to null by setConfig.
     */
    private static String userAgent = null;
    /**
     * Starts as an empty ApiConfig, so every URL and credential is null until setConfig is called.
     */
    private static ApiConfig config = new ApiConfig();

    private static void signParams(Map args) {
        args.put("ts", String.valueOf(System.currentTimeMillis()));

        // Both credentials must be present for them to be removed and replaced. If only one is
        // present, it stays in the map as an ordinary parameter and is signed and sent like any
        // other.
        boolean authenticated = args.containsKey("userKey") && args.containsKey("userSecret");
        String userKey = authenticated ? (String) args.remove("userKey") : null;
        String userSecret = authenticated ? (String) args.remove("userSecret") : null;
        args.put("auth_consumer_key", config.getConsumerKey());


        if (authenticated) {
            args.put("auth_user_key", userKey);
        }

        // The signed text is the sorted, unencoded query string with empty values dropped, then
        // the consumer secret with no separator, then '&' and the user secret. For example, mt4Id
        // 7, key k, secret s, consumer key C, consumer secret S and time T give
        // "auth_consumer_key=C&auth_user_key=k&mt4Id=7&ts=T" followed by "S&s".
        StringBuilder buffer = new StringBuilder(buildQueryString(args, false));
        buffer.append(config.getConsumerSecret());
        if (authenticated) {
            buffer.append('&');
            buffer.append(userSecret);
        }
        // auth_sign and the two fields after it are added after the signature is computed, so they
        // are not part of the signed text.
        args.put("auth_sign", SignUtil.sign(buffer.toString()));
        args.put("auth_sign_version", "1.0");
        args.put("auth_sign_type", "MD5");
    }

    /**
     * Builds a client with a 10-second timeout; only getServiceForUrl uses this.
     */
    private static Retrofit newRetrofit(String baseUrl) {
        return newRetrofitWithTimeout(baseUrl, 10);
    }

    private static Retrofit newRetrofitWithTimeout(String baseUrl, int timeoutSeconds) {
        // The same timeout applies to connect, read and write. Level NONE makes the logging
        // interceptor write nothing.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // userAgent is read from the static field on each request, so after
                        // setConfig the next request rebuilds it from the new config.
                        if (userAgent == null) {
                            userAgent = buildUserAgent();
                        }
                        // Language and region are read from config on every request, so changes to
                        // them apply at once. Blank values fall back to en_US and US.
                        Request originalRequest = request
                                .newBuilder()
                                .header("User-Agent", userAgent)
                                .header("lang", StringUtils.defaultIfBlank(config.getLanguage(), "en_US"))
                                .header("area", StringUtils.defaultIfBlank(config.getRegion(), "US"))
                                .build();
                        return chain.proceed(originalRequest);
                    }
                })
                .build();

        // The String converter is added before Gson, and Retrofit uses the first factory that
        // returns a converter. createAsync runs each call through OkHttp's asynchronous enqueue.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    // Services that declare String (HomeNativeService) get the raw body text.
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null for every type other than String makes Retrofit move on
                        // to the Gson converter.
                        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    /**
     * For example, appId A, version 2.1, model M, manufacturer F, Android 13 and build 99 give
     * "/A/2.1 (M;F;Android/13;mobile) 99" after the fixed app prefix.
     */
    private static String buildUserAgent() {
        String appId = config.getAppId();
        String appVersion = config.getAppVersion();
        String deviceModel = config.getDeviceModel() + ";";
        String deviceManufacturer = config.getDeviceManufacturer();
        String androidVersion = config.getAndroidVersion();
        String appBuild = config.getAppBuild();
        return "tradeapp" + "/" + appId + "/" + appVersion + " (" + deviceModel + deviceManufacturer + ";" + "Android/" + androidVersion + ";mobile) " + appBuild;
    }

    /**
     * Any interface not listed here gets the default URL. A null setting is returned as it is;
     * only CloudAlertService and AutoTradeNativeService have fallbacks.
     */
    private static String baseUrlFor(Class apiClass) {
        if (apiClass == BrokerServiceV3.class || apiClass == CloudAlertNativeService.class) {
            return config.getBrokerUrl();
        }
        if (apiClass == StrategyService.class || apiClass == StrategyNativeService.class) {
            return config.getStrategyUrl();
        }
        if (apiClass == DemoAccountService.class) {
            return config.getDemoAccountUrl();
        }
        if (apiClass ==DomainService.class) {
            return config.getDomainUrl();
        }
        if (apiClass ==DomainService.DomainServiceV1.class) {
            // No setting holds a V1 URL of its own; the domain URL is the "/app/v1/" root it answers on.
            return config.getDomainUrl();
        }
        if (apiClass == WebAppService.class) {
            return config.getWebAppUrl();
        }
        if (apiClass == VersionService.class) {
            return config.getVersionUrl();
        }
        if (apiClass == CloudAlertService.class) {
            if (config.getCloudAlertUrl() != null) {
                return config.getCloudAlertUrl();
            } else {
                return config.getDefaultUrl();
            }
        }
        if (apiClass == AutoTradeNativeService.class) {
            String autotradeBase = config.getAutoTradeUrl();
            if (StringUtils.isBlank(autotradeBase)) {
                return "https://autotrade.tradeapp.example/";
            }
            // Retrofit rejects a base URL whose path does not end in '/', so a missing slash is
            // added here.
            return autotradeBase.endsWith("/") ? autotradeBase : (autotradeBase + "/");
        }
        // The 60-second timeout and the separate cache key for this interface come from
        // getRetrofit, not from here.
        if (apiClass == AutoTradeNativeService.AppApi.class) {
            return config.getDefaultUrl();
        }
        return config.getDefaultUrl();
    }

    /**
     * The proxy is built once per interface. The lambda only fills proxyCache, which is a
     * different map, so the nested computeIfAbsent does not update the map being computed.
     */
    public static <T> T getService(Class<T> apiClass) {
        return (T) serviceCache.computeIfAbsent(apiClass, key1 ->
                signingProxy(
                        getRetrofit(apiClass).create(apiClass),
                        apiClass));
    }

    /**
     * getService with the interface type.
     */
    public static <T> T getImplementation(Class<T> apiClass) {
        return getService(apiClass);
    }

    /**
     * The Retrofit for each url is cached as a 10-second client, but a new proxy is made on every
     * call. A url equal to a base URL that getRetrofit has already used without the "autotrade:"
     * prefix shares that client, and the reverse also holds.
     */
    public static <T> T getServiceForUrl(Class<T> apiClass, String url) {
        return (T) signingProxy(
                ((Retrofit) proxyCache.computeIfAbsent(url,
                        key -> newRetrofit(url)))
                        .create(apiClass),
                apiClass);
    }


    /**
     * For example, with default URL D, AccountService uses key D and a 10-second client.
     * AutoTradeNativeService.AppApi also resolves to D but uses key "autotrade:D" with a 60-second
     * client, so the two never share a client.
     */
    private static Retrofit getRetrofit(Class apiClass) {
        String url = baseUrlFor(apiClass);
        int timeoutSeconds;
        boolean isAutoTrade = apiClass == AutoTradeNativeService.class
                || apiClass == AutoTradeNativeService.AppApi.class;
        timeoutSeconds = isAutoTrade ? 60 : 10;

        String retrofitCacheKey;
        if (isAutoTrade) {
            retrofitCacheKey = "autotrade:" + url;
        } else {
            retrofitCacheKey = url;
        }
        int finalTimeoutSeconds = timeoutSeconds;
        return ((Retrofit) proxyCache.computeIfAbsent(retrofitCacheKey,
                key -> newRetrofitWithTimeout(url, finalTimeoutSeconds)));
    }

    /**
     * Keys are sorted in natural String order and every value must be a String. For example,
     * {b:"2", a:"1 x"} with urlEncode set gives a=1+x&b=2, and {a:"1", b:"", c:"3"} gives a=1&c=3.
     */
    public static String buildQueryString(Map args, boolean urlEncode) {
        List<String> keys = new ArrayList<>(args.keySet());
        Collections.sort(keys);

        StringBuilder buffer = new StringBuilder();
        // _input_charset picks the charset used for encoding, utf-8 by default. It is also an
        // ordinary key, so when set it is written into the string as well.
        String charset = StringUtils.defaultIfBlank((String) args.get("_input_charset"), "utf-8");
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = (String) args.get(key);
            if (!StringUtils.isEmpty(value)) {
                if (urlEncode) {
                    try {
                        value = URLEncoder.encode(value, charset);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                buffer.append(key);
                buffer.append('=');
                buffer.append(value);

                if (i < keys.size() - 1) {
                    buffer.append('&');
                }
            }
        }
        return buffer.toString();
    }

    /**
     * The map is signed only when it is the first argument and is either the only argument or
     * followed by a RequestBody. Calls with no arguments, such as toString, reach the delegate
     * unchanged. Signing edits the caller's map in place before Retrofit reads it.
     */
    private static Object signingProxy(Object delegate, Class apiClass) {
        return Proxy.newProxyInstance(
                apiClass.getClassLoader(),
                new Class[]{apiClass},
                (proxy, method, methodArgs) -> {
                    if (methodArgs != null
                            && methodArgs.length >= 1
                            && methodArgs[0] instanceof Map
                            && (methodArgs.length == 1 || methodArgs[1] instanceof RequestBody)) {
                        signParams((Map) methodArgs[0]);
                    }
                    return method.invoke(delegate, methodArgs);
                });
    }

    /**
     * Services already handed out keep their old clients; only lookups made after this call see
     * the new config.
     */
    public static void setConfig(ApiConfig config) {
        ApiFactory.config = config;
        ApiFactory.userAgent = null;
        serviceCache.clear();
        proxyCache.clear();
    }
}
