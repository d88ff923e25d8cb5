/*
 * Base for the app's fragments: it owns a loading dialog, starts activities, and passes messages,
 * dialogs and login requests to the host MyBaseActivity. showLoading and hideLoading set a request
 * flag and then, on the main thread, go through tryShowLoadingDialog or dismissLoadingDialog.
 * onStop dismisses the dialog and onStart tries again, so a request survives a stop and start. A
 * view-generation counter, bumped in onViewCreated and onDestroyView, makes main-thread work
 * posted for an earlier view do nothing. onViewCreated registers EventBus, creates the disposables
 * and caches the host; onDestroyView releases the registration and disposables.
 */
package watt.app.android.activities.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import butterknife.Unbinder;

import app.session.TradeAccountManager;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.AppEnvironment;
import watt.app.android.activities.common.ActivityHelper;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.activities.common.LoadingDialogFragment;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.webapi.ApiDic;

public abstract class MyBaseFragment extends Fragment {

    /**
     * Current loading dialog or null. Set in tryShowLoadingDialog; cleared by
     * dismissLoadingDialog, or by the dialog's own dismiss callback while it is still current.
     */
    public LoadingDialogFragment loadingDialog;
    /**
     * Holds the subscriptions of the present view: a new one is made in each onViewCreated and
     * disposed in onDestroyView. It is null before the first view exists.
     */
    protected CompositeDisposable disposables = null;
    /**
     * Main-looper handler for reposted off-thread show and hide calls and for the onStart retry;
     * onDestroyView removes all its pending work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A posted runnable captures this value and acts only if it is unchanged. For example, it
     * captures 3, the view is destroyed and the value becomes 4, so the runnable is dropped. It is
     * volatile because showLoading and hideLoading read it on background threads.
     */
    private volatile int viewGeneration;
    /**
     * True while a loading dialog is wanted. showLoading sets it; hideLoading, view creation, view
     * destruction and the current dialog's dismiss callback clear it.
     */
    private boolean visibleToUser;
    /**
     * Both this and context hold the host activity set in onViewCreated, and are null before that
     * runs.
     */
    protected Context hostActivity;
    protected Context context;
    protected String simpleName;
    /** Key of this fragment's quote subscriptions in SymbolSubscriptions. */
    protected final String subscriberTag = getClass().getName();

    /**
     * The field is cleared before dismissing, so the dismiss callback no longer sees this dialog
     * as current and leaves visibleToUser as it was; that is how onStop keeps the request for
     * onStart.
     */
    private void dismissLoadingDialog() {
        LoadingDialogFragment fragment = loadingDialog;
        loadingDialog = null;
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    //Only show after the host activity/FragmentManager are still alive
    private void tryShowLoadingDialog() {
        // Nothing is shown unless a dialog is wanted and the fragment's view is at least STARTED;
        // a later onStart or showLoading retries.
        if (!visibleToUser || !isAdded() || getView() == null || !getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        // Skips the show once the platform FragmentManager is destroyed or has saved state, so no
        // dialog is begun after onSaveInstanceState.
        if (fragmentManager == null || fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) {
            return;
        }

        LoadingDialogFragment current = loadingDialog;
        // A live dialog is reused and its timeout restarted, so repeated showLoading calls keep
        // one dialog up instead of stacking several.
        if (current != null && !current.isFinished()) {
            current.resetTimeout();
            return;
        }

        LoadingDialogFragment fragment = LoadingDialogFragment.newInstance();
        loadingDialog = fragment;
        // The identity check stops a dialog that was already replaced, or was dismissed through
        // dismissLoadingDialog, from clearing the newer state.
        fragment.setDismissCallback(() -> {
            if (loadingDialog == fragment) {
                loadingDialog = null;
                visibleToUser = false;
            }
        });
        fragment.showWithTimeout(fragmentManager, "watt_base_loading");
    }

    public void launch(Intent intent) {
        launchAndMaybeFinish(intent, -1, false);
    }

    public void launchForResult(Intent intent, int requestCode) {
        launchAndMaybeFinish(intent, requestCode, false);
    }

    /**
     * A requestCode above -1 starts the activity for a result, so launchForResult(intent, 0) takes
     * that path; -1 or less starts it plainly. A null intent does nothing, not even finishing the
     * host.
     */
    public void launchAndMaybeFinish(Intent intent, int requestCode, boolean finishHostActivity) {
        if (null != intent) {
            if (requestCode > -1) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }

            if (finishHostActivity) {
                getActivity().finish();
            }
        }
    }

    protected void openActivity(Class clazz) {
        startTargetActivity(clazz, null, -1, false);
    }

    protected void openActivityWithExtras(Class clazz, Bundle bundle) {
        startTargetActivity(clazz, bundle, -1, false);
    }

    protected void openActivityForResult(Class clazz, int requestCode) {
        startTargetActivity(clazz, null, requestCode, false);
    }

    /** A subclass that binds its views with ButterKnife keeps the result here; onDestroyView unbinds it. */
    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        // Bumping the generation and clearing the handler first means no queued show or hide can
        // touch the dialog after the view is gone.
        viewGeneration++;
        visibleToUser = false;
        mainHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        // Mirrors the register call in onViewCreated, so isEventBusEnabled has to return the same
        // value at both points.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attempt is posted so it runs after onStart returns, when the view lifecycle checked
        // in tryShowLoadingDialog can have reached STARTED. The generation check drops it if the
        // view changed in the meantime.
        int generation = viewGeneration;
        mainHandler.post(() -> {
            if (generation == viewGeneration)
                tryShowLoadingDialog();
        });
    }

