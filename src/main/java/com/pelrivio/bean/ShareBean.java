package com.pelrivio.bean;

/** What the share dialog shares: a title and a screenshot's path. */
public class ShareBean {

    private String title;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
