/*
 * Groups cloud alerts into quote, indicator and point lists and merges them into one list through
 * getList.
 */
package watt.api.web.cloudAlert.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudAlertList implements Serializable {
    private List<CloudAlert> cloudIndicatorList;
    private List<CloudAlert> cloudPointList;
    private List<CloudAlert> cloudQuoteList;
    private List mList;

    public List<CloudAlert> getCloudIndicatorList() {
        return cloudIndicatorList;
    }

    public List<CloudAlert> getCloudPointList() {
        return cloudPointList;
    }

    public List<CloudAlert> getCloudQuoteList() {
        return cloudQuoteList;
    }

    /**
     * Builds a new ArrayList on every call, adding quote alerts first, then indicator alerts, then
     * point alerts, and skips any list that is null; if all three are null it returns an empty
     * list. The result holds the same CloudAlert objects rather than copies, and because mList is
     * replaced on each call, a list returned earlier is not changed by later calls.
     */
    public List getList() {

        mList =  new ArrayList<>();
        if (cloudQuoteList != null) {
            mList.addAll(cloudQuoteList);
        }
        if (cloudIndicatorList != null){
        mList.addAll(cloudIndicatorList);}
        if (cloudPointList != null) {
            mList.addAll(cloudPointList);
        }
        return mList;
    }
}
