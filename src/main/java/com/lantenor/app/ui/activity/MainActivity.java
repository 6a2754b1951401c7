/*
 * Runs the main staff screen: a title bar, a sliding side menu with shop stats and badges, and a
 * WebViewFragment whose BaseWebView reports back through this activity's callbacks. onCreate
 * builds the menu and views, starts the fragment and the push receiver, and reads the session
 * query and start URL; onStart then takes the fragment's web view and loads that URL once. Opening
 * the menu requests shop info, and the reply, matched through requestName, refreshes the balance,
 * order counts, open status and menu list. Menu taps load fixed pages through loadUrl, which hides
 * settings and shows a progress dialog until onReady.
 */
package com.lantenor.app.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.lantenor.app.R;
import com.lantenor.app.api.ShopInfoReq;
import com.lantenor.app.api.ShopOpenStatusParams;
import com.lantenor.app.api.ShopOpenStatusReq;
import com.lantenor.app.api.StaffCredentials;
import com.lantenor.app.api.tool.ApiCallback;
import com.lantenor.app.api.tool.ApiListener;
import com.lantenor.app.api.tool.ApiResult;
import com.lantenor.app.db.BadgeStore;
import com.lantenor.app.ui.dialog.ProgressDialogFragment;
import com.lantenor.app.ui.widget.BaseWebView;

import unnamed.AccountManager;
import unnamed.Analytics;
import unnamed.BannerList;
import unnamed.MenuAdapter;
import unnamed.SessionParams;
import unnamed.SettingsFragment;
import unnamed.ShopInfo;
import unnamed.ToastUtil;
import unnamed.UnreadCounts;
import unnamed.UserAccount;
import unnamed.WebViewFragment;

/**
 * MainActivity
 */
