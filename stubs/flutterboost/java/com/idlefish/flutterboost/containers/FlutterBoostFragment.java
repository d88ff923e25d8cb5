/*
 * Stand-in for FlutterBoost's FlutterBoostFragment (com.idlefish.flutterboost.containers), which
 * no registry here serves: a fragment container for a Flutter page. The Flutter engine cannot draw
 * here, so its view is an empty container. C() is the container's hook run once its view exists;
 * it is named as the app's subclass overrides it (the only name the code gives), and does nothing
 * by default.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FlutterBoostFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        C();
    }

    protected void C() {
    }
}
