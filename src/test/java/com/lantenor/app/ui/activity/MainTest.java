/*
 * Exercises the main screen against the local back end: the start page and its title, and the side
 * menu filled from staff_shop_info. It also covers menu and settings buttons that load pages or
 * open SecondActivity, badge broadcasts, back-to-exit, an expired session, the push switch,
 * update-check answers and logout through login. Each test seeds an account, except the
 * expired-session one, and starts with START_URL plus the session query. Checks read the web
 * view's last loaded URL, view texts, toasts and the server's staff record, using AppDriver.await
 * for network replies and idleFor(0) for main-thread work.
 */
package com.lantenor.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lantenor.app.AppDriver;
import com.lantenor.app.AppTestCase;
import com.lantenor.app.LanteNorApp;
import com.lantenor.app.R;
import com.lantenor.app.api.tool.ApiResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountManager;
import unnamed.SessionParams;
import unnamed.UserAccount;

public class MainTest extends AppTestCase {
    /**
     * Start page without the session; startMain appends the query built from the stored account.
     */
    private static final String START_URL = "http://www.app.example/api/index.php?c=pu&a=shop_info";
    private MainActivity main;
    /**
     * The session query used at start, reused to build expected URLs.
     */
    private String session;

    private void startMain() {
        session = SessionParams.buildSessionQuery(app());
        main = AppDriver.start(MainActivity.class, new Intent().putExtra("url", START_URL + session));
    }

