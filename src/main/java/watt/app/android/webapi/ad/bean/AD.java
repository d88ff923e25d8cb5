package watt.app.android.webapi.ad.bean;

import java.io.Serializable;

/**
 * A banner or advertisement from the ad/* lists: an image and the page it opens.
 */
public class AD implements Serializable {
    private int id;
    private String title;
    private String imgUrl;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
