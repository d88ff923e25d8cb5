/*
 * Shows a five-page swipeable intro, each page an inflated layout whose image comes from one
 * drawable, with a row of five dot indicators that follows the current page. onCreate binds the
 * views, builds the page list, attaches the page-change and button listeners, then hands the page
 * list to a LaunchPagerAdapter on the ViewPager. On the last page the dots are hidden and a start
 * button appears. Tapping it opens the main screen through StartupNavigator and finishes, and the
 * back key also calls StartupNavigator.enterMain. Every touch first passes through a
 * GestureDetector in dispatchTouchEvent.
 */
package watt.app.android.activities.loading;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import d6.StartupNavigator;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.utils.DimenUtils;

public class WelcomeActivity extends MyBaseActivity {

    /**
     * These views are looked up by id in bindViews and stay null until onCreate has called it.
     */
    ViewPager viewPager;
    LinearLayout dotsLayout;
    /**
     * There is one dot per page, in page order; onPageSelected maps positions 0 to 4 onto these
     * five fields.
     */
    View dotView1;
    View dotView2;
    View dotView3;
    View dotView4;
    View dotView5;
    Button startButton;

    private LaunchPagerAdapter pagerAdapter;
    /**
     * Holds the five inflated page views, which are also given to the pager adapter and read in
     * onPageSelected to find the last page; finish() clears the list and sets it to null.
     */
    private List pageViews;

    /**
     * Created in initPages with a SimpleOnGestureListener that overrides nothing.
     */
    private GestureDetector gestureDetector;

    public boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // A touch consumed by the gesture detector is passed on as cancelled
        if (gestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        // The event is always dispatched; only its action may have been changed above.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
    }

    @Override
    public void finish() {

        // Empties the page list and tells the adapter the data changed before the activity
        // finishes. Any exception here is printed, and super.finish() still runs.
        try {

            if (pageViews != null) {
                pageViews.clear();
                pageViews = null;
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_welcome, true);

        // Order matters: initPages uses the dots, dotsLayout and startButton found by bindViews,
        // and setupPager needs the page list that initPages builds.
        bindViews();
        initPages();
        setupPlaceholder();
        bindListeners();
        setupPager();
    }

    private void setupPlaceholder() {

    }

    private void setupPager() {
        pagerAdapter = new LaunchPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initPages() {
        pageViews = new ArrayList();

        LayoutInflater inflater = LayoutInflater.from(this);
        // The five pages follow the same order as dotView1 to dotView5. Adding a page here also
        // needs a dot and a case in onPageSelected, since positions past 4 fall back to dotView1.
        pageViews.add(createPage(inflater, R.drawable.launch_strategy));
        pageViews.add(createPage(inflater, R.drawable.launch_grid));
        pageViews.add(createPage(inflater, R.drawable.launch_follow));
        pageViews.add(createPage(inflater, R.drawable.launch_news));
        pageViews.add(createPage(inflater, R.drawable.launch_order));

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());

        // Start on page 0 with all dots small and the first one large, the dots shown and the
        // start button hidden.
        resetIndicators();
        setIndicatorSelected(dotView1);

        startButton.setVisibility(View.GONE);
        dotsLayout.setVisibility(View.VISIBLE);
    }

    private View createPage(LayoutInflater inflater, int resId) {

        // Inflated with a null parent, so the page is not attached to any view group here.
        View item = inflater.inflate(R.layout.parts_launch, null);

        ImageView mainImage = (ImageView) item.findViewById(R.id.launch_iv_main);
        mainImage.setImageResource(resId);

        return item;
    }

    private void bindListeners() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Defaults to the first dot, so a position outside 0 to 4 highlights dotView1.
                View indicator = dotView1;

                switch (position) {

                    case 0:
                        indicator = dotView1;
                        break;

                    case 1:
                        indicator = dotView2;
                        break;

                    case 2:
                        indicator = dotView3;
                        break;

                    case 3:
                        indicator = dotView4;
                        break;

                    case 4:
                        indicator = dotView5;
                        break;
                }

                // Every dot is reset before one is enlarged, so only the current page's dot looks
                // selected.
                resetIndicators();
                setIndicatorSelected(indicator);

                // With five pages the last position is 4. Reaching it swaps the dot row for the
                // start button, and swiping back swaps them again.
                if (position == pageViews.size() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                    dotsLayout.setVisibility(View.GONE);
                } else {
                    startButton.setVisibility(View.GONE);
                    dotsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {

                // Opens the main screen and then finishes this one, which also clears the page
                // list in finish().
                StartupNavigator.enterMain(WelcomeActivity.this);

                finish();
            }
        });
    }

    private void resetIndicators() {

        setIndicatorNormal(dotView1);
        setIndicatorNormal(dotView2);
        setIndicatorNormal(dotView3);
        setIndicatorNormal(dotView4);
        setIndicatorNormal(dotView5);
    }

    /**
     * Marks a dot as current with the selected background and a 10 dp square, converted by
     * DimenUtils.dpToPx and truncated to int. It edits the view's existing layout params, so the
     * dot must already sit in a layout.
     */
    private void setIndicatorSelected(View indicator) {

        indicator.setBackgroundResource(R.drawable.shape_launch_sel);

        ViewGroup.LayoutParams params = indicator.getLayoutParams();

        params.width = (int) DimenUtils.dpToPx(activityContext, 10);
        params.height = (int) DimenUtils.dpToPx(activityContext, 10);

        indicator.setLayoutParams(params);
    }

    /**
     * A normal dot gets the plain background and a 5 dp square, half the selected size.
     */
    private void setIndicatorNormal(View indicator) {

        indicator.setBackgroundResource(R.drawable.shape_launch);

        ViewGroup.LayoutParams params = indicator.getLayoutParams();

        params.width = (int) DimenUtils.dpToPx(activityContext, 5);
        params.height = (int) DimenUtils.dpToPx(activityContext, 5);

        indicator.setLayoutParams(params);
    }

    private void bindViews() {

        viewPager = (ViewPager) findViewById(R.id.aw_vp_viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.launch_ll_direct);
        dotView1 = findViewById(R.id.launch_v_1);
        dotView2 = findViewById(R.id.launch_v_2);
        dotView3 = findViewById(R.id.launch_v_3);
        dotView4 = findViewById(R.id.launch_v_4);
        dotView5 = findViewById(R.id.launch_v_5);
        startButton = (Button) findViewById(R.id.launch_btn_start);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the main screen through StartupNavigator and returns false without passing
        // the key to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            StartupNavigator.enterMain(this);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
