/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry here serves: a share
 * target (Wechat, QQ, SinaWeibo, ...), the Android app that serves it, and the content to share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private static final Map<String, String> PACKAGES = new HashMap<>();

    static {
        PACKAGES.put("Wechat", "com.tencent.mm");
        PACKAGES.put("WechatMoments", "com.tencent.mm");
        PACKAGES.put("WechatFavorite", "com.tencent.mm");
        PACKAGES.put("QQ", "com.tencent.mobileqq");
        PACKAGES.put("QZone", "com.qzone");
        PACKAGES.put("SinaWeibo", "com.sina.weibo");
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The package of the app that serves this target; null for an unknown target. */
    public String getClientPackage() {
        return PACKAGES.get(name);
    }
}
