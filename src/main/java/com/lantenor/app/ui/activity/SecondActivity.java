/*
 * Shows one web page from the "url" extra in a BaseWebView made in code, with a title bar whose
 * back and right JavaScript buttons the page controls through callbacks. Loading waits until the
 * first onStart. finishPages and onActivityResult close a chain of these pages: each one finishes
 * and returns "num" minus one to its caller. openMenu starts MainActivity and broadcasts the URL
 * for it to load.
 */
package com.lantenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantenor.app.R;
import com.lantenor.app.ui.dialog.ProgressDialogFragment;
import com.lantenor.app.ui.widget.BaseWebView;

public class SecondActivity extends BaseWebViewActivity implements View.OnClickListener{
    private BaseWebView webView; // webview
    private LinearLayout webContainer;// container
    private String pageUrl; // 加载的url
    /**
     * Set false by backSwitch(0), which makes the back key do nothing; backSwitch(1) sets it true
     * again.
     */
    private boolean canGoBack = true;
    /**
     * Set in onCreate and cleared by the first onStart, so the page loads once.
     */
    private boolean pendingLoad = false;
    private String rightAction; //右边按钮的action

    private ImageView leftButton; //左边按钮 返回
    private TextView titleView; // 标题
    private TextView rightButton; // 右边按钮

    private void loadUrl(String url) {
        // The right button stays hidden until the new page asks for it; onReady dismisses the
        // progress dialog.
        hiddenRightButton(webView);
        webView.loadUrl(url);

        ProgressDialogFragment.showProgress(this, getString(R.string.loading), true);
    }

    private void initViews() {
        leftButton = (ImageView)findViewById(R.id.iv_title_bar_left_btn);
        leftButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title_bar_title);
        rightButton = (TextView)findViewById(R.id.tv_title_bar_right_btn);
        rightButton.setOnClickListener(this);

        leftButton.setImageResource(R.mipmap.iconfont_fanhui1);
        webContainer = (LinearLayout)findViewById(R.id.ll_webview);
    }

    @Override
    public void finishPages(BaseWebView webview, int finishCount) {
        // Example: finishCount 3 returns num 2 and finishes. A caller that gets that reply under
        // request code 2000 returns 1 and finishes, the next returns 0, and the page receiving 0
        // stays open, so 3 pages close. Zero or less does nothing.
        if (finishCount > 0) {
            Intent intent = new Intent();
            intent.putExtra("num", finishCount - 1);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void showLeftButton(BaseWebView ChildWebView) {
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void backSwitch(BaseWebView ChildWebView, int allowBack, String callback) {
        // Values other than 0 and 1 leave the button and flag unchanged; the callback is run in
        // every case.
        if (allowBack == 0) {
            leftButton.setVisibility(View.INVISIBLE);
            canGoBack = false;
        }else if (allowBack == 1) {
            canGoBack = true;
        }
        evaluateJs(webView, callback, "");
    }

    @Override
    public void hiddenRightButton(BaseWebView ChildWebView) {
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public void showRightButton(BaseWebView ChildWebView, String title, String action) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
        rightAction = action;
    }

    @Override
    public void handleUrl(String url) {
        // Reloads the current page when its URL contains the given text; null is ignored.
        if ((url != null) && webView.getUrl().contains(url)) {
            loadUrl(webView.getUrl());
        }
    }

    @Override
    public void hiddenLeftButton(BaseWebView ChildWebView) {
        leftButton.setVisibility(View.GONE);
    }

    /**
     * 打开主页面并通知其加载url
     */
    @Override
    public void openMenu(BaseWebView ChildWebView, String url) {
       // Starts MainActivity, then broadcasts the OpenMenu action that MainActivity's receiver is
       // registered for, carrying the URL, which may be null.
       Intent intent = new Intent(this, MainActivity.class);
       startActivity(intent);

       Intent intentUrl = new Intent("com.lantenor.app.action.OpenMenu");
       intentUrl.putExtra("url", url);
       sendBroadcast(intentUrl);
    }

    @Override
    public void onReceivedTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onReady() {
        ProgressDialogFragment.hideProgress(this);
    }


    /* Result of activities */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2000 is handled. A missing intent or a num of 0 keeps this page open;
        // a positive num finishes it and passes num minus one further back.
        switch (requestCode) {
            case 2000:
                if ((data != null)) {
                    int finishCount = data.getIntExtra("num", 0);
                    if (finishCount > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("num", finishCount - 1);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * set listeners
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left button always finishes, even when canGoBack is false, though backSwitch(0)
            // makes it invisible.
            case R.id.iv_title_bar_left_btn:
                finish();
                break;
            case R.id.tv_title_bar_right_btn:
                evaluateJs(webView, rightAction, "");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        // show html
        webView = new BaseWebView(this);
        webView.setCurrentWebViewInterface(this);
        pageUrl = getIntent().getStringExtra("url");
        pendingLoad = true;

        initViews();
        webContainer.addView(webView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It finishes the page only when canGoBack is set and
        // never goes back in the web view's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack)
                finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The deferred load runs on the first start, after the web view has been attached in
        // onCreate.
        if (pendingLoad) {
            pendingLoad = false;
            loadUrl(pageUrl);
        }
    }
}
