/*
 * Drives the account jobs through the app's API classes against the in-process backend that
 * BackendTestBase starts: phone and email sign-up, login, password reset, nickname change, email
 * binding and MT account linking. Each call is waited for through ok, which fails the test on a
 * refusal, or through call, where a refusal is the expected outcome. Verification codes are read
 * from the backend store under the key they were sent to, instead of from a message. Each test
 * uses its own phone number or address, so the users it registers don't collide in the backend
 * that all tests of the class share.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import api.PasswordApi;
import app.api.account.AccountApi;
import watt.api.web.email.service.EmailCodeApi;
import watt.api.web.phone.api.PhoneCodeApi;
import watt.api.web.user.api.NickNameRepository;
import watt.app.android.login.LoginService;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;

/**
 * The pocket-account jobs through the app's own API classes against the backend stand-in.
 */
public class AccountJobsTest extends BackendTestBase {

    @Test
    public void registerByPhoneAndLogIn() throws Exception {
        // ok returns only once the send has been answered, so the code is in the store when
        // lastCode reads it; the store key joins country code and number, so 86 and 13800000001
        // give 8613800000001.
        ok(o -> PhoneCodeApi.sendCode("86", "13800000001", o));
        String code = backend.store().lastCode("8613800000001");
        // The answer is compared with equals(false), so it passes only for a Boolean false; the
        // number must not be registered yet.
        assertTrue(ok(o -> NickNameRepository.checkPhoneRegistered("86", "13800000001", o)).equals(false));
        ok(o -> NickNameRepository.register("", "phoneuser", "86", "13800000001", "secret1", code, o));

        // The login answer carries the nickname given at registration and the user key that signed
        // calls need.
        UserInfo user = ok(o -> LoginService.loginWithPhone("86", "13800000001", "secret1", o));
        assertEquals("phoneuser", user.getNickName());
        assertNotNull(user.getUserKey());
        // call rather than ok, since here a refusal is the expected outcome; ok() is false
        // whenever onFailure was called.
        assertFalse(call(o -> LoginService.loginWithPhone("86", "13800000001", "wrong1", o)).ok());
    }

    @Test
    public void registrationNeedsTheCodeThatWasSent() throws Exception {
        ok(o -> PhoneCodeApi.sendCode("86", "13800000002", o));
        String sent = backend.store().lastCode("8613800000002");
        // Picks a six-digit code that surely differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000. A refusal can then only come from the mismatch.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        assertFalse(call(o -> NickNameRepository.register("", "codeuser", "86", "13800000002", "secret1", wrong, o)).ok());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        // newUser registers and logs in with the old password, so the reset starts from an account
        // where that password works.
        newUser("reset@example.org", "oldpass1");
        ok(o -> EmailCodeApi.sendCode("reset@example.org", o));
        String code = backend.store().lastCode("reset@example.org");
        // The reset uses the code read after this second send, not the one used at registration.
        ok(o -> EmailCodeApi.resetPassword("reset@example.org", "newpass1", code, o));

        assertTrue(call(o -> LoginService.loginWithEmail("reset@example.org", "newpass1", o)).ok());
        // Both logins are checked: the new password is accepted and the old one no longer is.
        assertFalse(call(o -> LoginService.loginWithEmail("reset@example.org", "oldpass1", o)).ok());
    }

    @Test
    public void changeNickname() throws Exception {
        UserInfo user = newUser("nick@example.org", "secret1");
        // The change is signed with the user's key and secret; reading the profile back afterwards
        // shows the server stored the new nickname.
        ok(o -> PasswordApi.updateNickName("Trader Joe", user.getUserKey(), user.getUserSecret(), o));
        UserInfo after = ok(o -> PasswordApi.getUserInfo(user.getUserKey(), user.getUserSecret(), o));
        assertEquals("Trader Joe", after.getNickName());

        UserInfo other = newUser("nick2@example.org", "secret1");
        // A second user asking for a nickname that is already taken is refused.
        assertFalse(call(o -> PasswordApi.updateNickName("Trader Joe", other.getUserKey(), other.getUserSecret(), o)).ok());
    }

    @Test
    public void bindEmail() throws Exception {
        // This account is created by phone, so it has no email until bindEmail; country 44 stores
        // the code under 447700900001.
        ok(o -> PhoneCodeApi.sendCode("44", "7700900001", o));
        String code = backend.store().lastCode("447700900001");
        ok(o -> NickNameRepository.register("", "mailless", "44", "7700900001", "secret1", code, o));
        UserInfo user = ok(o -> LoginService.loginWithPhone("44", "7700900001", "secret1", o));

        // Unlike the sign-up codes, this email code is requested with the signed-in user's key and
        // secret.
        ok(o -> AccountApi.sendEmailCode("bound@example.org", user.getUserKey(), user.getUserSecret(), o));
        String mailCode = backend.store().lastCode("bound@example.org");
        // bindEmail answers with the updated user info, whose email shows the binding took effect.
        UserInfo bound = ok(o -> AccountApi.bindEmail("bound@example.org", mailCode, user.getUserKey(), user.getUserSecret(), o));
        assertEquals("bound@example.org", bound.getEmail());
    }

    @Test
    public void linkBrokerMtAccount() throws Exception {
        UserInfo user = newUser("mt@example.org", "secret1");
        // requestLogin for MT type 1 on LocalTrade-Demo, account 100001, comes before
        // requestRemoteData links the account to the user.
        assertTrue(ok(o -> PasswordApi.requestLogin(1, "LocalTrade-Demo", 100001L, user.getUserKey(), user.getUserSecret(), o)));
        List<MT4Info> linked = ok(o -> PasswordApi.requestRemoteData(false, "encrypted", 100001L, "localtrade", "LocalTrade-Demo",
                user.getUserKey(), user.getUserSecret(), 1, "demo", "USD", o));
        assertEquals(1, linked.size());
        // The one linked entry is the account just requested.
        assertEquals(Long.valueOf(100001L), linked.get(0).getMt4Id());

        // An account the trading server does not know is refused, and another user can't take this one.
        assertFalse(call(o -> PasswordApi.requestRemoteData(false, "x", 999L, "", "LocalTrade-Demo",
                user.getUserKey(), user.getUserSecret(), 1, "", "", o)).ok());
        // A second user's requestLogin for 100001 is refused, because the first user already
        // linked it.
        UserInfo other = newUser("mt2@example.org", "secret1");
        assertFalse(call(o -> PasswordApi.requestLogin(1, "LocalTrade-Demo", 100001L, other.getUserKey(), other.getUserSecret(), o)).ok());
    }
}
