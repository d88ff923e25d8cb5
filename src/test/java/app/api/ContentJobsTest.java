/*
 * Exercises the app's own API entry points for broker and server lists, news and the economic
 * calendar, unread message counts and domain discovery against the backend that BackendTestBase
 * provides. Most checks go through the base class's ok or call helpers wrapped around the app's
 * callback-style APIs. The last test builds a Retrofit service and reads its observable with
 * blockingFirst, so every check waits for its response. Broker and server lists arrive as encoded
 * text, which decode turns back into JSON before Gson reads it.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.api.core.ApiFactory;
import app.message.MessageApi;
import app.network.ApiServiceFactory;
import broker.api.BrokerApi;
import encoding.Base64Util;
import watt.app.android.webapi.broker.bean.Broker;
import watt.app.android.webapi.broker.bean.BrokerListResult;
import watt.app.android.webapi.broker.bean.ServerInfo;
import watt.app.android.webapi.broker.bean.ServerListResult;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.app.android.webapi.domain.bean.DomainBean;
import watt.app.android.webapi.domain.service.DomainApi;
import watt.app.android.webapi.domain.service.DomainService;
import watt.app.android.webapi.news.bean.News;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;
import watt.framework.common.util.GzipUtil;
import watt.framework.ui.utils.EncryptUtils;

import retrofit2.Response;

/**
 * Broker list, news, calendar and messages through the app's own API classes against the stand-in.
 */
public class ContentJobsTest extends BackendTestBase {

    /** The list decoding of BrokerProfile/ServerProfile: Base64, AES with MD5(secret) as key, gzip. */
    private static String decode(String text) {
        // The AES key is the MD5 digest of the secret's bytes, so it is 16 bytes long, which AES
        // takes as a 128-bit key.
        byte[] key = EncryptUtils.encryptMD5("YOUR_AES_SECRET".getBytes());
        // The steps run in the reverse order of encoding: Base64 text to bytes, AES decryption
        // with that key, then gunzip, and the bytes are read as UTF-8.
        return new String(GzipUtil.gunzip(EncryptUtils.decryptAES(Base64Util.decode(text), key)), StandardCharsets.UTF_8);
    }

    @Test
    public void loadBrokerAndServerLists() throws Exception {
        // The text field holds the encoded JSON array, and its version must equal what the
        // separate version call returns.
        BrokerListResult brokers = ok(o -> BrokerApi.fetchAllBrokers(o));
        // The anonymous TypeToken subclass keeps the generic List<Broker> type, which Gson needs
        // in order to build Broker objects instead of maps.
        List<Broker> list = new Gson().fromJson(decode(brokers.getText()), new TypeToken<List<Broker>>() { }.getType());
        assertEquals("localtrade", list.get(0).getCode());
        assertEquals(brokers.getVersion(), ok(o -> BrokerApi.fetchAllBrokersVersion(o)));

        ServerListResult servers = ok(o -> BrokerApi.fetchServerList(o));
        // Servers come as a JSON object keyed by company name, each key holding a list of servers,
        // hence the Map type.
        Map<String, List<ServerInfo>> byCompany = new Gson().fromJson(decode(servers.getText()),
                new TypeToken<Map<String, List<ServerInfo>>>() { }.getType());
        assertEquals("LocalTrade-Demo", byCompany.get("LocalTrade Ltd").get(0).getName());
    }

    @Test
    public void loadNewsAndCalendar() throws Exception {
        // Page 1 must hold exactly three items; the first item's flash id then fetches a detail
        // whose title must match the list entry.
        List<News> news = ok(o -> NewsServiceAdapter.fetchNewsList(1, o));
        assertEquals(3, news.size());
        News detail = ok(o -> NewsServiceAdapter.fetchNewsDetail(news.get(0).getFlashId(), o));
        assertEquals(news.get(0).getTitle(), detail.getTitle());

        // Today and tomorrow are fetched separately, and every event of tomorrow must be later
        // than the first event of today, so the two time types must select different days.
        List<WtEconomicCalendar> today = ok(o -> NewsServiceAdapter.fetchCalendarList(NewsServiceAdapter.TimeType.TODAY, o));
        List<WtEconomicCalendar> tomorrow = ok(o -> NewsServiceAdapter.fetchCalendarList(NewsServiceAdapter.TimeType.TOMORROW, o));
        assertFalse(today.isEmpty());
        assertFalse(tomorrow.isEmpty());
        long start = today.get(0).getTimestamp();
        for (WtEconomicCalendar event : tomorrow) {
            assertTrue(event.getTimestamp() > start);
        }
    }

    @Test
    public void unreadMessagesCountOnlyWhatWasNotRead() throws Exception {
        UserInfo user = newUser("messages@example.org", "secret1");
        Integer none = ok(o -> MessageApi.fetchUnreadMsgTotal(user.getUserKey(), user.getUserSecret(),
                null, null, null, null, null, null, null, null, null, o));
        // With all nine last-read ids null, nothing counts as read, and this fresh user sees three
        // unread messages.
        assertEquals(Integer.valueOf(3), none);
        // The system message 1 and the broker message 2 have been read.
        Integer left = ok(o -> MessageApi.fetchUnreadMsgTotal(user.getUserKey(), user.getUserSecret(),
                1, 2, null, null, null, null, null, null, null, o));
        // Filling only the first two id slots with 1 and 2 lowers the count from 3 to 1.
        assertEquals(Integer.valueOf(1), left);
    }

    @Test
    public void domainListPointsAtTheBackendAndItsProbeAnswers() throws Exception {
        DomainBean domains = ok(o -> DomainApi.fetchDomainProfile(o));
        // The first domain must be the backend's root URL, so that the probe below goes to this
        // backend.
        assertEquals(backend.rootUrl(), domains.getResult().get(0));

        Response<WebApiResult<Long>> probe = ok(o -> DomainApi.checkDomain(domains.getResult().get(0), o));
        // The probe must pass at the HTTP level, report isSuccess, and carry a non-null Long
        // result.
        assertTrue(probe.isSuccessful() && probe.body().isSuccess() && probe.body().getResult() != null);
        // An address where no backend answers must make the probe fail, not pass.
        assertFalse(call(o -> DomainApi.checkDomain("http://127.0.0.1:9", o)).ok());
    }

    @Test
    public void domainProbeServiceFromEitherFactoryAnswers() {
        // The same DomainServiceV1 interface is built by both factories; each must reach the
        // backend with an empty parameter map.
        assertTrue(ApiFactory.getService(DomainService.DomainServiceV1.class).checkedDomain(new HashMap<>()).blockingFirst().isSuccessful());
        assertTrue(ApiServiceFactory.createService(DomainService.DomainServiceV1.class).checkedDomain(new HashMap<>()).blockingFirst().isSuccessful());
    }
}
