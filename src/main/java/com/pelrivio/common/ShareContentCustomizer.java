/*
 * The one-key share flow calls onShare for the platform the user picks. onShare copies the
 * ShareBean's title and image path into that platform's share parameters, replacing any values set
 * there before.
 */
package com.pelrivio.common;

import android.content.Context;

import com.pelrivio.bean.ShareBean;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Puts the share's title and image into what goes to the chosen platform. */
public class ShareContentCustomizer implements ShareContentCustomizeCallback {

    private final Context context;
    private final ShareBean share;

    public ShareContentCustomizer(Context context, ShareBean share) {
        this.context = context;
        this.share = share;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Both values are read when the share happens, so changes made to the ShareBean after
        // construction still apply.
        paramsToShare.setTitle(share.getTitle());
        paramsToShare.setImagePath(share.getImagePath());
    }
}
