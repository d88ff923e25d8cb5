package watt.app.android.webapi.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged result. The strategy endpoints name the fields result/total_count/total_pages,
 * the others list/totalCount/totalPageCount.
 */
public class PageData<T> implements Serializable {
    @SerializedName(value = "list", alternate = {"result"})
    private List<T> list;
    @SerializedName(value = "totalCount", alternate = {"total_count"})
    private int totalCount;
    @SerializedName(value = "totalPageCount", alternate = {"total_pages"})
    private int totalPageCount;

    public List<T> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }
}
