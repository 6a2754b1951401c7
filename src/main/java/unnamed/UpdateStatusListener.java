/*
 * Reacts to an update check registered on the settings screen: status 0 makes the fragment's
 * update icon visible, and other statuses leave it unchanged.
 */
package unnamed;

import android.view.View;

import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

class UpdateStatusListener implements XiaomiUpdateListener {
    final SettingsFragment fragment;

    UpdateStatusListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse result) {
        if (status == 0) {
            fragment.systemUpdateIcon.setVisibility(View.VISIBLE);
        }
    }
}
