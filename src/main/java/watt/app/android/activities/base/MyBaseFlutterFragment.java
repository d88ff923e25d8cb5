/*
 * Base Flutter Boost fragment that ties an RxJava CompositeDisposable to the view's lifetime: it
 * is created with the tag and host fields when the view is created, and disposed when the view is
 * destroyed.
 */
package watt.app.android.activities.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import io.reactivex.disposables.CompositeDisposable;

public class MyBaseFlutterFragment extends FlutterBoostFragment {
    protected String tag;
    protected CompositeDisposable disposables = null;
    protected Context activity;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, null);
        // A new container is made for each view because a disposed CompositeDisposable would
        // dispose anything added to it later.
        disposables = new CompositeDisposable();
        tag = this.getClass().getSimpleName();
        activity = this.getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // disposables stays null until onViewCreated has run, so this check covers onDestroyView
        // without a prior onViewCreated.
        if(disposables != null) {
            if (!disposables.isDisposed()) {
                disposables.dispose();
            }
        }
    }

    @Override
    protected void C() {
    }
}
