package d6;

import android.app.Activity;
import android.content.Intent;

import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.ChooseLanguageActivity;
import watt.app.android.activities.loading.ChooseRiseDownColorActivity;
import watt.app.android.activities.loading.WelcomeActivity;
import watt.app.android.preference.AppSp;

/**
 * Where the start-up screens go next. A first run (initial setting not yet done) goes
 * language -> rise/fall colour -> welcome -> main; later runs go straight to the main screen,
 * carrying the launch extras (push targets) that MainActivity reads.
 */
public class StartupNavigator {

    public static void openFromLoading(Activity activity) {
        if (AppSp.isInitialSetting()) {
            activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
        } else {
            activity.startActivity(MainActivity.createIntent(activity, activity.getIntent().getExtras()));
        }
        activity.finish();
    }

    public static void openAfterLanguageChosen(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseRiseDownColorActivity.class));
    }

    public static void openWhenSurveyFinished(Activity activity) {
        enterMain(activity);
    }

    /** No code names a survey page, so the first run continues with the welcome pages. */
    public static void openWhenSurveyUnfinished(Activity activity) {
        openWelcome(activity);
    }

    public static void openWelcome(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    /** Opens the main screen as the only screen of the task. */
    public static void enterMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** After the user logged out: back to the main screen, home tab. */
    public static void openAfterLogout(Activity activity) {
        enterMain(activity);
    }
}
