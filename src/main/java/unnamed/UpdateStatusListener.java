package unnamed;

import android.view.View;

class UpdateStatusListener implements com.xiaomi.market.sdk.c {
    final SettingsFragment fragment;

    UpdateStatusListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int status, com.xiaomi.market.sdk.a result) {
        if (status == 0) {
            fragment.systemUpdateIcon.setVisibility(View.VISIBLE);
        }
    }
}