    @Override
    public void onStop() {
        // Dismissing here leaves visibleToUser as it was (see dismissLoadingDialog), so onStart
        // can show the dialog again.
        dismissLoadingDialog();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, null);
        // A new view starts with no loading request and a new generation, which invalidates
        // anything posted for the previous view.
        viewGeneration++;
        visibleToUser = false;
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // A new CompositeDisposable per view, because the previous one was disposed in
        // onDestroyView.
        disposables = new CompositeDisposable();
        simpleName = this.getClass().getSimpleName();
        hostActivity = this.getActivity();
        context = hostActivity;

        // The host must be a MyBaseActivity or null; any other activity type makes this cast
        // throw.
        MyBaseActivity hostBaseActivity = (MyBaseActivity) this.getActivity();
        if (hostBaseActivity != null) {
            if (hostBaseActivity.shouldApplyWindowStyle()) {
                hostBaseActivity.applyWindowStyle();
            }
        }
    }

    /**
     * Calls the host's openLogin only when the host is a MyBaseActivity; otherwise it does
     * nothing.
     */
    protected void refreshHostActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MyBaseActivity) {
            ((MyBaseActivity) activity).openLogin();
        }
    }

    private void startTargetActivity(Class clazz, Bundle bundle, int requestCode, boolean finish) {
        // Follows the same requestCode rule as launchAndMaybeFinish, but a missing target class
        // throws IllegalArgumentException instead of being ignored.
        if (clazz == null) {
            throw new IllegalArgumentException("you must pass a target activity where to go.");
        }

        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (requestCode > -1) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }

        if (finish) {
            getActivity().finish();
        }
    }

    public void hideLoading() {
        int generation = viewGeneration;
        // Off the main thread, the call is reposted to the main looper with the generation read
        // now. A hide issued for a view that has since been destroyed or recreated is therefore
        // dropped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> {
                if (generation == viewGeneration)
                    hideLoading();
            });
            return;
        }

        // Clearing the flag first also stops a later onStart retry from bringing the dialog back.
        visibleToUser = false;
        dismissLoadingDialog();
    }

    protected boolean isEventBusEnabled() {
        // Subclasses return true to be registered with EventBus for the lifetime of each view.
        return false;
    }

    public void showToast(String msg) {
        AlertDialogUtils.showMessage(getActivity(), msg);
    }

    public void showDialog(String message, CommonDialog.ClickAction event) {
        AlertDialogUtils.showSimpleDialog(getActivity(), message, event);
    }

    public void showLoading() {
        int generation = viewGeneration;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> {
                if (generation == viewGeneration)
                    showLoading();
            });
            return;
        }

        // Without a view nothing is recorded, so a request made before onViewCreated is not kept
        // for later.
        if (!isAdded() || getView() == null) {
            return;
        }

        visibleToUser = true;
        tryShowLoadingDialog();
    }

    public void openWebPage(int viewType, String url) {
        Bundle info = new Bundle();
        // AppEnvironment.buildPageUrl turns viewType and url into the address handed to
        // WebViewActivity under the webview_url key.
        url = AppEnvironment.buildPageUrl(viewType, url);
        info.putString("webview_url", url);
        openActivityWithExtras(WebViewActivity.class, info);
    }

    public void showActivityMessage(String msg) {
        if (getActivity() instanceof MyBaseActivity) {
            MyBaseActivity hostBaseActivity = (MyBaseActivity) getActivity();
            hostBaseActivity.showToastIfNotBlank(msg);
        }
    }

    /**
     * 跳转到账号的url
     */
    public void openAccountWebPage(String url) {
        // The page is built from the current trade account's server name and id. hostActivity must
        // already have been set by onViewCreated.
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        url = AppEnvironment.getVipProUrl(account.tc_accountServerName(), account.tc_accountId(), url);
        launch(WebViewActivity.newIntentWithTitle(hostActivity, "", url));
    }

    // ---- the names the screens use for the host activity's helpers ----

    private MyBaseActivity baseHost() {
        // Null when the host is not a MyBaseActivity, and then the helpers below do nothing.
        return getActivity() instanceof MyBaseActivity ? (MyBaseActivity) getActivity() : null;
    }

    /**
     * The login page of the host activity.
     */
    public void toLogin() {
        MyBaseActivity host = baseHost();
        if (host != null) {
            host.openLogin();
        }
    }

    /**
     * goToLogin, showLogin and requireLogin are other names for toLogin.
     */
    public void goToLogin() {
        toLogin();
    }

    public void showLogin() {
        toLogin();
    }

    public void requireLogin() {
        toLogin();
    }

    /**
     * showMessage, showTip, showError, showErrorTip and showSuccess all pass the text unchanged to
     * showActivityMessage, so they look the same.
     */
    public void showMessage(String msg) {
        showActivityMessage(msg);
    }

    public void showTip(String msg) {
        showActivityMessage(msg);
    }

    public void showError(String msg) {
        showActivityMessage(msg);
    }

    public void showErrorTip(String msg) {
        showActivityMessage(msg);
    }

    public void showSuccess(String msg) {
        showActivityMessage(msg);
    }

    public void showIconToast(int iconId, String text, int backgroundColor) {
        MyBaseActivity host = baseHost();
        if (host != null) {
            host.showCustomToast(iconId, text, backgroundColor);
        }
    }

    /**
     * showConfirm and confirmThen also end here. A null cancelAction is passed on as it is, and
     * nothing is shown without a host activity.
     */
    public void showConfirmDialog(String message, CommonDialog.ClickAction okAction) {
        showConfirmDialog(message, null, okAction);
    }

    public void showConfirmDialog(String message, CommonDialog.CancelAction cancelAction, CommonDialog.ClickAction okAction) {
        if (getActivity() != null) {
            AlertDialogUtils.showDialog(getActivity(), null, message, null, null, cancelAction, okAction, true);
        }
    }

    public void showConfirm(String message, CommonDialog.ClickAction okAction) {
        showConfirmDialog(message, null, okAction);
    }

    public void showConfirm(String message, CommonDialog.CancelAction cancelAction, CommonDialog.ClickAction okAction) {
        showConfirmDialog(message, cancelAction, okAction);
    }

    public void confirmThen(String message, CommonDialog.ClickAction okAction) {
        showConfirmDialog(message, null, okAction);
    }

    /**
     * launchActivity, openPage and openActivityWithBundle pass straight through to openActivity or
     * openActivityWithExtras.
     */
    protected void launchActivity(Class clazz) {
        openActivity(clazz);
    }

    protected void openPage(Class clazz) {
        openActivity(clazz);
    }

    protected void openActivityWithBundle(Class clazz, Bundle bundle) {
        openActivityWithExtras(clazz, bundle);
    }

    public void startIntent(Intent intent) {
        launch(intent);
    }

    public void openCustomerService(String source) {
        ActivityHelper.openCustomerService(getActivity());
    }

    /**
     * The VIP page, opened from source.
     */
    public void openUpgrade(String source) {
        // Passes source as the url argument of openWebPage, with the VIP_PRO service type's value.
        openWebPage(ApiDic.SERVICE_TYPE.VIP_PRO.value, source);
    }
}
