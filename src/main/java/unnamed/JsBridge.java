package unnamed;

import com.lantenor.app.ui.widget.BaseWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsBridge {
    /**
     * Delete line comments (starting with //) from some Javascript.
     * <p/>
     * <p>We carefully avoid matching "http://" and "https://".
     */
    public static String stripLineComments(String js) {
        Pattern pattern = Pattern.compile("[^h][^t][^t][^p][^:]" + "//.*\n");
        Matcher matcher = pattern.matcher(js);
        if (!matcher.find()) {
            return js;
        }
        // keep the five characters matched in front of the comment
        return stripLineComments(js.substring(0, matcher.start() + 5)
                + js.substring(matcher.end(), js.length()));
    }

    /**
     * Call a Javascript function with the given argument.
     */
    public static void callJs(BaseWebView webView, String fname, String arg) {
        webView.loadUrl(stripLineComments(String.format("javascript:(%s)(%s);", fname, arg)));
    }
}
