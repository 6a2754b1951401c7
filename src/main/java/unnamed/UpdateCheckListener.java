package unnamed;

import com.lantenor.app.R;

class UpdateCheckListener implements com.xiaomi.market.sdk.c {
    final SettingsFragment fragment;

    UpdateCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int status, com.xiaomi.market.sdk.a result) {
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
                com.xiaomi.market.sdk.b.a(true);
                break;
        }
    }
}
