/*
 * Settings screen that shows card ids arriving over EventBus as ADD_SIGN_CARDID while the activity
 * exists. It registers in onCreate and unregisters in onDestroy.
 */
package com.meltera.intelligenceClient.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meltera.intelligenceClient.R;
import com.meltera.intelligenceClient.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings: shows the last card id read by the card reader while this screen is on top.
 */
public class SettingActivity extends Activity {
    private TextView tvCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tvCardId = findViewById(R.id.tvCardId);
        // Registration is paired with unregister in onDestroy; without it the bus would keep this
        // activity.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN delivery lets the handler touch the TextView whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardId(MessageEvent<String> messageEvent) {
        // Other message types on the bus are ignored.
        if (messageEvent.getMessage() == MessageEvent.ADD_SIGN_CARDID) {
            tvCardId.setText(messageEvent.getBody());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
