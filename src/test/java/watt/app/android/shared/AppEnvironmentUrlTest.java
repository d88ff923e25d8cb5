/*
 * Points the app environment at a loopback root through a system property, then reads back the
 * REST base URLs and the built page URLs. Setup stores the language and area before initialize()
 * runs, because the page URLs carry them. Teardown clears the property so it does not reach other
 * tests in the same JVM. The test ends by moving the root with setBaseUrl and checking that the
 * derived URLs follow.
 */
package watt.app.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import watt.app.android.AppEnvironment;
import watt.app.android.preference.AppSp;
import watt.framework.ui.utils.Utils;

/**
 * The REST hosts and web pages all hang off one backend root, which is a setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppEnvironmentUrlTest {

    @Before
    public void pointAtThisMachine() {
        Utils.init(RuntimeEnvironment.getApplication());
        AppSp.setLanguage("en_US");
        AppSp.setAreaCode("GB");
        // The root has a trailing slash here and none in the later setBaseUrl call. Both give a
        // single slash before app/v1, so either form is accepted.
        System.setProperty("backend.url", "http://127.0.0.1:17080/");
        // Must run after the property is set, since the hosts read below are built from it.
        AppEnvironment.initialize();
    }

    @After
    public void clearSetting() {
        System.clearProperty("backend.url");
    }

    @Test
    public void restHostsAndPagesUseTheConfiguredRoot() {
        assertEquals("http://127.0.0.1:17080/app/v1/", AppEnvironment.getApiConfig().getDefaultUrl());
        assertEquals("http://127.0.0.1:17080/strategy/v2/", AppEnvironment.getApiConfig().getStrategyUrl());
        assertEquals("http://127.0.0.1:17080/autotrade/", AppEnvironment.getApiConfig().getAutoTradeUrl());

        String url = AppEnvironment.getVipProUrl("ICM Live 2", 1234567L, "alert");
        assertTrue(url, url.startsWith("http://127.0.0.1:17080/webapp/vip.html?"));
        // The server name is form-encoded, so its spaces appear as plus signs.
        assertTrue(url, url.contains("server=ICM+Live+2"));
        assertTrue(url, url.contains("account=1234567"));
        assertTrue(url, url.contains("area=GB"));

        AppEnvironment.setBaseUrl("http://127.0.0.1:18080");
        assertEquals("http://127.0.0.1:18080/app/v1/", AppEnvironment.getConfig().getBaseUrl());
        // Both the config base URL and the open-account URL follow the new root without another
        // initialize().
        assertTrue(AppEnvironment.getOpenAccountUrl().startsWith("http://127.0.0.1:18080/webapp/openAccount.html?lang="));
    }
}
