/*
 * Sends the push toggle's new state to the server: on each check change it builds
 * ReceiveSwitchParams from the current account's session fields and the stored reg_id preference,
 * then executes a ReceiveSwitchReq.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lantenor.app.api.ReceiveSwitchParams;
import com.lantenor.app.api.ReceiveSwitchReq;

class ReceiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    ReceiveSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ReceiveSwitchParams query = new ReceiveSwitchParams();
        UserAccount ua = AccountManager.getInstance().getAccount(this.fragment.getActivity());
        query.expiredTime = ua.expiredTime;
        query.sessionKey = ua.sessionKey;
        query.staffId = ua.staffId;
        query.pushSwitch = isChecked;
        query.equipmentId = PreferenceHelper.getInstance().getString("reg_id");

        // The params travel to the request as its tag.
        new ReceiveSwitchReq(this.fragment.getActivity()).setTag(query).execute();
    }
}
