/*
 * A ViewPager that can block swiping and can size its height to the current page's fragment view.
 * With autoFitHeight on, each measure pass measures the current fragment at its natural height and
 * forces that height, with minPagerHeight as the floor. Selecting a page requests a new layout, so
 * the height follows the page.
 */
package watt.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class WtLockableScrollViewPager extends ViewPager {

    private boolean scrollable = true;
    private boolean autoFitHeight = false;
    private int minPagerHeight = 0;

    public WtLockableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerPageListener();
    }

    public WtLockableScrollViewPager(Context context) {
        super(context);
        registerPageListener();
    }

    private void registerPageListener() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A newly selected page may be taller or shorter, so the pager is measured again
                // for it.
                if (autoFitHeight) {
                    requestLayout();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Empty
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Empty
            }
        });
    }

    public int getMinPagerHeight() {
        return minPagerHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, swipes are neither intercepted from the pages nor handled here, so pages
        // keep their own touches.
        if (!scrollable) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoFitHeight) {
            int height = 0;
            int index = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            // The adapter's items are expected to be Fragments; instantiateItem is called for the
            // current position to get its fragment.
            Fragment fragment = (Fragment) adapter.instantiateItem(this, index);
            View view = fragment.getView();
            if (view != null) {
                // An UNSPECIFIED height spec lets the page report its full content height, e.g.
                // 900 px, which then becomes an EXACTLY spec for the pager. With minPagerHeight at
                // 1200 px, the pager is 1200 px tall.
                view.measure(widthMeasureSpec,
                  MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
                if (height < minPagerHeight) {
                    height = minPagerHeight;
                }
            }
            // If the fragment has no view yet, height stays 0 and the minimum is not applied, so
            // the pager measures 0 tall until a later pass.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Read at the next measure; this does not request a layout by itself.
     */
    public void setAutoFitHeight(boolean autoFit) {
        this.autoFitHeight = autoFit;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every page change through this overload animates with a smooth scroll.
        super.setCurrentItem(item, true);
    }

    /**
     * In pixels, since it is compared with the page's measured height.
     */
    public void setMinPagerHeight(int h) {
        this.minPagerHeight = h;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
