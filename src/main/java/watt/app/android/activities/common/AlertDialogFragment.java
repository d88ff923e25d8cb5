/*
 * Shows a modal dialog in one of two modes, chosen by the fragment arguments: an OK/cancel pair,
 * or up to three bold list rows when a "btn_list_text" array is given. onCreate reads the texts
 * from the arguments, and onCreateDialog builds the view from them and from the callbacks set
 * through the setters. Every button dismisses the dialog after running its callback, whether or
 * not one was set. The back key and outside touches do not close it.
 */
package watt.app.android.activities.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Besides running on OK, a non-null okAction is one of the two conditions for the cancel
     * button to appear, so it must be set before onCreateDialog runs.
     */
    private ButtonAction okAction;
    private CancelListener cancelAction;
    /**
     * Indexed to match listItems: entry i runs when list row i+1 is tapped. A shorter or null
     * array leaves the later rows with no action.
     */
    private ButtonAction[] listActions;
    private String[] listItems;
    private String title;
    private String content;
    private String okText;
    private boolean cancelVisible;
    private String cancelText;

    public void setOkAction(ButtonAction okAction) {
        this.okAction = okAction;
    }

    public void setCancelAction(CancelListener cancelAction) {
        this.cancelAction = cancelAction;
    }

    public void setListActions(ButtonAction[] listActions) {
        this.listActions = listActions;
    }

    public void setCancelVisible(boolean visibel) {
        this.cancelVisible = visibel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.alertDialogStyle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must have an arguments Bundle, because getArguments() is dereferenced
        // directly. A missing key just leaves its field null.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        okText = getArguments().getString("btn_ok_text");
        cancelText = getArguments().getString("btn_cancel_text");
        // Any non-null array switches onCreateDialog to list mode. Even an empty one does this,
        // which hides OK and shows no list rows.
        listItems = getArguments().getStringArray("btn_list_text");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.alertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_layout_dialog, null);
        // Later in this method the dialog is made non-cancelable, and those later calls are the
        // values in effect.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        //获取屏幕的宽
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        //设置宽度
        layoutParams.width = screenWidth * 3 / 4;
        //设置高度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        //拦截返回键
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the press and the release of the back key, so it
                // never cancels the dialog. Other keys return false and get normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        TextView fld_tv_title = inflate.findViewById(R.id.fld_tv_title);
        TextView fld_tv_message = inflate.findViewById(R.id.fld_tv_message);
        TextView fld_tv_ok = inflate.findViewById(R.id.fld_tv_ok);
        TextView fld_tv_cancel = inflate.findViewById(R.id.fld_tv_cancel);

        TextView fld_tv_1 = inflate.findViewById(R.id.fld_tv_1);
        TextView fld_tv_2 = inflate.findViewById(R.id.fld_tv_2);
        TextView fld_tv_3 = inflate.findViewById(R.id.fld_tv_3);

        dialog.setContentView(inflate);
        // A blank title leaves the layout's own text in the title view.
        if (StringUtils.isNotBlank(this.title)) {
            fld_tv_title.setText(this.title);
        }

        fld_tv_message.setText(this.content);

        // Everything starts hidden, and the branches below show only what the chosen mode needs. A
        // blank OK or cancel label keeps the layout's default text.
        fld_tv_cancel.setVisibility(View.GONE);
        fld_tv_ok.setVisibility(View.GONE);
        fld_tv_1.setVisibility(View.GONE);
        fld_tv_2.setVisibility(View.GONE);
        fld_tv_3.setVisibility(View.GONE);

        if (listItems == null) {
            fld_tv_ok.setVisibility(View.VISIBLE);
            fld_tv_cancel.setVisibility(View.VISIBLE);

            if (StringUtils.isNotBlank(okText))
                fld_tv_ok.setText(okText);

            if (StringUtils.isNotBlank(cancelText))
                fld_tv_cancel.setText(cancelText);
        } else {
            fld_tv_cancel.setVisibility(View.GONE);
            fld_tv_ok.setVisibility(View.GONE);

            // At most three rows are shown, and items past index 2 are ignored. For {"A","B"},
            // rows one and two appear and the third stays hidden.
            if (listItems.length > 0) {
                fld_tv_1.setText(listItems[0]);
                fld_tv_1.setTypeface(null, Typeface.BOLD);
                fld_tv_1.setVisibility(View.VISIBLE);
                fld_tv_1.setOnClickListener(v -> this.onListItem1Click(v));
            }

            if (listItems.length > 1) {
                fld_tv_2.setText(listItems[1]);
                fld_tv_2.setTypeface(null, Typeface.BOLD);
                fld_tv_2.setVisibility(View.VISIBLE);
                fld_tv_2.setOnClickListener(v -> this.onListItem2Click(v));
            }

            if (listItems.length > 2) {
                fld_tv_3.setText(listItems[2]);
                fld_tv_3.setTypeface(null, Typeface.BOLD);
                fld_tv_3.setVisibility(View.VISIBLE);
                fld_tv_3.setOnClickListener(v -> this.onListItem3Click(v));
            }
        }

        // okAction is read at tap time and may be null; the dialog closes either way.
        fld_tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okAction != null)
                    okAction.call();
                dismiss();
            }
        });


        // The cancel button appears only when an OK action exists and cancelVisible is true. This
        // overrides the visibility set above in both modes. In OK/cancel mode without okAction
        // only OK shows, and in list mode cancel can appear beside the list rows.
        if (okAction != null && cancelVisible) {
            fld_tv_cancel.setVisibility(View.VISIBLE);
            fld_tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelAction != null)
                        cancelAction.onCancel();
                    dismiss();
                }
            });
        } else {
            fld_tv_cancel.setVisibility(View.GONE);
        }

        return dialog;
    }

    private void onListItem1Click(View v) {
        // The null and length check lets a list row exist without a matching action; the tap still
        // dismisses the dialog.
        if (listActions != null && listActions.length > 0)
            listActions[0].call();
        dismiss();
    }

    private void onListItem2Click(View v) {
        if (listActions != null && listActions.length > 1)
            listActions[1].call();
        dismiss();
    }

    private void onListItem3Click(View v) {
        if (listActions != null && listActions.length > 2)
            listActions[2].call();
        dismiss();
    }

    public interface ButtonAction {
        void call();
    }

    public interface CancelListener {
        void onCancel();
    }
}
