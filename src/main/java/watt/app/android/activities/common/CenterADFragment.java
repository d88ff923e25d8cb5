/*
 * Shows a centred ad popup holding one remote image and a close icon. newInstance puts the image
 * address into the arguments, and setOnClickAction stores what a tap on the image does.
 * onCreateDialog builds the dialog, sizes it and wires both taps, each of which ends by dismissing
 * the popup.
 */
package watt.app.android.activities.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelrivio.R;

import app.image.ImageLoader;

/**
 * The "main_center" ad popup of the main screen: one image (argument "img_url") and a close
 * icon. Tapping the image runs the click action, then closes the popup.
 */
public class CenterADFragment extends DialogFragment {

    /**
     * Kept only in this instance, not in the arguments. A fragment the system re-creates has none,
     * and a tap on the image then only closes the popup.
     */
    private Runnable onClickAction;

    public static CenterADFragment newInstance(String imgUrl) {
        Bundle args = new Bundle();
        args.putString("img_url", imgUrl);
        CenterADFragment fragment = new CenterADFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickAction(Runnable onClickAction) {
        this.onClickAction = onClickAction;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.alertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_center_ad, null);
        dialog.setContentView(view);
        // Touches outside the popup don't close it; the close icon or the back key do.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Multiplies before dividing so no fraction is lost: a 1080 px wide screen gives 1080 * 4
        // / 5 = 864 px.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ImageView image = view.findViewById(R.id.iv_ad_image);
        String imgUrl = getArguments() == null ? null : getArguments().getString("img_url");
        ImageLoader.load(requireContext(), image, imgUrl);
        image.setOnClickListener(v -> {
            if (onClickAction != null) {
                onClickAction.run();
            }
            dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return dialog;
    }
}
