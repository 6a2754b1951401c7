/*
 * Handles page-level events for BaseWebView. When a page finishes, it calls the page's xppready()
 * function and the callback's onReady. On a load error, it shows a bundled asset page. It also
 * decides which navigations the WebView performs.
 */
package com.lantenor.app.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientImpl extends WebViewClient {
	final BaseWebView webView;

	public WebViewClientImpl(BaseWebView view) {
		webView = view;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		view.loadUrl("javascript:xppready();");
		webView.callback.onReady();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		webView.loadUrl("file:///android_asset/message.html");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Starts true, so every URL is blocked while canHandleUrl is false. For example, with
		// canHandleUrl true, "tel:123" goes to onSpecialLink and is still blocked.
		boolean result = true;
		if (webView.callback.canHandleUrl()) {
			if (url.contains("new_webview=1")) {
				webView.callback.onNewWindow(url);
			} else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
				webView.callback.onSpecialLink(url);
			} else {
				// Only this branch defers to the default, which lets this view load the URL.
				result = super.shouldOverrideUrlLoading(view, url);
			}
		}
		return result;
	}
}
