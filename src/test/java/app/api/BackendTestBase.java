/*
 * Base for the backend tests: one in-process BackendServer per test class, built from the seed
 * data under stubs/backend/seed and stopped after the class. Before every test, both ApiFactory
 * and ApiServiceFactory are pointed at its root URL. call and ok turn an Observer-based API call
 * into a blocking answer, and newUser and token build on them, so each test gets a logged-in user
 * and an auth token. Subclasses read verification codes from backend.store().
 */
package app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Observer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import app.api.account.AccountApi;
import app.api.core.ApiConfig;
import app.api.core.ApiFactory;
import app.network.ApiServiceFactory;
import localbackend.BackendServer;
import observer.ResultObserver;
import watt.api.web.email.api.EmailCodeApi;
import watt.app.android.login.LoginService;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * Starts the backend stand-in in-process and points both REST factories at it, with the same
 * settings AppEnvironment gives them (root + "/app/v1/", "/strategy/v2/", ...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class BackendTestBase {
    /**
     * Static, so all tests of one class share one server and its stored users; it is set before
     * the first test of each class.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The server's address is not fixed here; it is read from rootUrl before each test.
        backend = BackendServer.start(0, new File("stubs/backend/seed"));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointFactoriesAtBackend() {
        // Answers arrive on the io thread; the test waits for them.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Each base URL is built from this root: several services share root + /app/v1/, while
        // strategy, auto-trade, version and web app get their own paths.
        String root = backend.rootUrl();
        ApiConfig core = new ApiConfig().setDefaultUrl(root + "/app/v1/").setStrategyUrl(root + "/strategy/v2/").setBrokerUrl(root + "/app/v1/");
        core.setCloudAlertUrl(root + "/app/v1/");
        core.setDemoAccountUrl(root + "/app/v1/");
        core.setWebAppUrl(root + "/");
        core.setDomainUrl(root + "/app/v1/");
        core.setAutoTradeUrl(root + "/autotrade/");
        core.setVersionUrl(root + "/api/");
        // The core config gets the same consumer key and secret that the network config below is
        // given.
        core.setConsumerKey("tradeapp-android");
        core.setConsumerSecret("local-consumer-secret");
        ApiFactory.setConfig(core);
        // Written fully qualified because its simple name clashes with the imported
        // app.api.core.ApiConfig.
        app.network.ApiConfig network = new app.network.ApiConfig().setDefaultBaseUrl(root + "/app/v1/")
                .setStrategyBaseUrl(root + "/strategy/v2/").setBrokerBaseUrl(root + "/app/v1/");
        network.setDomainBaseUrl(root + "/app/v1/");
        network.setVersionBaseUrl(root + "/api/");
        network.setConsumerKey("tradeapp-android");
        network.setConsumerSecret("local-consumer-secret");
        // Agreement language and area are set only on the network config.
        network.setAgreementLanguage("en_US");
        network.setArea("US");
        ApiServiceFactory.setConfig(network);
    }

    /** The outcome of one call: the unwrapped result, or the refusal message. */
    protected static final class Outcome<T> {
        /**
         * onSuccess sets only result and onFailure sets only error.
         */
        public T result;
        public String error;

        public boolean ok() {
            // ok depends only on error, so a success whose result is null still counts as ok.
            return error == null;
        }
    }

    /** Runs one call that takes an Observer and waits for its answer. */
    protected static <T> Outcome<T> call(Consumer<Observer> request) throws Exception {
        // Completed by whichever callback fires; a CompletableFuture ignores any later completion.
        CompletableFuture<Outcome<T>> done = new CompletableFuture<>();
        // The anonymous ResultObserver goes to the caller as a raw Observer; T is whatever type
        // the caller assigns the result to.
        request.accept(new ResultObserver<T>() {
            @Override
            public void onSuccess(T result) {
                Outcome<T> o = new Outcome<>();
                o.result = result;
                done.complete(o);
            }

            @Override
            public void onFailure(String error) {
                Outcome<T> o = new Outcome<>();
                // A null error is stored as "", so a failure with no message still makes ok()
                // false.
                o.error = error == null ? "" : error;
                done.complete(o);
            }
        });
        // Waits up to 20 seconds; no answer in time throws TimeoutException out of the test.
        return done.get(20, TimeUnit.SECONDS);
    }

    protected static <T> T ok(Consumer<Observer> request) throws Exception {
        Outcome<T> o = call(request);
        // The assertion message carries the refusal text, so a failed step shows why the server
        // refused.
        assertTrue("refused: " + o.error, o.ok());
        return o.result;
    }

    /** Registers a user by email (with the code the backend sent) and logs in. */
    protected static UserInfo newUser(String email, String password) throws Exception {
        ok(o -> EmailCodeApi.sendCode(email, o));
        String code = backend.store().lastCode(email);
        assertNotNull(code);
        // The nickname is "nick-" plus the part of the address before '@', so a local part of
        // alerts gives nick-alerts; an address without '@' makes substring throw.
        ok(o -> EmailCodeApi.register("", "nick-" + email.substring(0, email.indexOf('@')), email, password, code, o));
        // The login answer's key and secret sign the later calls of the test.
        return ok(o -> LoginService.loginWithEmail(email, password, o));
    }

    protected static String token(UserInfo user) throws Exception {
        // Fetched with the user's key and secret; the auto-trade and cloud-alert calls pass this
        // token.
        return ok(o -> AccountApi.fetchAuthToken(user.getUserKey(), user.getUserSecret(), o));
    }
}
