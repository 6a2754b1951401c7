/*
 * A Runnable that slides the menu of the wrapper's activity back to its content view, ready to be
 * posted to a handler or view.
 */
package com.lantenor.app.ui.activity;

class MenuRefreshTask implements Runnable {
    final MainViewWrapper holder;

    MenuRefreshTask(MainViewWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.slidingMenu.showContent();
    }
}
