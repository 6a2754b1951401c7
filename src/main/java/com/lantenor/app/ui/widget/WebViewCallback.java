/*
 * Declares the events and page-requested actions a host supplies to a BaseWebView.
 */
package com.lantenor.app.ui.widget;

import android.webkit.JsResult;

/**
 * Page and script events for a BaseWebView. The clients here call only canHandleUrl, onJsAlert,
 * onJsConfirm, onReceivedTitle, onReady, onNewWindow and onSpecialLink.
 */
public interface WebViewCallback {
	/**
	 * When false, WebViewClientImpl returns true for every navigation, so the WebView loads
	 * nothing by itself.
	 */
	public boolean canHandleUrl();

	public void scanQRCode(BaseWebView webView, String successCallback, String cancelCallback);

	public void showRightButton(BaseWebView webView, String title, String action);

	public void setBadge(BaseWebView webView, int type, String badge);

	public void getLocation(BaseWebView webView, String successCallback, String failCallback, String cancelCallback);

	/**
	 * Must finish result with confirm() or cancel(), because the WebView has already been told the
	 * alert is handled.
	 */
	public void onJsAlert(String message, JsResult result);

	/**
	 * confirm() on result answers OK to the page's confirm() call, and cancel() answers Cancel.
	 */
	public void onJsConfirm(String message, JsResult result);

	public void clipBoard(BaseWebView webView, String text);

	public void backSwitch(BaseWebView webView, int allowBack, String callback);

	public void share(BaseWebView webView, String title, String summary, String shareUrl, String imageUrl,
			String successCallback, String failCallback, String cancelCallback);

	/**
	 * Receives URLs containing new_webview=1, and the current view does not navigate to them.
	 */
	public void onNewWindow(String url);

	public void showLeftButton(BaseWebView webView);

	public void hiddenRightButton(BaseWebView webView);

	public void logout(BaseWebView webView);

	public void pay(BaseWebView webView, String payCode, String orderSn, String orderSubject, String orderDesc,
			String orderAmount, String orderInfo, String successCallback, String failCallback, String cancelCallback);

	public void finishPages(BaseWebView webView, int finishCount);

	/**
	 * Called from onPageFinished right after the page's xppready() function is invoked.
	 */
	public void onReady();

	public void openMenu(BaseWebView webView, String url);

	public void onReceivedTitle(String title);

	public void uploadImage(BaseWebView webView, String imageName, int cropWidth, int cropHeight, String successCallback,
			String failCallback, String cancelCallback);

	/**
	 * Receives tel:, sms: and mailto: URLs, which the WebView does not load itself.
	 */
	public void onSpecialLink(String url);

	public void getSession(BaseWebView webView, String callback);

	public void refresh(BaseWebView webView, String urlKey);

	public void hiddenLeftButton(BaseWebView webView);
}
