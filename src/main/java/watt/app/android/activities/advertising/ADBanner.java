/*
 * Hosts an advertisement layout together with a close control. The constructors inflate the frame
 * and install a default close action that only hides the banner. setADContent swaps in the ad
 * content and its click handler. setIsAdCloseButton replaces the close action and can also record
 * the close in AppSp.
 */
package watt.app.android.activities.advertising;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.pelrivio.R;

import watt.app.android.preference.AppSp;

/**
 * The inflated frame is attached to this LinearLayout, so the container, close area and close icon
 * fields are only valid after init has run in a constructor.
 */
public class ADBanner extends LinearLayout {
    private Context context;
    LinearLayout containerLayout;
    LinearLayout closeLayout;
    ImageView closeImage;

    public ADBanner(Context context) {
        super(context);
        init(context, null);
    }

    public ADBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ADBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ADBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The context is stored first because setADContent inflates with it later. The views must be
     * bound before the close listener is attached to closeLayout.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        bindViews(context, attrs);
        setupCloseListener();
    }

    /**
     * Default close behaviour: hides the whole banner and records nothing. setIsAdCloseButton
     * replaces this listener.
     */
    private void setupCloseListener() {
        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
    }

    private void bindViews(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this banner and
        // findViewById can find them right after.
        LayoutInflater.from(context).inflate(R.layout.parts_ad_banner, this, true);
        containerLayout = findViewById(R.id.parts_ad_banner_ll_container);
        closeLayout = findViewById(R.id.parts_ad_banner_ll_close);
        closeImage = findViewById(R.id.parts_ad_banner_ll_close_img);
    }

    /**
     * 廣告內容
     *
     * @param layoutRes
     */
    public void setADContent(@LayoutRes int layoutRes, @Nullable OnClickListener listener) {
        // attachToRoot is false, so the view takes layout params from containerLayout but is added
        // only by the explicit addView below.
        View view = LayoutInflater.from(context).inflate(layoutRes, containerLayout, false);

        // Clearing first makes each call replace the previous ad rather than stack a second one.
        containerLayout.removeAllViews();
        containerLayout.addView(view);
        // The click handler sits on the container, not the inflated view; passing null removes any
        // earlier handler.
        containerLayout.setOnClickListener(listener);
    }

    /**
     * 關閉圖示設定顯示或隱藏
     *
     * @param isOpen
     */
    public void setCloseImgVisibility(boolean isOpen) {
        // Only the icon is hidden; closeLayout keeps its click listener, so tapping that area
        // still closes the banner.
        if (isOpen) {
            closeImage.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.GONE);
        }
    }

    /**
     * 關閉廣告Layout按鈕
     * 開啟時，按下關閉會同時將關閉狀態記錄至 Sp
     *
     * @param isOpen 是否記錄關閉狀態
     */
    public void setIsAdCloseButton(boolean isOpen) {
        //關閉按鈕狀態
        if (isOpen) {
            // With isOpen true the closed state is written to AppSp before hiding; each call
            // replaces whichever close listener was set before.
            closeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppSp.setAdClosed(true);//關閉廣告
                    setVisibility(View.GONE);
                }
            });
        } else {
            closeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(View.GONE);
                }
            });
        }
    }
}
