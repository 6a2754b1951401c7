/*
 * Shows a full-screen splash and chooses the next screen. decideStartPage compares the stored
 * guide flag and version code with the installed version, then posts a message to a SplashHandler.
 * The handler calls navigateTo, which finishes the splash and opens the guide or login screen
 * without a transition. A session refresh request starts at the same time, and the back key is
 * swallowed so the splash cannot be dismissed early.
 */
package com.lantenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.lantenor.app.R;
import com.lantenor.app.api.RefreshSessionReq;

import unnamed.PreferenceHelper;

public class SplashActivity extends Activity {
    private SplashHandler handler;

    private void refreshSession() {
        new RefreshSessionReq(this).execute();
    }

    /**
     * msgId 0 opens LoginActivity and 1 opens GuideActivity; any other id starts nothing and
     * leaves the splash open.
     */
    final void navigateTo(int msgId) {
        Intent intent = null;
        switch (msgId) {
            case 0:
                intent = new Intent(this, LoginActivity.class);
                finish();
                break;
            case 1:
                intent = new Intent(this, GuideActivity.class);
                finish();
                break;
        }
        overridePendingTransition(0,0);  //取消跳转动画
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    }

    private void decideStartPage() {
        // The handler holds this activity only weakly, so a delayed message does not keep a closed
        // splash in memory.
        handler = new SplashHandler(this);
        // If the package lookup fails, versionCode stays 0, no stored version can be lower, and
        // only the guide flag decides.
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // For example, after an update from version 5 to 6 with isGuide true, the stored 5 is
        // below 6, so the guide shows at once; with matching versions, login follows after 2000
        // ms.
        boolean isGuide = preferences.getBoolean("isGuide");
        int vCode = preferences.getInt("versionCode");
        // 1: 引导页, 0: 延时进入登录页
        if (!isGuide || vCode < versionCode) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessageDelayed(0,2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        decideStartPage();
        // The session refresh starts after the navigation message is queued; navigation does not
        // wait for it.
        refreshSession();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user waits for the immediate or timed
        // navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //通过KEYCODE判断
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
