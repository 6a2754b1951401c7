package com.lantenor.app.ui.widget;

import android.webkit.JsResult;

/**
 * Page and script events for a BaseWebView. The clients here call only canHandleUrl, onJsAlert,
 * onJsConfirm, onScriptResult, onReady, onNewWindow and onSpecialLink.
 */
public interface WebViewCallback {
	/**
	 * When this returns false, every navigation the page starts is blocked.
	 */
	public boolean canHandleUrl();

	public void onCallback(BaseWebView webView, String apiType, String category);

	public void onDataReceived(BaseWebView webView, String pageName, String params);

	public void onError(BaseWebView webView, int iCode, String strDesc);

	public void onEvent(BaseWebView webView, String eventId, String category, String label);

	/**
	 * The client has already returned true, so the implementer must confirm or cancel result, or
	 * the page script stays waiting.
	 */
	public void onJsAlert(String message, JsResult result);

	public void onJsConfirm(String message, JsResult result);

	public void onLinkOpened(BaseWebView webView, String url);

	public void onLoadFailed(BaseWebView webView, int iCode, String strDesc);

	public void onLongEvent(BaseWebView webView, String eventId, String action, String value, String label,
			String extra, String tag, String category);

	public void onNewWindow(String url);

	public void onPageFinished(BaseWebView webView);

	public void onPageLoaded(BaseWebView webView);

	public void onPageStarted(BaseWebView webView);

	public void onPayRequest(BaseWebView webView, String token, String payType, String function, String price,
			String description, String goodsId, String orderId, String categoryId, String domain);

	public void onProgressUpdate(BaseWebView webView, int progress);

	public void onReady();

	public void onSchemeOpened(BaseWebView webView, String url);

	public void onScriptResult(String result);

	public void onShareRequest(BaseWebView webView, String type, int delta, int index, String title, String content,
			String url);

	public void onSpecialLink(String url);

	public void onTitleReceived(BaseWebView webView, String title);

	public void onUrlChanged(BaseWebView webView, String url);

	public void onViewClosed(BaseWebView webView);
}
