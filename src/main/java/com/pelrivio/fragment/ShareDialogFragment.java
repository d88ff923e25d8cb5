/*
 * Shows a share sheet along the bottom edge with one button per platform and a cancel button.
 * onCreate takes the image path from the fragment arguments. Each platform tap wraps that path
 * with a fixed title in a ShareBean and hands it to shareToPlatform, which sets up a ShareSDK
 * OnekeyShare for that platform. Whether the share succeeds, fails or is cancelled, a toast is
 * shown and the sheet is dismissed.
 */
package com.pelrivio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pelrivio.R;
import com.pelrivio.base.BaseDialogFragment;
import com.pelrivio.bean.ShareBean;
import com.pelrivio.common.ShareContentCustomizer;

import java.util.HashMap;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    protected TextView titleText;
    protected TextView wechatButton;
    protected TextView wechatMomentsButton;
    protected TextView wechatFavoriteButton;
    protected TextView qqButton;
    protected TextView qzoneButton;
    protected TextView sinaButton;
    protected View spaceView;
    protected TextView cancelButton;
    protected LinearLayout shareLayout;
    /**
     * Path of the image to share, read from the "imagePath" argument; it is null if that key is
     * absent.
     */
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, or getArguments returns null and
        // this line throws.
        Bundle args = getArguments();
        imagePath = args.getString("imagePath");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_share_layout, null);
        bindViews(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        WindowManager wm = getActivity().getWindowManager();
        Window wind = dialog.getWindow();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams wl = wind.getAttributes();
        // Bottom gravity with full width and wrapped height places the dialog as a sheet along the
        // bottom edge.
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wind.setAttributes(wl);
        // This later call overrides the earlier true, so a tap outside does not close the sheet,
        // while the back key still does through setCancelable(true).
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so the dialog and its window exist; the style is applied as
        // the window's animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ShareDialog;
    }

    @Override
    public void onClick(View v) {
        // A bean with the title string and image path is built for every tap; the cancel branch
        // ignores it and only dismisses.
        ShareBean bean = new ShareBean();
        bean.setTitle(getResources().getString(R.string.mugua_title));
        bean.setImagePath(imagePath);
        // Each button id maps to a platform name string passed to shareToPlatform; ids not listed
        // do nothing.
        if (v.getId() == R.id.tv_wechat) {
            //微信好友
            shareToPlatform(true, "Wechat", bean);
        } else if (v.getId() == R.id.tv_wechat_friends) {
            //微信朋友圈
            shareToPlatform(true, "WechatMoments", bean);
        } else if (v.getId() == R.id.tv_wechat_collect) {
            // 微信收藏
            shareToPlatform(true, "WechatFavorite", bean);
        } else if (v.getId() == R.id.tv_share_qq) {
            // QQ
            shareToPlatform(true, "QQ", bean);
        } else if (v.getId() == R.id.tv_share_qq_qzone) {
            // QQ空间
            shareToPlatform(true, "QZone", bean);
        } else if (v.getId() == R.id.tv_share_sina) {
            // 新浪微博
            shareToPlatform(true, "SinaWeibo", bean);
        } else if (v.getId() == R.id.tv_cancel) {
            // 取消
            dismiss();
        }
    }

    private void bindViews(View view) {

        titleText = (TextView) view.findViewById(R.id.tiltle);

        wechatButton = (TextView) view.findViewById(R.id.tv_wechat);
        wechatButton.setOnClickListener(this);

        wechatMomentsButton = (TextView) view.findViewById(R.id.tv_wechat_friends);
        wechatMomentsButton.setOnClickListener(this);

        wechatFavoriteButton = (TextView) view.findViewById(R.id.tv_wechat_collect);
        wechatFavoriteButton.setOnClickListener(this);

        qqButton = (TextView) view.findViewById(R.id.tv_share_qq);
        qqButton.setOnClickListener(this);

        qzoneButton = (TextView) view.findViewById(R.id.tv_share_qq_qzone);
        qzoneButton.setOnClickListener(this);

        sinaButton = (TextView) view.findViewById(R.id.tv_share_sina);
        sinaButton.setOnClickListener(this);

        spaceView = view.findViewById(R.id.space);

        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);

        shareLayout = (LinearLayout) view.findViewById(R.id.ly_share_layout);
    }

    /**
     * 一键分享
     * @param platform    分享到的平台
     * @param shareModel  分享的内容数据
     */
    private void shareToPlatform(boolean silent, String platform, ShareBean shareModel) {
        // A new OnekeyShare is made for each tap, so no settings carry over from an earlier share.
        final OnekeyShare onekeyShare = new OnekeyShare();
        onekeyShare.setImagePath(shareModel.getImagePath());
        onekeyShare.setDialogMode();
        onekeyShare.disableSSOWhenAuthorize();
        // A null platform leaves the platform unset.
        if (platform != null) {
            onekeyShare.setPlatform(platform);
        }
        // Per-platform content comes from a ShareContentCustomizer built from the same bean.
        onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizer(getActivity(), shareModel));
        // Every outcome shows a toast and then dismisses this sheet, so it does not stay open
        // after a share attempt ends.
        onekeyShare.setCallback(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
                dismiss();
            }

            public void onError(Platform platform, int action, Throwable t){
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_LONG).show();
                dismiss();
            }

            public void onCancel(Platform platform, int action){
                Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_LONG).show();
                dismiss();
            }
        });
        // Starts the share flow on the hosting activity.
        onekeyShare.show(getActivity());
    }
}