public class MainActivity extends BaseWebViewActivity implements View.OnClickListener,
        SlidingMenu.OnOpenListener, ApiCallback, ApiListener {
    /**
     * Read from AccountManager in onCreate; its userName keys the badge store, and its staffId,
     * sessionKey and expiredTime are copied into both API requests built here.
     */
    private UserAccount userInfo;

    /***** views  view *****/
    /** title **/
    private ImageView usernameButton; // 左上方的用户按钮
    private TextView titleView; // 标题 TextView
    private TextView rightButton; // 右上角的按钮
    private FrameLayout leftButtonContainer; // 左上角按钮的容器

    /** slidingMenu **/
    public SlidingMenu slidingMenu;
    /**
     * Built by initBehindTransformer, which onCreate runs before setupSlidingMenu; in the other
     * order the menu would receive null.
     */
    private SlidingMenu.CanvasTransformer behindTransformer; // 缩放的SlidingMenu动画
    /**
     * Shown when a shop info reply has openStatus 0, and hidden for 1 or as soon as start
     * operating is tapped.
     */
    private LinearLayout operatingStatusLayout; // 营业中状态按钮的Layout
    private TextView startOperatingButton; // 开始营业button
    private LinearLayout allShopOrderLayout; // 全部门店订单LinearLayout
    private LinearLayout shopListLayout; // 门店列表LinearLayout
    private ListView menuList; // 菜单ListView
    private TextView usernameView; // 用户名 TextView
    private ImageView shopIconView; // 门店图标
    private TextView balanceView; // 门店余额 TextView
    private TextView allOrderView; // 全部订单
    private TextView todayOrderView; // 今日订单
    private TextView monthOrderView; // 本月订单
    private ImageView settingButton; // 设置按钮

    /***** slidingMenu *****/
    private RelativeLayout messageLayout; // 消息通知Layout
    private TextView allOrderInfoBigView; // 全部订单通知内容
    private TextView messageRedCountView; // 消息通知内容
    private ImageView leftRedDot; // 左上按钮的红点
    private ImageView messageRedDot; // 消息通知红点
    private ImageView allOrderInfoIcon; // 全部订单提醒图标

    /*****app status/settings *****/
    private SettingsFragment settingFragment;// 设置fragment
    private WebViewFragment webFragment; // webView fragment
    /**
     * Null until onStart takes it from webFragment, so loadUrl, handleUrl and the title button
     * callbacks depend on onStart having run.
     */
    BaseWebView mainWebView;

    /***** other *****/
    private ShopInfo shopInfoResponse;
    /**
     * Parsed from the reply's menuList in onSuccess and given to the menu adapter by refreshMenu.
     */
    BannerList menuItems;
    private MainPushReceiver pushReceiver;

    /***** flag/tag *****/
    private String rightButtonAction; // 右上角按钮，点击后的JavaScript function
    /**
     * Null until the first shop info reply; a later reply with a different id reloads the shop
     * info page.
     */
    private String shopId; // 商户ID
    /**
     * Set in onCreate and cleared by the first onStart, so initialUrl loads once even though
     * onStart runs every time the activity becomes visible.
     */
    private boolean firstLoad = false; // 首次进入页面
    private boolean settingShown = false; // 设置页面是否在显示中
    /**
     * Set to "staff_shop_info" when shop info is requested and cleared after its reply is applied;
     * while it is null, onSuccess ignores every reply.
     */
    private String requestName; // 请求标识，接口回调时使用
    /**
     * Session query string from SessionParams, appended to each fixed page URL loaded here.
     */
    String appParam; // 获取session
    private String initialUrl; //初始页面的url
    /**
     * Last icon URL given to the image loader; applyShopInfo compares against it so the same icon
     * is not loaded twice.
     */
    private String shopIconUrl; // 门店图标URL
    /**
     * Title captured when settings opens and put back when it closes.
     */
    private String savedTitle; // 标题缓存
    /**
     * True until refreshMenu first creates the adapter and the item click listener; later
     * refreshes only swap the items.
     */
    private boolean firstMenuShow = true; // 第一次显示侧滑菜单
    /**
     * Wall-clock millis of the back press that showed the exit toast; starts at 0, so the first
     * press always only shows the toast.
     */
    private long lastBackPressTime; // 退出的时间间隔
    private MenuAdapter menuAdapter;
    /**
     * set balance
     * @param balance money
     */
    private void showBalance(double balance) {
        // The integer style covers index 3 up to the first '.', and the decimal style covers the
        // dot up to the next-to-last character, so the first three characters and the last one
        // keep the default style. The formatted text must contain a '.' at index 3 or later.
        // Example: for a 10-character string with the dot at 6, the spans are 3..6 and 6..9.
        String balanceStr = getString(R.string.menu_balance, balance);
        SpannableString spannable = new SpannableString(balanceStr);
        int len = balanceStr.length();
        int dotIndex = balanceStr.indexOf(".");
        spannable.setSpan(new TextAppearanceSpan(this, R.style.balance_text_int_style), 3, dotIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(this, R.style.balance_text_decimals_style), dotIndex, len - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceView.setText(spannable);
    }

    private void loadShopIcon(String imageUrl) {
        // A null or empty URL leaves both the icon and shopIconUrl unchanged.
        if (!TextUtils.isEmpty(imageUrl)) {
            shopIconUrl = imageUrl;

            // Cached in memory and on disk, drawn with corners rounded to radius 20.
            DisplayImageOptions options =
                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                            .displayer(new RoundedBitmapDisplayer(20)).build();

            ImageLoader.getInstance().displayImage(imageUrl, shopIconView, options);
        }
    }

    private void loadUnreadCounts() {
        // Stored badge counts for the current user go through the two update methods, which redraw
        // the badges and write the same values back to the store.
        UnreadCounts unreadCounts = BadgeStore.getInstance(getApplicationContext()).getBadge(userInfo.userName);

        updateMessageCount(unreadCounts.messageCount);
        updateAllOrderCount(unreadCounts.orderCount);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // title
        usernameButton = (ImageView)findViewById(R.id.iv_title_bar_left_btn);
        titleView = (TextView)findViewById(R.id.tv_title_bar_title);
        rightButton = (TextView)findViewById(R.id.tv_title_bar_right_btn);
        leftButtonContainer = (FrameLayout)findViewById(R.id.fl_title_bar_left_btn);
        leftRedDot = (ImageView)findViewById(R.id.iv_title_bar_left_btn_red);

        // slidingMenu
        messageLayout = (RelativeLayout)findViewById(R.id.rl_message);
        messageRedDot = (ImageView)findViewById(R.id.iv_message_red);
        allOrderInfoBigView = (TextView)findViewById(R.id.tv_all_order_info_big);
        messageRedCountView = (TextView)findViewById(R.id.tv_message_red_big);
        allOrderInfoIcon = (ImageView)findViewById(R.id.iv_all_order_info);
        startOperatingButton = (TextView)findViewById(R.id.tv_start_operating);
        operatingStatusLayout = (LinearLayout)findViewById(R.id.ll_operating_status);
        allShopOrderLayout = (LinearLayout)findViewById(R.id.ll_all_shop_order);
        shopListLayout = (LinearLayout)findViewById(R.id.ll_shop_list);
        menuList = (ListView)findViewById(R.id.lv_menu_list);
        usernameView = (TextView)findViewById(R.id.tv_username);
        settingButton = (ImageView)findViewById(R.id.iv_setting);
        shopIconView = (ImageView)findViewById(R.id.iv_shop_icon);
        balanceView = (TextView)findViewById(R.id.tv_menu_balance);
        allOrderView = (TextView)findViewById(R.id.tv_all_order);
        todayOrderView = (TextView)findViewById(R.id.tv_today_order);
        monthOrderView = (TextView)findViewById(R.id.tv_month_order);

        // 加载主要的WebView
        webFragment = new WebViewFragment();

        usernameButton.setVisibility(View.VISIBLE);
        // The commit is asynchronous; the fragment's web view is fetched in onStart, not here.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_frame, webFragment).commit();

        //设置 账号
        usernameView.setText(getString(R.string.menu_username, userInfo.userName));

        // set counts to 0
        showBalance(0);
    }

    /**
     * 重置余额和订单数
     */
    private void resetCounts() {
        // Used by onResult for codes 1601 and 1602; it zeroes the balance and the three order
        // counts but leaves the badges and the menu list unchanged.
        showBalance(0);
        allOrderView.setText("0");
        todayOrderView.setText("0");
        monthOrderView.setText("0");

        onEmptyHook();
    }

    /**
     *  侧滑、标题 信息 获取
     */
    private void requestShopInfo() {
        StaffCredentials credentials = new StaffCredentials();
        credentials.staffId = userInfo.staffId;
        credentials.sessionKey = userInfo.sessionKey;
        credentials.expiredTime = userInfo.expiredTime;
        // The reply arrives in onSuccess or onResult and is matched by requestName, which is set
        // on the next line.
        new ShopInfoReq(this, this, this).setTag(credentials).execute();
        requestName = "staff_shop_info";
    }

    /**
     * 门店列表
     */
    private void refreshMenu() {
        // setAdapter and the click listener are set up once; later calls give the same adapter the
        // new items and refresh the list.
        if (firstMenuShow) {
            menuAdapter = new MenuAdapter(this, menuItems);
            menuList.setAdapter(menuAdapter);
            menuList.setOnItemClickListener(new MenuItemClickListener(this));

            firstMenuShow = false;
        } else {
            menuAdapter.setItems(menuItems.items);
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void onEmptyHook(){
    }

    /** 实际处理 shopInfoResponse**/
    private void applyShopInfo() {
        // The page reloads only when the shop id changes between replies; on the first reply
        // shopId is still null, so nothing reloads.
        if (shopId != null && !shopId.equals(shopInfoResponse.shopId)) {
            loadUrl("http://www.storefront.example/api/index.php?c=pu&a=shop_info" + appParam);
        }
        shopId = shopInfoResponse.shopId;

        // A null picUrl, or the same URL as before, keeps the current icon without another load.
        if ((shopInfoResponse.picUrl != null) && !shopInfoResponse.picUrl.equals(shopIconUrl)) {
            loadShopIcon(shopInfoResponse.picUrl);
        }

        showBalance(shopInfoResponse.balance);
        allOrderView.setText(String.valueOf(shopInfoResponse.orderAll));
        todayOrderView.setText(String.valueOf(shopInfoResponse.orderToday));
        monthOrderView.setText(String.valueOf(shopInfoResponse.orderMonth));

        // Any openStatus other than 0 or 1 leaves the layout's visibility as it was.
        if (shopInfoResponse.openStatus == 0) {
            operatingStatusLayout.setVisibility(View.VISIBLE);
        } else if(shopInfoResponse.openStatus == 1) {
            operatingStatusLayout.setVisibility(View.GONE);
        }

        // Needs menuItems, which onSuccess parses just before calling here.
        refreshMenu();
    }

    /**
     * 监听器
     */
    private void bindClickListeners(){
        // Every title bar and menu view routes to onClick; this needs initViews to have found the
        // views first.
        startOperatingButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        shopListLayout.setOnClickListener(this);
        allShopOrderLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButtonContainer.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        startOperatingButton.setOnClickListener(this);
    }

    private void setupSlidingMenu() {
        // Inflates the menu layout behind the content, so initViews, which looks up the menu
        // views, must run after this.
        setBehindContentView(R.layout.activity_menu);

        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.menu_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // Touch mode 0 is the library's margin mode: the menu can be dragged open only from the
        // screen edge.
        slidingMenu.setTouchModeAbove(0);
        // Scroll scale 0 keeps the menu still while the content slides; the canvas transformer
        // supplies the menu's scaling.
        slidingMenu.setBehindScrollScale(0.0f);
        slidingMenu.setBehindCanvasTransformer(behindTransformer);
        slidingMenu.setOnOpenListener(this);
    }

    final void restartActivity() {
        // Starts a fresh MainActivity on top, then toggles this instance's menu.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        slidingMenu.toggle();
    }

    private void initBehindTransformer() {
        behindTransformer = new MenuScaleTransformer(this);
    }

    /**
     * 更新门店运营状态
     */
    private void requestStartOperating() {
        // Always asks for openStatus 1 for the current shopId. requestName is left alone, and
        // onSuccess drops any reply that is not a ShopInfo.
        ShopOpenStatusParams params = new ShopOpenStatusParams();
        params.staffId = userInfo.staffId;
        params.sessionKey = userInfo.sessionKey;
        params.expiredTime = userInfo.expiredTime;
        params.shopId = shopId;
        params.openStatus = 1;
        new ShopOpenStatusReq(this, this, this).setTag(params).execute();
    }

    /**
     * 打开侧滑，回调
     */
    @Override
    public void onOpen() {
        // Every time the menu opens, shop info is requested again, so the stats are current.
        requestShopInfo();
    }

    @Override
    public void finishPages(BaseWebView webview, int finishCount) {

    }

    @Override
    public void onSuccess(Object responseObj) {
        // Replies that arrive after the activity is destroyed or finishing are dropped, so views
        // are never updated on a dead screen.
        if (!destroyed && !isFinishing() && (requestName != null)) {
            switch (requestName) {
                case "staff_shop_info":
                    if (!(responseObj instanceof ShopInfo)) {
                        break; // the reply of another request, such as shop_open_status_update
                    }
                    shopInfoResponse = (ShopInfo)responseObj;
                    menuItems = BannerList.fromJson(shopInfoResponse.menuList);

                    applyShopInfo();

                    // Clearing requestName makes onSuccess ignore further replies until the next
                    // shop info request.
                    requestName = null;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResult(String requestName, ApiResult result) {
        if (!destroyed && !isFinishing()) {
            // Codes 1601 and 1602 are handled the same way, by zeroing the counts; all other codes
            // are ignored.
            switch (result.code){
                case 1601:
                    resetCounts();
                    break;
                case 1602:
                    resetCounts();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showLeftButton(BaseWebView ChildWebView) {
        usernameButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void backSwitch(BaseWebView ChildWebView, int allowBack, String callback) {
    }

    @Override
    public void hiddenRightButton(BaseWebView ChildWebView) {
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public void showRightButton(BaseWebView ChildWebView, String title, String action) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(title);
        rightButtonAction = action;
    }

    /**
     * 触发导航事件，重设当前显示的URL
     */
    @Override
    public void handleUrl(String url) {

        // Reloads the current page when its URL contains the given text; null is ignored. Example:
        // current page ".../order?id=5" with url "order" reloads ".../order?id=5".
        if ((url != null) && mainWebView.getUrl().contains(url)) {
            loadUrl(mainWebView.getUrl());
        }
    }

    @Override
    public void hiddenLeftButton(BaseWebView ChildWebView) {
        usernameButton.setVisibility(View.GONE);
    }

    @Override
    public void openMenu(BaseWebView ChildWebView, String url) {
        // A non-blank URL toggles the menu, loads that URL and starts MainViewWrapper on a new
        // thread. A null or blank URL only opens the menu.
        if (url != null && !url.trim().equals("")){
            slidingMenu.toggle();
            loadUrl(url);
            new Thread(new MainViewWrapper(this)).start();
        }else {
            slidingMenu.showMenu();
        }
    }

    /**
     * 加载网页
     * @param url
     */
    public void loadUrl(String url) {
        // Settings are hidden first so the web page can be seen. The right button stays hidden
        // until the page asks for it again, and the progress dialog stays until onReady.
        hideSettingFragment();

        hiddenRightButton(mainWebView);
        mainWebView.loadUrl(url);

        ProgressDialogFragment.showProgress(this, getString(R.string.loading), true);
    }

    @Override
    public void onReceivedTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 更新 消息通知 气泡
     * @param messageCount
     */
    public void updateMessageCount(String messageCount){
        // Three cases: null or blank hides both message badges; "0" shows a plain dot; any other
        // text shows that number, for example "3" shows 3. The value is always written back to the
        // badge store.
        if (messageCount != null && !messageCount.trim().equals("")) {
            leftRedDot.setVisibility(View.VISIBLE);

            if (messageCount.equals("0")) {
                messageRedCountView.setVisibility(View.INVISIBLE);
                messageRedDot.setVisibility(View.VISIBLE);
            } else {
                messageRedDot.setVisibility(View.INVISIBLE);
                messageRedCountView.setVisibility(View.VISIBLE);
                messageRedCountView.setText(messageCount);
            }

            BadgeStore.getInstance(getApplicationContext()).updateMessageType(userInfo.userName, messageCount);
        } else {
            messageRedDot.setVisibility(View.INVISIBLE);
            messageRedCountView.setVisibility(View.INVISIBLE);

            // The title bar dot stays on while either order indicator is still visible, and is
            // hidden only when both are off.
            if ((allOrderInfoIcon.getVisibility() == View.VISIBLE) || (allOrderInfoBigView.getVisibility() == View.VISIBLE)) {
                // 显示气泡
            } else {
                // 隐藏气泡
                leftRedDot.setVisibility(View.INVISIBLE);
            }

            BadgeStore.getInstance(getApplicationContext()).updateMessageType(userInfo.userName, "");
        }
    }

    /**
     * 更新 全部订单
     * @param orderCount
     */
    public void updateAllOrderCount(String orderCount){
        // Same three cases as updateMessageCount, applied to the order badges and stored as the
        // order type.
        if (orderCount != null && !orderCount.trim().equals("")) {
            leftRedDot.setVisibility(View.VISIBLE);

            if (orderCount.equals("0")){
                allOrderInfoBigView.setVisibility(View.INVISIBLE);
                allOrderInfoIcon.setVisibility(View.VISIBLE);
            } else {
                allOrderInfoIcon.setVisibility(View.INVISIBLE);
                allOrderInfoBigView.setVisibility(View.VISIBLE);
                allOrderInfoBigView.setText(orderCount);
            }

            BadgeStore.getInstance(getApplicationContext()).updateOrderType(userInfo.userName, orderCount);
        } else {
            allOrderInfoIcon.setVisibility(View.INVISIBLE);
            allOrderInfoBigView.setVisibility(View.INVISIBLE);

            // The title bar dot stays on while either message indicator is still visible.
            if ((messageRedDot.getVisibility() == View.VISIBLE) || (messageRedCountView.getVisibility() == View.VISIBLE)){
                // 显示气泡
            } else {
                // 隐藏气泡
                leftRedDot.setVisibility(View.INVISIBLE);
            }

            BadgeStore.getInstance(getApplicationContext()).updateOrderType(userInfo.userName, "");
        }
    }

    /**
     * 关闭当前页面
     */
    @Override
    public void closePage() {
        finish();
    }

    public void registerPushReceiver() {
        // Listens for two actions, one of which SecondActivity.openMenu broadcasts with a "url"
        // extra. onDestroy unregisters it, so each registration is paired with that call.
        pushReceiver = new MainPushReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantenor.app.action.XioaMiPush");
        filter.addAction("com.lantenor.app.action.OpenMenu");
        registerReceiver(pushReceiver, filter);
    }

    @Override
    public void onReady() {
        ProgressDialogFragment.hideProgress(this);
    }

    public void showSettingFragment() {
        // settingShown stops the fragment from being added twice; the same fragment object is
        // reused each time it is shown.
        if (!settingShown) {
            if (settingFragment == null) {
                settingFragment = new SettingsFragment();
            }

            settingShown = true;
            hiddenRightButton(mainWebView);

            // The title is saved before onClick replaces it with the settings title, so
            // hideSettingFragment can put it back.
            savedTitle = titleView.getText().toString();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content_frame, settingFragment).commit();
        }
    }

    public void hideSettingFragment() {
        if (settingShown) {
            settingShown = false;
            hiddenRightButton(mainWebView);

            getSupportFragmentManager().beginTransaction().remove(settingFragment).commit();

            // A blank saved title is not restored, so the title shown during settings stays.
            if (savedTitle != null && !savedTitle.trim().equals("")){
                onReceivedTitle(savedTitle);
            }
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();

        // A second press within 2000 ms broadcasts "finish" and then does the default back.
        // Example: presses at 0 and 1500 ms exit; presses at 0 and 2500 ms only show the toast
        // again.
        if ((now - lastBackPressTime) > 2000L) {
            lastBackPressTime = now;
            ToastUtil.show(this, getString(R.string.toast_logout_app));
        } else {
            sendBroadcast(new Intent("finish"));
            super.onBackPressed();
        }
    }

    /**
     * 事件响应
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_title_bar_left_btn: // 显示slidingMenu
                // Fresh shop info is requested before the menu opens.
                requestShopInfo();
                slidingMenu.showMenu();
                break;
            case R.id.iv_setting: // 显示 设置页面
                showSettingFragment();
                slidingMenu.showContent();
                onReceivedTitle(getString(R.string.setting));
                break;
            case R.id.rl_message: // 显示消息通知
                loadUrl("http://www.storefront.example/api/index.php?c=staff&a=message" + appParam);
                slidingMenu.showContent();
                break;
            case R.id.tv_start_operating: // 开始运营button
                // The layout is hidden and the shop page loaded right away, without waiting for
                // the status reply.
                requestStartOperating(); // 请求接口
                operatingStatusLayout.setVisibility(View.GONE);
                loadUrl("http://www.storefront.example/api/index.php?c=pu&a=shop_info" + appParam);
                slidingMenu.showContent();
                break;
            case R.id.ll_all_shop_order: // 显示 所有 商户订单
                loadUrl("http://www.storefront.example/api/index.php?c=pu&a=order" + appParam);
                slidingMenu.showContent();
                break;
            case R.id.ll_shop_list:// 所有门店
                loadUrl("http://www.storefront.example/api/index.php?c=pu&a=shop" + appParam);
                slidingMenu.showContent();
                break;
            case R.id.tv_title_bar_right_btn: // 回调 js
                // Runs the JavaScript that the page registered through showRightButton.
                evaluateJs(mainWebView, rightButtonAction, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSlidingActionBarEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // userInfo must be loaded before initViews, which shows the user name, and before
        // loadUnreadCounts, which looks up badges by that name.
        userInfo = AccountManager.getInstance().getAccount(this);
        initBehindTransformer();
        // Order: transformer, then menu setup, then the view lookups that depend on the inflated
        // menu layout.
        setupSlidingMenu();

		initViews();

        // Xiaomi market SDK
        XiaomiUpdateAgent.setUpdateAutoPopup(true);
        XiaomiUpdateAgent.update(this);
        registerPushReceiver();

		bindClickListeners();
		firstLoad = true;
        // appParam and initialUrl are read here, before onStart loads the first page.
        appParam = SessionParams.buildSessionQuery(this);
        initialUrl = getIntent().getStringExtra("url");

        loadUnreadCounts();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause();
    }

    @Override
    protected void onResume() {
         super.onResume();
        Analytics.onResume(this, "MainActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The web view is fetched again on every start and re-bound to this activity's callbacks.
        mainWebView = webFragment.getWebView();
        mainWebView.setCurrentWebViewInterface(this);

        if (firstLoad) {
            firstLoad = false;
            loadUrl(initialUrl);
        }
    }


}
