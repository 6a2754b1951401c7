/*
 * WebView that configures itself on construction for full-size, JavaScript-enabled pages loaded
 * without the cache. It also installs a chrome client and a page client. Both clients forward page
 * and script events to the WebViewCallback stored here. For that reason,
 * setCurrentWebViewInterface must be called before any page loads.
 */
package com.lantenor.app.ui.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.JsApi;

public class BaseWebView extends WebView {
	WebViewCallback callback;

	public BaseWebView(Context context) {
		super(context);
		initSettings();
	}

	public void initSettings() {
		WebSettings settings = getSettings();
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Every load goes to the network instead of reading cached responses.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Exposes JsApi to page scripts under the name "xpp"
		setWebChromeClient(new WebChromeClientImpl(this, "xpp", JsApi.class));
		setWebViewClient(new WebViewClientImpl(this));
	}

	public WebViewCallback getCurrentWebViewInterface() {
		return callback;
	}

	public void setCurrentWebViewInterface(WebViewCallback webViewCallback) {
		callback = webViewCallback;
	}
}
