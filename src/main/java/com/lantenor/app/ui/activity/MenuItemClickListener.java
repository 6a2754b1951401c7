/*
 * Opens the tapped side-menu entry in the main screen, then slides the menu shut.
 */
package com.lantenor.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import unnamed.BannerItem;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        BannerItem linkInfo = activity.menuItems.items.get(pos);
        String linkUrl = linkInfo.linkUrl;
        // Entries flagged needLogin == 1 get appParam added by plain string concatenation, with no
        // separator inserted.
        if (linkInfo.needLogin == 1) {
            linkUrl += activity.appParam;
        }
        activity.loadUrl(linkUrl);
        // Closing the menu after loadUrl reveals the content view that shows the new page.
        activity.slidingMenu.showContent();
    }
}
