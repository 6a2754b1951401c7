package com.lantenor.app.ui.activity;

/**
 * Run off the UI thread after a menu link is opened: posts MenuRefreshTask back to the UI thread.
 */
class MainViewWrapper implements Runnable {
    final MainActivity activity;

    MainViewWrapper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new MenuRefreshTask(this));
    }
}
