/*
 * Base for fragments that adds loading dialogs, a reusable toast, analytics calls, an app-lock
 * check and lazy loading. onStop records the time when the whole app leaves the foreground.
 * onResume compares the time away with the application's lock time and may open the password
 * screen. Lazy loading waits until both onViewCreated and a visible hint have arrived, then calls
 * loadData once. onActivityResult decodes a fragment index packed into the upper bits of the
 * request code and passes the result down that fragment's tree.
 */
package com.pelrivio.base;

import android.app.ActivityManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.pelrivio.LockPasswordLoginActivity;
import com.pelrivio.MainApplication;
import com.pelrivio.fragment.LoadingFragment;
import com.pelrivio.util.MyPrefs;
import com.pelrivio.util.ClickGuard;
import com.pelrivio.util.LogUtil;

import java.util.List;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

    /**
     * 上下文
     */
    protected Context               context;
    /**
     * 就是类名，tag
     */
    protected final String                  tag             = getClass().getSimpleName();
    /**
     * 后台显示时间
     */
    private long                    backgroundTimeMillis = 0l;
    public  DialogFragment          loading_dialog;
    /**
     * Shared by every loading dialog this fragment shows; a title stored by showLoadingMessage
     * stays in it, so later showLoading calls carry the same title.
     */
    public  Bundle                  loadingArgs;
    protected MyPrefs lockSettings;
    private   long                    resumetime;

    private Toast toast;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockSettings = new MyPrefs(getActivity());
        loadingArgs = new Bundle();
    }


    public void showLoading() {
        // Each call creates a new dialog and overwrites loading_dialog, so hideLoading dismisses
        // only the most recent one.
        loading_dialog = new LoadingFragment();
        loading_dialog.setArguments(loadingArgs);
        loading_dialog.show(getActivity().getFragmentManager(), "");
    }

    public void showLoadingMessage(String title) {
        loading_dialog = new LoadingFragment();
        loadingArgs.putString("LoadingFragment", title);
        loading_dialog.setArguments(loadingArgs);
        loading_dialog.show(getActivity().getFragmentManager(), "");
    }

    public void hideLoading() {
        if (loading_dialog != null) {
            loading_dialog.dismiss();
        }

    }

    public void showToast(CharSequence str) {
        if (context != null && !TextUtils.isEmpty(str)) {
            // One Toast is kept and its text replaced, so rapid calls update a single toast
            // instead of queuing several; null or empty text, or a fragment not yet attached,
            // shows nothing.
            if (toast == null) {
                toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);

        resumetime = System.currentTimeMillis();
        // The check runs only after onStop marked the app inactive, and the active flag is set
        // back here only when the lock is enabled.
        if (!MainApplication.getInstance().isActive()) {
            if (lockSettings.lockEnabled().get()) {
                MainApplication.getInstance().setIsActive(true);
                /**
                 * 判断锁屏时间
                 */
                LogUtil.i(tag, "onResume() called with " + "currentmill" + resumetime + ">>" +
                        "backmill" + backgroundTimeMillis);
                // backgroundTimeMillis belongs to this fragment and stays 0 unless its own onStop
                // saw the app leave the foreground. Example: stopped at 10,000 ms and resumed at
                // 70,000 ms with a lock time of 30,000 gives 60,000 > 30,000, so the lock screen
                // opens; a gap of exactly 30,000 does not.
                if (backgroundTimeMillis > 0) {
                    if (resumetime - backgroundTimeMillis > MainApplication.getInstance().getLock_Time()) {
                        LogUtil.i(tag, "onResume()   startActivity(mintent);");
                        Intent intent = new Intent(getActivity(), LockPasswordLoginActivity.class);
                        intent.putExtra("Type", 1003);
                        startActivity(intent);
                    }
                    // Reset whether or not the lock screen opened, so the next resume needs a new
                    // onStop first.
                    backgroundTimeMillis = 0l;
                }
            }
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);

    }


    @Override
    public void onStop() {
        super.onStop();
        // Stopping while another screen of the app is still in front does not count as going to
        // the background.
        if (!isAppForeground()) {
            LogUtil.i(tag, "/app 进入后台");
            MainApplication.getInstance().setIsActive(false);
            backgroundTimeMillis = System.currentTimeMillis();
            LogUtil.i(tag, "onStop() called with " + "backmill");
        }
    }

    public void showToastMessage(String toastinfo) {
        ClickGuard.showToast(toastinfo, context);

    }

    public boolean isAppForeground() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // Only a process named exactly like the package and with importance exactly foreground
            // counts; a null process list means false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager
                    .RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                return true;
            }
        }
        return false;
    }

    /**
     * 加载数据，先判断是不是可以显示，true,进入加载数据模式，加载玩数据false,
     */
    public void loadData() {

    }

    /**
     * 视图是否已创建、是否对用户可见
     */
    private boolean viewCreated, visibleToUser;

    /**
     * 设置显示碎片对用户是否可见，
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        viewCreated = true;
        loadIfReady();
    }
    private void loadIfReady() {
        // Both flags are cleared after loading, so another loadData needs a fresh onViewCreated
        // and a fresh visible hint; a hint that arrives before the view exists is kept until
        // onViewCreated.
        if (viewCreated && visibleToUser) {
            loadData();
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getFragmentManager();
        // 高16位保存发起请求的Fragment索引(加1)
        int index = requestCode >> 16;
        // Zero in the upper half means no fragment index was encoded, and the result is ignored.
        // Example: requestCode 0x00020005 gives 2, decremented to list position 1, and that
        // fragment receives request code 5.
        if (index != 0) {
            index--;
            int fragmentSize;
            if(fm.getFragments()==null){
                fragmentSize=0;
            }else{
                fragmentSize=fm.getFragments().size();
            }
            // An index outside the manager's current list, including any index when the list is
            // empty, is logged and dropped.
            if (fragmentSize== 0 || index < 0 || index >= fragmentSize) {
                Log.w(tag, "Activity result fragment index out of range: 0x"
                    + Integer.toHexString(requestCode));
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag == null) {
                Log.w(tag, "Activity result no fragment exists for index: 0x"
                    + Integer.toHexString(requestCode));
            } else {
                dispatchActivityResult(frag, requestCode, resultCode, data);
            }
        }
    }

    private void dispatchActivityResult(Fragment mFragments, int requestCode, int resultCode, Intent data) {

        // The full requestCode is passed down through the recursion and masked at each level, so
        // every fragment in the subtree sees only the lower 16 bits; null children are skipped.
        mFragments.onActivityResult(requestCode & 0xffff, resultCode, data);
        FragmentManager cmf = mFragments.getChildFragmentManager();
        List fs = cmf.getFragments();
        if (fs != null) {
            for (Object f : fs) {
                Fragment frag = (Fragment) f;
                if (frag != null) dispatchActivityResult(frag,requestCode, resultCode, data);
            }
        }
    }

    public int getColorById(int id) {
         return getResources().getColor(id);
    }
}
