/*
 * Walks the app from its launcher through first start to the main screen, then taps each bottom
 * tab, against a local backend on 17080 and gateway on 17443. The first-run loop follows the
 * activity each screen starts, rebuilding it with open and letting the main looper run with
 * settle. ChooseLanguageActivity and WelcomeActivity get their own taps; any other screen is
 * advanced by its btnNext if it has one. Every stop goes through show, which draws the window to a
 * PNG under OUT and prints its visible texts.
 */
package watt.app.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelrivio.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import gateway.GatewayServer;
import localbackend.BackendServer;
import watt.app.android.MyApplication;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.loading.ChooseLanguageActivity;
import watt.app.android.activities.loading.LoadingPageActivity;
import watt.app.android.activities.loading.WelcomeActivity;

/**
 * The host's part of start.sh: with both stand-ins on the ports that the app's settings name, it
 * opens the launcher as a first start does, goes through the first run (language, area, rise/fall
 * colours, intro) to the main screen and each of its tabs, and writes a PNG of each screen to
 * target/screens with a line of the texts it shows. The app's own classes do the rest.
 */
@RunWith(NewProcessRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    /**
     * Set the screens.dir system property to change the folder; show creates it on first use.
     */
    static final File OUT = new File(System.getProperty("screens.dir", "target/screens"));

    /**
     * Runs once before the test and leaves both servers running, so the app finds them at the
     * first network call.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        BackendServer.start(17080, new File("stubs/backend/seed"));
        GatewayServer.startLocal(17443);
    }

    @Test
    public void firstRunToEachTab() throws Exception {
        // setup() takes the launcher through create, start and resume, as a cold start does.
        Activity a = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();
        show(a, "00-launcher");
        // The loop stops only on a MainActivity. If a screen starts nothing, open receives null
        // and the test ends with an exception rather than looping.
        for (int step = 1; !(a instanceof MainActivity); step++) {
            a = open(shadowOf(a).getNextStartedActivity());
            // For example, step 3 landing on WelcomeActivity is saved as 03-WelcomeActivity.png.
            show(a, String.format("%02d-%s", step, a.getClass().getSimpleName()));
            // The area picker is started for a result, so its first row is chosen and its result
            // code and intent are handed back through receiveResult. The picker's PNG reuses this
            // step's number.
            if (a instanceof ChooseLanguageActivity) {
                a.findViewById(R.id.tv_area).performClick();
                Activity area = open(shadowOf(a).getNextStartedActivityForResult().intent);
                show(area, String.format("%02d-SetAreaActivity", step));
                ListView rows = area.findViewById(R.id.acty_change_skin_list);
                rows.performItemClick(rows.getChildAt(0), 0, 0);
                shadowOf(a).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
                settle(300);
            }
            if (a instanceof WelcomeActivity) {
                ViewPager pages = a.findViewById(R.id.aw_vp_viewpager);
                // Moves to the last intro page and lets the page change run before the start
                // button is tapped.
                pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                settle(300);
                a.findViewById(R.id.launch_btn_start).performClick();
            } else if (a.findViewById(R.id.btnNext) != null) {
                a.findViewById(R.id.btnNext).performClick();
            }
            settle(500);
        }
        // tabs and names are paired by index, so both arrays must keep the same order and length.
        int[] tabs = {R.id.pmbb_ll_product, R.id.pmbb_ll_trade, R.id.pmbb_ll_strategy, R.id.pmbb_ll_person, R.id.pmbb_ll_home};
        String[] names = {"market", "trade", "strategy", "me", "home"};
        for (int i = 0; i < tabs.length; i++) {
            // Drains intents that are still queued, so that the check after the tap sees only what
            // this tab started.
            while (shadowOf(a).getNextStartedActivity() != null) {
                // what the first run opened before
            }
            a.findViewById(tabs[i]).performClick();
            settle(2000);
            Intent opened = shadowOf(a).getNextStartedActivity();
            // A tab that starts another screen is shot as that screen (tab-x-opens), otherwise the
            // main screen itself is shot.
            if (opened != null) {
                show(open(opened), "tab-" + names[i] + "-opens");
            } else {
                show(a, "tab-" + names[i]);
            }
        }
    }

    /**
     * Needs an explicit component in the intent. The intent is passed through so the new activity
     * reads the same extras, and the 2.5 s settle gives network answers time to arrive.
     */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        settle(2500);
        return a;
    }

    /**
     * Runs the main looper every 50 ms until ms of wall-clock time have passed, at least once even
     * for 0. This lets background threads post their results in between. An interrupt ends it
     * early.
     */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Writes the screen's PNG and prints "== name [Activity] |text|text...". */
    static void show(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        // A view that has not been laid out measures 0, and createBitmap rejects a zero size,
        // hence the 1-pixel minimum.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        OUT.mkdirs();
        try (FileOutputStream s = new FileOutputStream(new File(OUT, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("== " + name + " [" + a.getClass().getSimpleName() + "] " + texts);
    }

    /**
     * Depth-first in child order, skipping any view that is not VISIBLE together with all its
     * children. A newline inside a text becomes a space, so "Sign\nin" is added as "|Sign in".
     */
    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('|').append(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
