/*
 * Extends the base activity binding for QiYuServiceActivity: the base constructor runs first with
 * the same activity and view, then the qiyu_frame FrameLayout is stored in the activity. unbind
 * clears this class's own field before delegating to the base unbind, and it throws if called
 * again.
 */
package watt.app.android.activities.services;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class QiYuServiceActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private QiYuServiceActivity target;

    public QiYuServiceActivity_ViewBinding(final QiYuServiceActivity qiYuServiceActivity, View view) {
        super(qiYuServiceActivity, view);
        this.target = qiYuServiceActivity;
        qiYuServiceActivity.qiyuFrame = Utils.findRequiredViewAsType(view, R.id.qiyu_frame, "field 'qiyuFrame'", FrameLayout.class);
    }

    @Override // watt.app.android.activities.base.MyBaseActivity_ViewBinding
    public void unbind() {
        QiYuServiceActivity qiYuServiceActivity = this.target;
        if (qiYuServiceActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        qiYuServiceActivity.qiyuFrame = null;
        // Called last, so the base binding clears its fields only after this subclass has released
        // its own.
        super.unbind();
    }
}
