/*
 * Click handler for the guide's start button: it records the guide as shown, then leaves for
 * login, in that order.
 */
package unnamed;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideAdapter adapter;

    GuideClickListener(GuideAdapter guideAdapter) {
        adapter = guideAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.saveGuideVersion();
        adapter.startLogin();
    }
}
