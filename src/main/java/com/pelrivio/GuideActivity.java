/*
 * Shows a full-screen, portrait-only pager of four guide pages and then leaves for the main
 * screen. A background task prepares the database file: it deletes one named database if present
 * and copies the bundled one when the other name is missing. The page-change listener keeps
 * currentPage up to date, and the gesture listener reads it, so a leftward fling works only on the
 * last page. The last page's button, the Back key and that fling all go through goToMain. finish
 * empties the adapter's page list before closing.
 */
package com.pelrivio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelrivio.forexproduct.db.DatabaseHelper;
import com.pelrivio.util.LogUtil;

import watt.app.android.activities.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private List<View> pageViews;
    private String TAG = "GuideActivity";
    private Button startButton;
    private String intentType;

    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal travel in pixels for a fling to count; set to a quarter of the screen
     * width in onCreate.
     */
    private int flingThreshold;
    /**
     * Index of the selected pager page, written by the page-change listener and read by onFling.
     */
    private int currentPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_guide);

        intentType = getIntent().getStringExtra("intent_type");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For a screen 1080 pixels wide this gives 270, so a fling must travel at least 270 px
        // sideways.
        flingThreshold = displayMetrics.widthPixels / 4;

        gestureDetector = new GestureDetector(this, new GuideGestureListener());

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        // initPages assigns startButton and pagerAdapter, so it must run before the adapter is set
        // and before the button listener below.
        initPages();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                LogUtil.info(TAG, "onPageSelected");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.info(TAG, "onPageSelected");
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                DatabaseHelper databaseHelper = new DatabaseHelper(GuideActivity.this);
                // This runs off the main thread because deleting and copying database files is
                // disk work; an IOException is only printed and the guide stays usable.
                try {

                    // The first name is removed if it exists; the bundled database is copied only
                    // when the second name does not exist yet, so later launches skip the copy.
                    if (databaseHelper.exists("watt_db_20161117")) {
                        databaseHelper.delete("watt_db_20161117");
                    }
                    if (!databaseHelper.exists("watt_db_20170111")) {
                        databaseHelper.copyDatabase();
                    }else{
                        LogUtil.info(TAG, "doInBackground: 最新数据库版本号");
                    }

                    LogUtil.info("copy 数据库到内存卡");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();

    }

    private void initPages() {
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each page is inflated once without a parent and reused by the adapter for the life of
        // the screen.
        pageViews.add(inflater.inflate(R.layout.layout_guide_1, null));
        pageViews.add(inflater.inflate(R.layout.layout_guide_2, null));
        pageViews.add(inflater.inflate(R.layout.layout_guide_3, null));
        View view = inflater.inflate(R.layout.layout_guide_4, null);
        // Only the fourth page carries the start button.
        startButton = (Button) view.findViewById(R.id.guide_btn);
        pageViews.add(view);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToMain();
            }
        });
        // The adapter holds this same list object, so clearing pageViews in finish also empties
        // the adapter.
        pagerAdapter = new GuidePagerAdapter(pageViews);
    }


    class GuidePagerAdapter extends PagerAdapter {

        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }


        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view instead of inflating a new one; destroyItem removes the same
            // view by position.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
    }

    private class GuideGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean consume = false;
            // Index 3 is the fourth and last page; on the other pages the fling is not consumed
            // and the pager swipes normally.
            if (currentPage == 3) {

                // The motion must be mostly horizontal, with at least flingThreshold pixels of
                // horizontal travel in either direction.
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) && (e1.getX() - e2.getX() <= -flingThreshold || e1.getX() - e2.getX() >= flingThreshold)) {
                    //向左
                    if (e1.getX() - e2.getX() >= flingThreshold) {
                        // Only a leftward swipe exits: a start x of 900 and an end x of 500 give a
                        // difference of 400, which passes a threshold of 270.
                        goToMain();
                        consume = true;
                    }
                }
            } else {
                consume = false;
            }

            return consume;
        }
    }

    private void goToMain() {

        // When launched with the intent_type extra equal to "intent_type", the screen only closes;
        // otherwise it opens MainActivity first and then closes.
        if ("intent_type".equals(intentType)) {
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When onFling has consumed the gesture, the event is turned into ACTION_CANCEL, so the
        // pager and buttons below stop tracking it instead of handling a normal release.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goToMain, so it leaves the guide the same way as the start button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToMain();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void finish() {
        // Clearing the shared list and notifying the adapter drops the page views from the pager;
        // any exception is printed, so super.finish still runs.
        try {
            if (pageViews != null) {
                pageViews.clear();
                pageViews = null;
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

}
