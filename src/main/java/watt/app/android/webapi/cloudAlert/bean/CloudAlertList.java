/*
 * Holds three lists decoded from the JSON keys quote_list, indicator_list and point_list, and
 * merges them on demand into one list of mixed element types.
 */
package watt.app.android.webapi.cloudAlert.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudAlertList implements Serializable {

    @SerializedName("indicator_list")
    private List<CloudIndicator> cloudIndicatorList;
    @SerializedName("point_list")
    private List<CloudPoint> cloudPointList;
    @SerializedName("quote_list")
    private List<CloudQuote> cloudQuoteList;
    private List mList;
    public List<CloudIndicator> getCloudIndicatorList() {
        return cloudIndicatorList;
    }

    public List<CloudPoint> getCloudPointList() {
        return cloudPointList;
    }

    public List<CloudQuote> getCloudQuoteList() {
        return cloudQuoteList;
    }

    // quotes first, then indicators, then points
    public List getList(){
        // A new list is built on each call and holds the same element objects, so adding to it
        // leaves the three source lists unchanged. With 2 quotes, null indicators and 1 point, the
        // result has size 3 and the point sits at index 2.
        List list = new ArrayList();
        // A null source list is skipped, so a response missing one key yields a shorter list
        // instead of an exception.
        if (cloudQuoteList!=null)
        list.addAll(cloudQuoteList);
        if (cloudIndicatorList!=null)
        list.addAll(cloudIndicatorList);
        if (cloudPointList!=null)
        list.addAll(cloudPointList);
        // Overwritten on each call with the list that is returned.
        mList = list;
        return list;
    }

    public void setCloudIndicatorList(List<CloudIndicator> cloudIndicatorList) {
        this.cloudIndicatorList = cloudIndicatorList;
    }

    public void setCloudPointList(List<CloudPoint> cloudPointList) {
        this.cloudPointList = cloudPointList;
    }

    public void setCloudQuoteList(List<CloudQuote> cloudQuoteList) {
        this.cloudQuoteList = cloudQuoteList;
    }

}
