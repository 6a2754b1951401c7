/*
 * Handles the result of a manual update check started from settings: statuses 1, 3 and 4 toast the
 * fragment's no-update, no-network and failed messages, and any other status switches the SDK's
 * auto popup back on.
 */
package unnamed;

import com.lantenor.app.R;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

class UpdateCheckListener implements XiaomiUpdateListener {
    final SettingsFragment fragment;

    UpdateCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse result) {
        switch (status) {
            case 1:
                ToastUtil.show(this.fragment.getActivity(),
                        this.fragment.getString(R.string.status_no_update));
                break;
            case 3:
                ToastUtil.show(this.fragment.getActivity(),
                        this.fragment.getString(R.string.status_no_net));
                break;
            case 4:
                ToastUtil.show(this.fragment.getActivity(),
                        this.fragment.getString(R.string.status_failed));
                break;
            default:
                // Auto popup was turned off before the check, so this is the only path here that
                // turns it back on.
                XiaomiUpdateAgent.setUpdateAutoPopup(true);
                break;
        }
    }
}
