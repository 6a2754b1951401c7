/*
 * Routes page alerts, confirms and titles to the owning BaseWebView's callback. The superclass is
 * given the script interface name and class at construction. Prompts and progress changes go only
 * to the superclass. Title changes go to both the superclass and the callback.
 */
package com.lantenor.app.ui.widget;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import unnamed.InjectedChromeClient;

public class WebChromeClientImpl extends InjectedChromeClient {
	final BaseWebView webView;

	public WebChromeClientImpl(BaseWebView view, String interfaceName, Class<?> injectedCls) {
		super(interfaceName, injectedCls);
		webView = view;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Returning true tells the WebView the dialog is handled, so the page's script waits until
		// the callback calls confirm() or cancel() on result.
		webView.callback.onJsAlert(message, result);
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		webView.callback.onJsConfirm(message, result);
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		// Prompts are not passed to the callback.
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		webView.callback.onReceivedTitle(title);
	}
}
