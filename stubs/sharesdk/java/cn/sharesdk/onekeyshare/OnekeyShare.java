/*
 * Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry here serves.
 * It shares through Android: an ACTION_SEND intent with the text and the image file, sent to the
 * target's app (or to the system chooser when no target is set). A target whose app is not
 * installed ends in onError; a share handed to the other app ends in onComplete.
 */
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean dialogMode;
    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    /**
     * Here the flag is only stored and nothing reads it; in the library it makes the platform menu
     * open as a dialog.
     */
    public void setDialogMode() {
        dialogMode = true;
    }

    /**
     * Here the flag is only stored; in the library it makes authorisation skip the platform apps'
     * single sign-on and log in on the web instead.
     */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = new Platform(platform == null ? "" : platform);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(params.getImagePath() != null ? "image/*" : "text/plain");
        String text = params.getText();
        // The url only travels appended to the text after one space, so text "Hi" and url "u" give
        // "Hi u"; the library hands it to the platform as its own link field.
        if (params.getUrl() != null) {
            text = text == null ? params.getUrl() : text + " " + params.getUrl();
        }
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (params.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        }
        if (params.getImagePath() != null) {
            File image = new File(params.getImagePath());
            if (!image.isFile()) {
                fail(target, new IllegalArgumentException("image not found: " + params.getImagePath()));
                return;
            }
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        }
        Intent intent;
        if (platform != null) {
            String pkg = target.getClientPackage();
            if (pkg == null || !installed(context, pkg)) {
                fail(target, new IllegalStateException("client of " + platform + " is not installed"));
                return;
            }
            send.setPackage(pkg);
            intent = send;
        } else {
            intent = Intent.createChooser(send, params.getTitle());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail(target, e);
            return;
        }
        if (callback != null) {
            callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<>());
        }
    }

    private void fail(Platform target, Throwable t) {
        if (callback != null) {
            callback.onError(target, Platform.ACTION_SHARE, t);
        }
    }

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