    private ShadowWebView web() {
        return shadowOf(main.mainWebView);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The title bar's left button opens the menu and sends the shop-info request. The wait for the
     * all-orders count "120" shows that the reply has been put on screen.
     */
    private void openMenu() throws Exception {
        main.findViewById(R.id.fl_title_bar_left_btn).performClick();
        assertTrue(main.slidingMenu.isMenuShowing());
        AppDriver.await(() -> text(R.id.tv_all_order).equals("120"));
    }

    @Test
    public void mainLoadsStartPageAndMenuShowsTheShop() throws Exception {
        loginSeed();
        startMain();
        assertEquals(START_URL + session, web().getLastLoadedUrl());
        // The "progress" fragment stays from the first load until onPageFinished; idleFor(0) then
        // lets its removal run.
        assertNotNull(main.getFragmentManager().findFragmentByTag("progress"));
        web().getWebChromeClient().onReceivedTitle(main.mainWebView, "我的店铺");
        assertEquals("我的店铺", text(R.id.tv_title_bar_title));
        web().getWebViewClient().onPageFinished(main.mainWebView, START_URL);
        AppDriver.idleFor(0);
        assertNull(main.getFragmentManager().findFragmentByTag("progress"));

        openMenu();
        // Seeded shop values: a balance with two decimals and a unit, plus today and month order
        // counts. The operating-status row is shown before the shop is opened.
        assertEquals("余额：1288.50元", text(R.id.tv_menu_balance));
        assertEquals("账号：" + SEED_PHONE, text(R.id.tv_username));
        assertEquals("3", text(R.id.tv_today_order));
        assertEquals("36", text(R.id.tv_month_order));
        assertTrue(visible(R.id.ll_operating_status));
        ListView menuList = (ListView) main.findViewById(R.id.lv_menu_list);
        // The menu list has three entries, and row 1's icon arrives through Volley's image loader.
        assertEquals(3, menuList.getAdapter().getCount());
        View row = menuList.getAdapter().getView(1, null, menuList);
        assertEquals("经营数据", ((TextView) row.findViewById(R.id.tv_menu_list_name)).getText().toString());
        AppDriver.await(() -> {
            AppDriver.idleFor(100); // Volley's ImageLoader hands its replies on in batches 100 ms apart
            return ((ImageView) row.findViewById(R.id.iv_menu_list_icon)).getDrawable() != null;
        });

        // Item 0 loads its page with the session appended and closes the menu. Item 2's URL is
        // loaded without the session query.
        menuList.performItemClick(null, 0, 0);
        assertEquals("http://www.storefront.example/api/index.php?c=pu&a=goods" + session, web().getLastLoadedUrl());
        assertFalse(main.slidingMenu.isMenuShowing());
        main.slidingMenu.showMenu();
        menuList.performItemClick(null, 2, 2);
        assertEquals("http://www.storefront.example/api/index.php?c=home&a=school", web().getLastLoadedUrl());
    }

    @Test
    public void menuButtonsLoadTheirPagesAndStartOperating() throws Exception {
        loginSeed();
        startMain();
        List<Object> finished = new ArrayList<>();
        // Collects the tag of every finished request on the app's queue, so the test can count
        // shop-info requests.
        LanteNorApp.getInstance().getRequestQueue().addRequestFinishedListener(r -> finished.add(r.getTag()));
        openMenu();
        AppDriver.await(() -> Collections.frequency(finished, "staff_shop_info") == 2); // the click and the open listener
        // The proxy port is pointed at a port that was bound and then closed. The next two
        // shop-info requests fail to connect and end with the "网络不可用" toast; the old port is put
        // back afterwards.
        String port = System.getProperty("http.proxyPort");
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        main.findViewById(R.id.fl_title_bar_left_btn).performClick();
        AppDriver.await(() -> Collections.frequency(finished, "staff_shop_info") == 4);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        System.setProperty("http.proxyPort", port);
        // Start operating hides the status row and loads the start page on the storefront host. It
        // also posts shop_open_status_update, after which the server's shop open_status is 1.
        main.findViewById(R.id.tv_start_operating).performClick();
        assertFalse(visible(R.id.ll_operating_status));
        assertEquals(START_URL.replace("www.app.example", "www.storefront.example") + session, web().getLastLoadedUrl());
        AppDriver.await(() -> finished.contains("shop_open_status_update"));
        assertEquals(1, server.staff(SEED_PHONE).getJSONObject("shop").getInt("open_status"));

        // Pairs of a view id, as a string to fit the array, and the page it loads before the
        // session suffix.
        String[][] buttons = {
                {String.valueOf(R.id.rl_message), "http://www.storefront.example/api/index.php?c=staff&a=message"},
                {String.valueOf(R.id.ll_all_shop_order), "http://www.storefront.example/api/index.php?c=pu&a=order"},
                {String.valueOf(R.id.ll_shop_list), "http://www.storefront.example/api/index.php?c=pu&a=shop"},
        };
        for (String[] button : buttons) {
            main.slidingMenu.showMenu();
            main.findViewById(Integer.parseInt(button[0])).performClick();
            assertEquals(button[1] + session, web().getLastLoadedUrl());
            assertFalse(main.slidingMenu.isMenuShowing());
        }
    }

    @Test
    public void badgesFollowPushesAndSurviveARestart() throws Exception {
        loginSeed();
        startMain();
        // After a type 1 badge of "3" and a type 2 badge of "0", the message count reads 3, and
        // both the order dot and the title-bar dot are shown.
        main.sendBroadcast(new Intent("com.lantenor.app.action.XioaMiPush").putExtra("type", 1).putExtra("badge", "3"));
        main.sendBroadcast(new Intent("com.lantenor.app.action.XioaMiPush").putExtra("type", 2).putExtra("badge", "0"));
        AppDriver.idleFor(0);
        assertEquals("3", text(R.id.tv_message_red_big));
        assertTrue(visible(R.id.iv_all_order_info));
        assertTrue(visible(R.id.iv_title_bar_left_btn_red));

        // A type 1 push with "source" 1 starts MainActivity again and hides the message badge. The
        // manifest's singleTask mode means the running instance receives it.
        main.sendBroadcast(new Intent("com.lantenor.app.action.XioaMiPush").putExtra("type", 1).putExtra("source", 1));
        AppDriver.idleFor(0);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(new ComponentName(main, MainActivity.class), 0).launchMode);
        assertFalse(visible(R.id.tv_message_red_big));

        main.sendBroadcast(new Intent("com.lantenor.app.action.OpenMenu").putExtra("url", "http://www.storefront.example/x"));
        AppDriver.idleFor(0);
        assertEquals("http://www.storefront.example/x", web().getLastLoadedUrl());

        // A badge of 5 set before finish is shown again by a fresh MainActivity, so badge values
        // outlive the activity.
        main.sendBroadcast(new Intent("com.lantenor.app.action.XioaMiPush").putExtra("type", 1).putExtra("badge", "5"));
        AppDriver.idleFor(0);
        main.finish();
        startMain();
        assertEquals("5", text(R.id.tv_message_red_big));
        assertTrue(visible(R.id.iv_all_order_info));
    }

