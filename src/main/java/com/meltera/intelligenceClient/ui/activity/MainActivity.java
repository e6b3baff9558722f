/*
 * Start screen: it records the orientation in App.isLand, shows FragmentMain, and lets that
 * fragment take back presses first.
 */
package com.meltera.intelligenceClient.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meltera.intelligenceClient.App;
import com.meltera.intelligenceClient.R;
import com.meltera.intelligenceClient.backhandler.FragmentBackHandler;
import com.meltera.intelligenceClient.ui.fragment.FragmentMain;

/**
 * The start screen: hosts FragmentMain and hands it the back presses.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is built, so code that runs during layout can read it.
        App.isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setContentView(R.layout.activity_main);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack two.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new FragmentMain()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        // The back press is consumed when the fragment handles it; otherwise the activity's
        // default behaviour runs.
        if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
