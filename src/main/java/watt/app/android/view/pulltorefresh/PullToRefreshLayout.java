/*
 * Lets the user drag a single content view down to ask for a refresh or up to ask for the next
 * page, and can swap that content for a loading, empty or error view. ensureViews takes the first
 * child as the content and adds a header and a footer sized to the trigger distance.
 * onInterceptTouchEvent decides when a vertical drag begins, onTouchEvent moves every view through
 * setOffset, and release chooses refresh, load-more or a return to rest. While refreshing or
 * loadingMore is set, touches pass to the content until the caller calls stopRefresh or
 * stopLoadMore, which animate the offset back to 0.
 */
package watt.app.android.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pelrivio.R;

import watt.app.android.view.pulltorefresh.view.HeadRefreshView;
import watt.app.android.view.pulltorefresh.view.LoadMoreView;

/**
 * Wraps one content view (its first child). Pulling the content down past the header height
 * starts a refresh, pulling it up past the footer height (when load-more is on) loads more; the
 * listener is told and the caller ends either with stopRefresh / stopLoadMore. The layout can
 * also show a status view instead of the content: 0 content, 1 loading, 2 empty, 3 error.
 */
public class PullToRefreshLayout extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Halves finger travel: a 100 px move from lastY changes the offset by 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 200;

    private final int touchSlop;
    /**
     * The pull needed to trigger, and also the height of the header and footer: 60 dp, which is
     * 120 px at density 2.
     */
    private final int triggerDistance;
    private HeadRefreshView headerView;
    private LoadMoreView footerView;
    private View contentView;
    private View statusView;
    private PullRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set by onInterceptTouchEvent once a drag starts and cleared on up or cancel; onTouchEvent
     * moves the content only while it is true.
     */
    private boolean dragging;
    /**
     * Fixes the direction for the whole drag, so onTouchEvent can clamp the offset at 0 instead of
     * letting it change sign.
     */
    private boolean pullingDown;
    /**
     * downY is where the gesture began and decides whether a drag starts; lastY is the previous
     * position and sets each step's size.
     */
    private float downY;
    private float lastY;
    /** Current offset of the content: positive while pulled down, negative while pulled up. */
    private float offset;
    private int state = STATE_CONTENT;
    /**
     * At most one animation is kept here; it is cancelled before a new animation or a new drag, so
     * only one source writes the offset at a time.
     */
    private ValueAnimator offsetAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    /**
     * Runs once, guarded by headerView, from inflation, setState or the first touch. Child 0 must
     * already be the content by then, because the header and footer are added after it and would
     * otherwise be taken as the content.
     */
    private void ensureViews() {
        if (headerView != null) {
            return;
        }
        contentView = getChildCount() > 0 ? getChildAt(0) : null;
        headerView = new HeadRefreshView(getContext());
        footerView = new LoadMoreView(getContext());
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, android.view.Gravity.TOP));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, android.view.Gravity.BOTTOM));
        // Both stay hidden until a drag in their direction starts; setOffset hides them again once
        // the offset is back to 0.
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    public void setRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    // ---- status views ----

    public void setState(int state) {
        // Any status view from an earlier call is removed first, so at most one is attached. A
        // value other than 1, 2 or 3 shows the content again but is still stored as the state.
        ensureViews();
        this.state = state;
        if (statusView != null) {
            removeView(statusView);
            statusView = null;
        }
        int layout;
        switch (state) {
            case STATE_LOADING:
                layout = R.layout.layout_pull_to_refresh_loading;
                break;
            case STATE_EMPTY:
                layout = R.layout.layout_pull_to_refresh_empty;
                break;
            case STATE_ERROR:
                layout = R.layout.layout_pull_to_refresh_error;
                break;
            default:
                layout = 0;
                break;
        }
        if (contentView != null) {
            contentView.setVisibility(layout == 0 ? VISIBLE : GONE);
        }
        if (layout != 0) {
            statusView = LayoutInflater.from(getContext()).inflate(layout, this, false);
            addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (state == STATE_ERROR) {
                // A tap on the error view retries, like a pull.
                statusView.setOnClickListener(v -> {
                    // The refreshing flag is not set here; pulls stay off only because the content
                    // is hidden, and the caller must call setState again to show a result.
                    setState(STATE_LOADING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                });
            }
        }
    }

    public int getState() {
        return state;
    }

    /**
     * This and the other state setters below only forward to setState.
     */
    public void setViewType(int state) {
        setState(state);
    }

    public void setFetchState(int state) {
        setState(state);
    }

    public void showStatus(int state) {
        setState(state);
    }

    public void changeState(int state) {
        setState(state);
    }

    public void setLoadState(int state) {
        setState(state);
    }

    public void setRefreshState(int state) {
        setState(state);
    }

    public void showState(int state) {
        setState(state);
    }

    public void setViewState(int state) {
        setState(state);
    }

    // ---- ending a refresh or a load ----

    public boolean isRefreshing() {
        // Refreshing and loadingMore are never both true: each pull check requires the other flag
        // to be false.
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Does nothing unless a pull started a refresh, so calling it when no refresh is running
     * changes nothing.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerView.onSwipeCancel();
            animateOffsetTo(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerView.onSwipeCancel();
            animateOffsetTo(0);
        }
    }

    /**
     * This and the five methods after it only forward to stopRefresh or stopLoadMore.
     */
    public void refreshFinish() {
        stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopRefreshing() {
        stopRefresh();
    }

    public void loadMoreFinish() {
        stopLoadMore();
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    public void stopLoadingMore() {
        stopLoadMore();
    }

    // ---- dragging ----

    private boolean canPullDown() {
        // A down pull needs the content visible and at its top, unable to scroll further up, with
        // no load-more running; canPullUp mirrors this at the bottom and for refresh.
        return canRefresh && !loadingMore && contentView != null && contentView.getVisibility() == VISIBLE
                && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return canLoadMore && !refreshing && contentView != null && contentView.getVisibility() == VISIBLE
                && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureViews();
        // While a refresh or load runs, events go untouched to the content, so it can scroll while
        // the header or footer stays shown.
        if (refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop test sees the total travel rather than
                // one move step.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    pullingDown = dy > 0;
                    // A drag caught during the return animation stops it and continues from the
                    // current offset.
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    // Resetting lastY keeps the slop distance out of the offset; the first step
                    // counts only travel made after the drag began.
                    lastY = ev.getY();
                    if (dy > 0) {
                        headerView.setVisibility(VISIBLE);
                        headerView.onSwipeStart();
                    } else {
                        footerView.setVisibility(VISIBLE);
                        footerView.onSwipeStart();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example: offset 30, lastY 500 and a new y of 540 give 30 + 40 × 0.5 = 50.
                float next = offset + (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                // A drag never crosses over from pulling down to pulling up.
                if ((pullingDown && next < 0) || (!pullingDown && next > 0)) {
                    // Pulling down at offset 10, then moving up 40 px, gives 10 − 20 = −10, which
                    // is clamped to 0.
                    next = 0;
                }
                setOffset(next);
                if (offset > 0) {
                    headerView.onSwipeMove(offset, triggerDistance);
                } else if (offset < 0) {
                    footerView.onSwipeMove(-offset, triggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel end the drag alike, so an interrupted pull still triggers if it
                // had already reached the trigger distance.
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // Only the offset at release counts: with a 120 px trigger, 130 starts a refresh and 110
        // springs back. The offset then animates to the trigger distance, so the header stays
        // fully shown until stopRefresh.
        if (offset >= triggerDistance) {
            refreshing = true;
            headerView.onSwipeEnd(offset, triggerDistance);
            headerView.onSwipeReset();
            animateOffsetTo(triggerDistance);
            // With no listener set, the refreshing state stays until stopRefresh is called.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (-offset >= triggerDistance) {
            loadingMore = true;
            footerView.onSwipeEnd(-offset, triggerDistance);
            footerView.onSwipeReset();
            animateOffsetTo(-triggerDistance);
            if (refreshListener != null) {
                refreshListener.onLoadMore();
            }
        } else {
            // Both views are cancelled because this branch does not track which one the drag used.
            headerView.onSwipeCancel();
            footerView.onSwipeCancel();
            animateOffsetTo(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
        // The header is as tall as the trigger distance, so offset 0 puts it just above the
        // content and offset triggerDistance brings it fully into view; the footer mirrors this
        // below.
        headerView.setTranslationY(value - triggerDistance);
        footerView.setTranslationY(value + triggerDistance);
        // Only an exact 0 hides them, which is where a return animation ends.
        if (value == 0) {
            headerView.setVisibility(GONE);
            footerView.setVisibility(GONE);
        }
    }

    private void animateOffsetTo(float target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Starts from the current offset, so a stop that arrives mid-animation carries on from
        // where the views are.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        offsetAnimator = animator;
        animator.start();
    }
}