    @Test
    public void backTwiceExitsAndErrorCodesReachTheScreen() throws Exception {
        loginSeed();
        startMain();
        openMenu();
        // Error code 1601 for shop info resets the menu to a 0.00 balance and 0 orders.
        main.onResult("staff_shop_info", new ApiResult(1601, null));
        assertEquals("余额：0.00元", text(R.id.tv_menu_balance));
        assertEquals("0", text(R.id.tv_all_order));

        // The first back press only shows a toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        // Stores an account whose session key the server does not know. Opening the menu sends
        // shop info, and the reply makes the screen toast, start LoginActivity and finish.
        storeAccount("no-such-session", 3600);
        startMain();
        main.findViewById(R.id.fl_title_bar_left_btn).performClick();
        AppDriver.await(() -> main.isFinishing());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowVersionPagesPushAndUpdates() throws Exception {
        loginSeed();
        startMain();
        // Settings takes over the title and shows the version. Each item starts SecondActivity,
        // and only feedback, change password and profile carry the session query.
        main.findViewById(R.id.iv_setting).performClick();
        AppDriver.idleFor(0);
        assertEquals("设置", text(R.id.tv_title_bar_title));
        assertEquals("V1.0.0", text(R.id.tv_version));

        String[][] pages = {
                {String.valueOf(R.id.tv_share), "http://www.app.example/api/index.php?c=home&a=share"},
                {String.valueOf(R.id.tv_newbie_help), "http://www.app.example/api/index.php?c=home&a=help"},
                {String.valueOf(R.id.tv_feedback), "http://www.app.example/api/index.php?c=home&a=suggest" + session},
                {String.valueOf(R.id.tv_modify_password), "http://www.app.example/api/index.php?c=staff&a=change_password" + session},
                {String.valueOf(R.id.tv_about), "http://www.app.example/api/index.php?c=home&a=about"},
                {String.valueOf(R.id.tv_user_info), "http://www.app.example/api/index.php?c=staff&a=change_profile" + session},
        };
        for (String[] page : pages) {
            main.findViewById(Integer.parseInt(page[0])).performClick();
            Intent second = shadowOf(main).getNextStartedActivity();
            assertEquals(SecondActivity.class.getName(), second.getComponent().getClassName());
            assertEquals(page[1], second.getStringExtra("url"));
        }

        // The toggle writes push_switch to the server. The optInt default of -1 keeps the first
        // wait from passing before the field exists.
        ToggleButton toggle = (ToggleButton) main.findViewById(R.id.tb_toggle);
        toggle.setChecked(true);
        AppDriver.await(() -> server.staff(SEED_PHONE).optInt("push_switch", -1) == 1);
        toggle.setChecked(false);
        AppDriver.await(() -> server.staff(SEED_PHONE).optInt("push_switch") == 0);

        // Answer 0 makes update() show the update dot. Answers 1, 3 and 4 each show their own
        // toast when the update row is clicked.
        com.xiaomi.market.sdk.XiaomiUpdateAgent.setAnswer(0);
        com.xiaomi.market.sdk.XiaomiUpdateAgent.update(main);
        assertTrue(visible(R.id.iv_system_update));
        String[][] answers = {{"1", "已是最新版本"}, {"3", "网络不可用"}, {"4", "检查更新失败"}};
        for (String[] answer : answers) {
            com.xiaomi.market.sdk.XiaomiUpdateAgent.setAnswer(Integer.parseInt(answer[0]));
            main.findViewById(R.id.tv_system_update).performClick();
            AppDriver.idleFor(0);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        UserAccount account = loginSeed();
        // Built with a controller instead of AppDriver so the activity can be destroyed later and
        // its receivers checked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("url", START_URL + SessionParams.buildSessionQuery(app()))).setup();
        main = controller.get();
        main.findViewById(R.id.iv_setting).performClick();
        AppDriver.idleFor(0);
        // The logout dialog's positive button logs out and opens login. The server must then
        // reject the old session key with code 1403.
        main.findViewById(R.id.tv_system_update).performClick();
        main.findViewById(R.id.tv_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出当前账号吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleFor(0);
        Activity login = AppDriver.follow(main);
        assertEquals(LoginActivity.class, login.getClass());
        assertFalse(AccountManager.getInstance().isLoggedIn(app()));
        JSONObject session = new JSONObject().put("staff_id", 1).put("session_key", account.sessionKey);
        AppDriver.await(() -> post("staff_shop_info", session).getInt("code") == 1403);

        // Destroying the activity must unregister its ActivityFinishReceiver. Logging in again
        // with the seed phone and password then leads back to MainActivity.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().noneMatch(r ->
                r.getBroadcastReceiver() instanceof ActivityFinishReceiver
                        && ((ActivityFinishReceiver) r.getBroadcastReceiver()).activity == main));
        ((EditText) login.findViewById(R.id.et_username)).setText(SEED_PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, AppDriver.follow(login).getClass());
    }
}
