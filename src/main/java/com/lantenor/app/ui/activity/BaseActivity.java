/*
 * Base screen for the app's activities. It sets up a sliding side menu that stays disabled unless
 * a subclass turns it on first. It also registers an ActivityFinishReceiver for the "finish"
 * broadcast action. onDestroy unregisters that receiver and sets destroyed, so later callbacks can
 * check the flag.
 */
package com.lantenor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lantenor.app.R;

/**
 * Activity的基类
 */
public class BaseActivity extends SlidingFragmentActivity {
    /**
     * 当前Activity是否可以滑动
     */
    private boolean slidingEnabled = false;
    /**
     * 当前Activity是否已销毁
     */
    protected boolean destroyed = false;
    /**
     * 结束当前页面的receiver
     */
    private BroadcastReceiver finishReceiver = new ActivityFinishReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setSlidingEnabled(slidingEnabled);
        setBehindContentView(R.layout.activity_menu);

        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        registerReceiver(finishReceiver, filter);
    }

    /**
     * 设置当前页面是否可以slide，这个需要在onCreate方法执行前执行，否则无效
     */
    protected void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
        // destroyed is set after super.onDestroy, so it stays false until teardown is done.
        // Subclasses test it, together with isFinishing, before acting on late asynchronous
        // results.
        destroyed = true;
    }
}
