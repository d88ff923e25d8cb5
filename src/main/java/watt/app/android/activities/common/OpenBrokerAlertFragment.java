/*
 * Shows a centred alert, four fifths of the screen wide, that offers opening a broker account by
 * phone, by PC or through a guide, passing each choice to an OpenBrokerListener; the close icon
 * dismisses it. The OPENGUIDE argument, read in onCreate before the dialog is built, decides
 * whether the guide entry keeps its layout styling or gets another background and text colour.
 */
package watt.app.android.activities.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivio.R;

public class OpenBrokerAlertFragment extends DialogFragment {

    /**
     * Stays false without arguments, which gives the guide entry the alternate styling.
     */
    private Boolean openGuide=false;
	private OpenBrokerListener listener;
 	/**
 	 * Must be set before any option is tapped, since the three option handlers call it directly.
 	 */
 	public void setListener(OpenBrokerListener listener) {
		this.listener = listener;
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams wmlp = getDialog().getWindow()
                .getAttributes();
        wmlp.windowAnimations = R.style.alertDialogStyle; //设置dialog 的动画
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argsBundle = getArguments();
        if (argsBundle != null) {
            openGuide = argsBundle.getBoolean("OPENGUIDE");
        }
    }
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// DialogFragment applies this flag to its dialog, so the back key does not close it.
		this.setCancelable(false);
		final Dialog dialog = new Dialog(getActivity(), R.style.alertDialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_open_broker_alert, null);
		// Overridden below, where false is set, so outside touches never close the dialog.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// Width is 4/5 of the screen in integer pixels: 1080 wide gives 864.
		layoutParams.width = getResources().getDisplayMetrics().widthPixels*4/5;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(layoutParams);

		dialog.setCanceledOnTouchOutside(false); // Prevent Dialog close on touch outside


		ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
		TextView openWithPhone = (TextView) dialog.findViewById(R.id.tv_open_with_phone);
		TextView openWithPc = (TextView) dialog.findViewById(R.id.tv_open_with_pc);
		TextView tvTips = (TextView) dialog.findViewById(R.id.tv_plan_tips1);
		TextView openGuideTitle = (TextView) dialog.findViewById(R.id.tv_open_guide);
		if(!openGuide){
			openGuideTitle.setBackgroundResource(R.drawable.white_shape_trade_buy_nor);
			openGuideTitle.setTextColor(getResources().getColor(R.color.global_text_4));
		}
		// Lets the tips text scroll inside its own bounds when it is longer than the view.
		tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());
		close.setOnClickListener(v -> dismiss());
		openWithPhone.setOnClickListener(v -> listener.onOpenWithPhone());
		openWithPc.setOnClickListener(v -> listener.onOpenWithPc());
		openGuideTitle.setOnClickListener(v -> listener.onOpenGuide());
		return dialog;
	}

	public interface OpenBrokerListener {
		/**
		 * 使用手机
		 */
		void onOpenWithPhone();

		void onOpenWithPc();

		void onOpenGuide();
	}

}
