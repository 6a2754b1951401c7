/*
 * Settings screen: it inflates fragment_settings, wires its rows to one click handler, shows the
 * app version and registers update checking. Most rows open SecondActivity with a web page URL,
 * adding the session query for the feedback, password and profile pages; logout opens a
 * confirmation dialog, and the update row starts a manual check. The push toggle reports changes
 * through ReceiveSwitchListener, and update results come back through UpdateStatusListener or
 * UpdateCheckListener, which reach into this fragment.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lantenor.app.R;
import com.lantenor.app.ui.activity.MainActivity;
import com.lantenor.app.ui.activity.SecondActivity;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated layout, which is recreated on every onCreateView.
     */
    private View rootView; // 缓存Fragment view
    private ToggleButton pushToggle;
    private TextView versionText;
    private TextView logoutText;
    /**
     * Package-private so that UpdateStatusListener can show it when an update exists.
     */
    ImageView systemUpdateIcon;
    private TextView shareText;
    private TextView systemUpdateText;
    private TextView userInfoText;
    private TextView newbieHelpText;
    private TextView feedbackText;
    private TextView modifyPasswordText;
    private TextView aboutText;
    /**
     * Set in onCreateView; the cast fails unless the host activity is a MainActivity.
     */
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout_ attributes of the root element are ignored.
        rootView = inflater.inflate(R.layout.fragment_settings, null);
        // initViews runs before mainActivity is set and relies only on getActivity(), which is
        // already available here.
        this.initViews();
        mainActivity = (MainActivity) getActivity();
        return rootView;
    }

    /**
     * 获取View对象及设置监听器
     */
    private void initViews() {
        logoutText = (TextView) rootView.findViewById(R.id.tv_logout);
        pushToggle = (ToggleButton) rootView.findViewById(R.id.tb_toggle);
        versionText = (TextView) rootView.findViewById(R.id.tv_version);
        shareText = (TextView) rootView.findViewById(R.id.tv_share);
        systemUpdateIcon = (ImageView) rootView.findViewById(R.id.iv_system_update);
        systemUpdateText = (TextView) rootView.findViewById(R.id.tv_system_update);
        newbieHelpText = (TextView) rootView.findViewById(R.id.tv_newbie_help);
        feedbackText = (TextView) rootView.findViewById(R.id.tv_feedback);
        modifyPasswordText = (TextView) rootView.findViewById(R.id.tv_modify_password);
        aboutText = (TextView) rootView.findViewById(R.id.tv_about);
        userInfoText = (TextView) rootView.findViewById(R.id.tv_user_info);

        // logoutText gets this listener again in setupListeners; the second call just replaces it
        // with the same one.
        logoutText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        newbieHelpText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        modifyPasswordText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        userInfoText.setOnClickListener(this);

        this.showVersionName();
        // checkForUpdate only registers the status listener; it does not start a check itself.
        this.checkForUpdate();
        this.setupListeners();
    }

    /**
     * 显示版本号
     */
    private void showVersionName() {
        String updateVersionName = null;
        try {
            updateVersionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the lookup fails, the text reads "Vnull".
        versionText.setText("V" + updateVersionName);
    }

    /**
     * 设置按钮监听事件
     */
    private void setupListeners() {
        logoutText.setOnClickListener(this);
        // systemUpdateText gets its click listener only here, not in the list in initViews.
        systemUpdateText.setOnClickListener(this);
        // A new listener is made per view creation; every toggle change, including one set from
        // code, sends a request.
        pushToggle.setOnCheckedChangeListener(new ReceiveSwitchListener(this));
    }

    /**
     * 手动检查更新，并提示检查结果
     */
    private void checkUpdateManually() {
        // Auto popup is off so results reach UpdateCheckListener first; it turns the popup back on
        // only for statuses it does not toast.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
        XiaomiUpdateAgent.update(getActivity());
    }

    /**
     * 检查更新状态，有新版本时显示提示图标
     */
    private void checkForUpdate() {
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(new UpdateStatusListener(this));
    }

    @Override
    public void onDestroy() {
        XiaomiUpdateAgent.setUpdateListener(null); // 不再回调已销毁的Fragment
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                DialogHelper.showLogoutDialog(getActivity());
                break;

            case R.id.tv_system_update:
                this.checkUpdateManually(); // 手动检查更新
                break;
            case R.id.tv_share:
                Intent shareIntent = new Intent(getActivity(), SecondActivity.class);
                // The share, help and about pages get their URL without session parameters.
                shareIntent.putExtra("url", "http://www.app.example/api/index.php?c=home&a=share");
                startActivity(shareIntent);
                break;
            case R.id.tv_newbie_help:
                Intent newbieHelpIntent = new Intent(getActivity(), SecondActivity.class);
                newbieHelpIntent.putExtra("url", "http://www.app.example/api/index.php?c=home&a=help");
                startActivity(newbieHelpIntent);
                break;
            case R.id.tv_feedback:
                Intent feedbackIntent = new Intent(getActivity(), SecondActivity.class);
                // The session query follows the page parameters, e.g.
                // "...&a=suggest&staff_id=...".
                feedbackIntent.putExtra("url", "http://www.app.example/api/index.php?c=home&a=suggest" + SessionParams.buildSessionQuery(getActivity()));
                startActivity(feedbackIntent);
                break;
            case R.id.tv_modify_password:
                Intent changePasswordIntent = new Intent(getActivity(), SecondActivity.class);
                changePasswordIntent.putExtra("url", "http://www.app.example/api/index.php?c=staff&a=change_password" + SessionParams.buildSessionQuery(getActivity()));
                startActivity(changePasswordIntent);
                break;
            case R.id.tv_about:
                Intent aboutIntent = new Intent(getActivity(), SecondActivity.class);
                aboutIntent.putExtra("url", "http://www.app.example/api/index.php?c=home&a=about");
                startActivity(aboutIntent);
                break;
            case R.id.tv_user_info:
                Intent changeProfileIntent = new Intent(getActivity(), SecondActivity.class);
                changeProfileIntent.putExtra("url", "http://www.app.example/api/index.php?c=staff&a=change_profile" + SessionParams.buildSessionQuery(getActivity()));
                startActivity(changeProfileIntent);
                break;
            default:
                break;
        }
    }
}
