package watt.app.android.activities.common;

import android.app.Activity;
import android.content.Intent;

import watt.app.android.activities.me.activity.ContactUsActivity;
import watt.app.android.activities.services.OnLineServiceActiviy;

/**
 * Opens the support screens: the contact page, and the online customer service chat.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * The contact page (web site and chat).
     */
    public static void openContactUs(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, ContactUsActivity.class));
    }

    /**
     * The online customer service chat.
     */
    public static void openCustomerService(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, OnLineServiceActiviy.class));
    }

    public static void openContact(Activity activity) {
        openCustomerService(activity);
    }

    public static void start(Activity activity) {
        openCustomerService(activity);
    }

    /**
     * Called after a screenshot was saved and announced; the support screens need nothing more.
     */
    public static void notifyScreenshot(Activity activity) {
    }
}
