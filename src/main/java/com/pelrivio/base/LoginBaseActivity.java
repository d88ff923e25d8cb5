/*
 * Lets every open screen of this type close together. Each instance is registered with the default
 * EventBus while alive, and finishAll posts a FINISH message that each registered instance, this
 * one included, answers by calling finish.
 */
package com.pelrivio.base;

import android.os.Bundle;

import com.pelrivio.eventbus.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginBaseActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override public void finishAll() {
        EventBus.getDefault().post(new EventMessage("FINISH"));
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        if ("FINISH".equals(message.type)) {
            finish();
        }
    }


}
