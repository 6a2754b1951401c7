/*
 * Fragment whose whole view is a BaseWebView created in onCreateView.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantenor.app.ui.widget.BaseWebView;

/**
 * 有WebView控件的Fragment,可以通过getWebView()方法得到WebView对象
 */
public class WebViewFragment extends Fragment {
    private BaseWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BaseWebView(getActivity());
        return webView;
    }

    /**
     * Returns null until onCreateView has run, and a new web view after each view recreation.
     */
    public BaseWebView getWebView() {
        return webView;
    }
}
