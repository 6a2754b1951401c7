/*
 * Builds the JavaScript bridge for a class of static methods and handles the calls that come back
 * through it. The constructor reflects over the class, stores each eligible method by name and
 * generates a script that puts one function per method on a global object; each function packs its
 * call into JSON and sends it through prompt(). InjectedChromeClient injects the script and passes
 * prompt text to invokeMethod, which finds the method, invokes it and returns a string that the
 * script parses and may use to run a named callback.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/* JS调用APP的方法 */
public class JsCallJava {

    private final String tag = "JsCallJava";
    private HashMap<String, Method> methodMap;
    private String interfaceScript;
    private String injectedName;

    public JsCallJava(String injectedName, Class injectedCls) {
        try {
            // An empty name is handled like any other failure: it is only logged, and methodMap
            // and interfaceScript stay null.
            if (TextUtils.isEmpty(injectedName)) {
                throw new Exception("injected name can not be null");
            }
            this.injectedName = injectedName;
            methodMap = new HashMap<String, Method>();
            // find all declared methods of the injected class
            Method[] methods = injectedCls.getDeclaredMethods();
            StringBuilder sb = new StringBuilder("javascript:");
            sb.append("(function(global){\n");
            sb.append("    var hostApp = {};\n");
            for (Method method : methods) {
                //只处理修饰符恰好为public static的方法
                if (method.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC)) {
                    // The map is keyed by name alone, so among overloads only the last one put is
                    // reachable.
                    String sign = resolveMethodName(method);
                    if (sign != null) {
                        // save methods for java method invoke
                        methodMap.put(sign, method);
                        // expose the method on hostApp
                        sb.append(String.format("hostApp.%s=", method.getName()));
                    }
                }
            }
            // The appends above chain assignments such as hostApp.a=hostApp.b=, so this one
            // dispatcher function becomes the value of every exposed name; the loop further down
            // wraps each one so it gets its own name as the first argument.
            sb.append("    function () {\n");
            sb.append("        var args = Array.prototype.slice.call(arguments, 0);\n");
            sb.append("        methodName = args[0];\n");
            sb.append("        obj = {};\n");
            sb.append("        if (args.length > 1) {\n");
            sb.append("            obj = args[1];\n");
            sb.append("            var callbacks = {};\n");
            // Only function properties go into callbacks, as their source text;
            // JSON.stringify(obj) below drops functions, so args carries only the plain data.
            sb.append("            Object.getOwnPropertyNames(obj).forEach(function (property) {\n");
            sb.append("                var original = obj[property];\n");
            sb.append("                if (typeof original == 'function') {\n");
            sb.append("                    callbacks[property] = original.toString();\n");
            sb.append("                }\n");
            sb.append("            });\n");
            sb.append("        }");
            // prompt blocks until onJsPrompt confirms with invokeMethod's return, which is parsed
            // as JSON; if the result has a callback field, that function of the options object
            // runs with the whole result.
            sb.append("        var res = JSON.parse(prompt(JSON.stringify({\n");
            sb.append("            method: methodName,\n");
            sb.append("            args: JSON.stringify(obj),\n");
            sb.append("            callbacks: JSON.stringify(callbacks)\n");
            sb.append("        })));\n");
            sb.append("        if (res != undefined && res.callback != undefined) {\n");
            sb.append("            obj[res.callback].apply(obj, [res]);\n");
            sb.append("        }\n");
            sb.append("    };\n");

            //处理函数
            sb.append("    Object.getOwnPropertyNames(hostApp).forEach(function (property) {\n");
            sb.append("        var original = hostApp[property];\n");
            sb.append("        if (typeof original === 'function' && property !== \"callback\") {\n");
            sb.append("            hostApp[property] = function () {\n");
            sb.append("                return original.apply(hostApp,  [property].concat(Array.prototype.slice.call(arguments, 0)));\n");
            sb.append("            };\n");
            sb.append("        }\n");
            sb.append("    });\n");

            // The object is placed on window under the injected name, e.g. a name of bridge makes
            // bridge.refresh({url_key: k}) call a refresh method in the class.
            sb.append("    global."+this.injectedName+" = hostApp;\n");

            sb.append("    console.log(\"Sampleapp initialization end\");\n");

            sb.append("})(window);");
            this.interfaceScript = sb.toString();
            Log.d(tag, "proLoadInterfaceJS:\n" + interfaceScript);
        } catch (Exception e) {
            Log.e(tag, "init js error:" + e.getMessage());
        }
    }

    private String resolveMethodName(Method method) {
        String methodName = method.getName();
        Class[] parameters = method.getParameterTypes();
        //判断是不是第一个值为WebView,不是就忽略
        if (parameters.length < 1 || parameters[0] != WebView.class) {
            Log.w(tag, "method(" + methodName + ") must use webview to be first parameter, will be pass");
            methodName = null;
        }
        return methodName;
    }

    private String buildResponse(String data, int code, String msg) {
        if (msg == null) {
            msg = "null";
        }
        String response = msg;
        // A 200 response is the method's return text as it is, or "null" for a null return, so the
        // page's JSON.parse needs it to be JSON text; other codes wrap msg, e.g. 500 with "call
        // data empty" gives {"code":500,"msg":"call data empty"}.
        if (code != 200) {
            JSONObject rjson = new JSONObject();
            try {
                rjson.put("code", code);
                rjson.put("msg", msg);
            } catch (JSONException je) {
                je.printStackTrace();
            }
            response = rjson.toString();
        }
        return response;
    }

    public String invokeMethod(WebView webView, String data) {
        String response;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jo = new JSONObject(data);
                String methodName = jo.getString("method");

                // With no options object the script still sends args as "{}", so arg is an empty
                // JSONObject; callbacks is left out in that case, so callbackJson stays null.
                String argStr = jo.optString("args", null);
                JSONObject arg = null;
                if(!TextUtils.isEmpty(argStr)){
                    arg = new JSONObject(argStr);
                }

                String callbackJsonStr = jo.optString("callbacks", null);
                JSONObject callbackJson = null;
                if(!TextUtils.isEmpty(callbackJsonStr)){
                    callbackJson = new JSONObject(callbackJsonStr);
                }

                Object[] args = {webView, arg, callbackJson};
                Method method = methodMap.get(methodName);
                if (method != null) {
                    // The method is invoked statically with the view, args and callbacks in that
                    // order; its return value must be a String or null, and a void method gives
                    // null.
                    response = buildResponse(data, 200, (String) method.invoke(null, args));
                } else {
                    response = buildResponse(data, 500, "not found method(" + methodName + ") with valid parameters");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown inside the invoked method arrives wrapped, so the cause's
                // message is reported and not the wrapper's.
                if (e.getCause() != null) {
                    response = buildResponse(data, 500, "method execute error:" + e.getCause().getMessage());
                } else {
                    response = buildResponse(data, 500, "method execute error:" + e.getMessage());
                }
            }
        } else {
            response = buildResponse(data, 500, "call data empty");
        }
        return response;
    }

    public String getInterfaceScript() {
        return interfaceScript;
    }
}
