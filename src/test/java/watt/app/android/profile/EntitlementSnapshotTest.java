/*
 * Checks that a saved entitlement snapshot is restored only while it is unedited. The test signs a
 * user in from cache, then saves and restores the snapshot. It then decrypts the stored JSON,
 * changes one field and writes it back. The next restore must fail, remove the stored entry and
 * leave the user without pro VIP.
 */
package watt.app.android.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import watt.app.android.MyApplication;
import watt.app.android.start.NewProcessRunner;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.framework.common.service.EncryptedFileStore;
import watt.framework.common.util.GsonUtil;

/**
 * The cached entitlements come back on the next start only as saved: a snapshot whose VIP dates
 * were changed on the device is thrown away and grants nothing.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class)
public class EntitlementSnapshotTest {

    /**
     * This key must name the encrypted entry that saveSnapshot writes, because the test reads and
     * rewrites that entry directly.
     */
    private static final String SNAPSHOT = "CST_KEY_WTUSER_ENTITLEMENT_SNAPSHOT";

    @Test
    public void editedSnapshotIsDiscardedAndGrantsNoVip() {
        UserProfileManager profile = UserProfileManager.getInstance();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setUserKey("key-1001");
        user.setUserSecret("secret-1001");
        profile.setUserFromCache(user);
        profile.saveSnapshot();
        // The first restore must succeed, so an unedited snapshot is shown to pass before the
        // edited one is tried.
        assertTrue(profile.restoreSnapshot());

        MyApplication app = MyApplication.getInstance();
        UserProfileManager.EntitlementSnapshot saved = GsonUtil.fromJson(
                EncryptedFileStore.readEncryptedText(app, SNAPSHOT), UserProfileManager.EntitlementSnapshot.class);
        // Moves field d one year past now: 365 × 24 × 3600 × 1000 = 31,536,000,000 ms. The 365L
        // keeps the product in long arithmetic so it does not overflow int.
        saved.d = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        // The edited JSON goes back through the same encrypted store, so only its content differs
        // from what saveSnapshot wrote.
        EncryptedFileStore.writeEncryptedText(app, SNAPSHOT, GsonUtil.toJson(saved));

        // Restoring must now fail, delete the stored entry and grant no pro VIP to the current
        // user.
        assertFalse(profile.restoreSnapshot());
        assertNull(EncryptedFileStore.readEncryptedText(app, SNAPSHOT));
        assertFalse(PrivilegeUtils.isProVip(profile.getCurrentUser()));
    }
}
