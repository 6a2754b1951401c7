/*
 * Links page JavaScript to native methods: it injects the script built by JsCallJava once per page
 * load, and answers that script's prompt() calls by passing them to JsCallJava.invokeMethod.
 */
package unnamed;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/* 整合网页与本地JS */
public class InjectedChromeClient extends WebChromeClient {

    private final String tag = "InjectedChromeClient";

    private JsCallJava bridge;
    //是否已注入
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class injectedCls) {
        bridge = new JsCallJava(injectedName, injectedCls);
    }

    //替换网页中的alert警告
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result){
        // Every alert is confirmed at once and no dialog is shown.
        result.confirm();
        return  true;
    }

    //网页主动调用APP端方法
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result){
        // The prompt message holds the JSON call request, and the string given to confirm becomes
        // prompt's return value in the page.
        result.confirm(bridge.invokeMethod(view, message));
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress){
        // Progress at 10 or below counts as a new load and clears the flag, so the first report
        // above 10 injects the script exactly once per load.
        if (newProgress <= 10) {
            injected = false;
        } else {
            if (!injected) {
                view.loadUrl(bridge.getInterfaceScript());
                injected = true;
            }
        }
        super.onProgressChanged(view, newProgress);
    }


}
