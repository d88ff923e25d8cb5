package watt.app.android.view.pulltorefresh;

/**
 * Told when the user pulls the list down to refresh it or up to load the next page.
 */
public interface PullRefreshListener {

    void onRefresh();

    void onLoadMore();
}
