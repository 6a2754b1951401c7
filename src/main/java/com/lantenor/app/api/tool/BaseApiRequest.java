/*
 * Posts a JSON body to the server for the subclass's action and routes the reply back through
 * Volley. execute has fillParams fill a fresh JSONObject, then queues an inner ApiRequest built
 * from it; that request reads its body and content type back from the outer object, so a subclass
 * that overrides getBody or getBodyContentType changes what is sent. A reply whose code is 0 goes
 * through parseResult to the listener; any other code, an unreadable body or a network error
 * becomes an ApiResult for the callback. The action field is read when execute runs, for both the
 * URL and the queue call, so a subclass sets it before then.
 */
package com.lantenor.app.api.tool;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lantenor.app.LanteNorApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import unnamed.ErrorHelper;

/**
 * A request to the app's server: the params that fillParams fills are posted as JSON to the
 * action's URL; the reply {"code", "msg", "data"} goes to parseResult and the listener when code
 * is 0, else to the callback through ErrorHelper.
 */
public abstract class BaseApiRequest {
    /**
     * The action name is appended to this URL, so action "staff_login" gives a query ending in
     * "&a=staff_login".
     */
    private static final String API_URL = "http://www.app.example/api/index.php?c=app&a=";

    protected Context context;
    protected Object tag;
    protected String action;
    private ApiListener listener;
    private ApiCallback callback;

    public BaseApiRequest(Context context) {
        this(context, null, null);
    }

    public BaseApiRequest(Context context, ApiListener listener, ApiCallback callback) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
    }

    public BaseApiRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute() {
        JSONObject params = new JSONObject();
        try {
            // If fillParams throws, the failure reaches the callback as a ParseError and nothing
            // is queued.
            fillParams(params);
        } catch (JSONException e) {
            notifyCallback(ErrorHelper.errorFromException(context, new ParseError(e)));
            return;
        }
        LanteNorApp.getInstance().addToRequestQueue(new ApiRequest(params), action);
    }

    protected abstract void fillParams(JSONObject outParams) throws JSONException;

    protected abstract Object parseResult(JSONObject jo);

    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    protected byte[] getBody(JSONObject params) {
        return params.toString().getBytes(StandardCharsets.UTF_8);
    }

    protected void deliverResult(JSONObject json) {
        Object result = parseResult(json);
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    protected void notifyCallback(ApiResult result) {
        if (callback != null) {
            callback.onResult(action, result);
        }
    }

    private void onReply(JSONObject reply) {
        // A reply with no numeric "code" falls back to 1, so it counts as an error, not a success.
        int code = reply.optInt("code", 1);
        if (code == 0) {
            // A missing or non-object "data" reaches parseResult as null.
            deliverResult(reply.optJSONObject("data"));
        } else {
            notifyCallback(ErrorHelper.errorFromCode(context, code, reply.optString("msg")));
        }
    }

    private class ApiRequest extends Request<JSONObject> {
        private final JSONObject params;

        ApiRequest(JSONObject params) {
            // No Volley error listener is given because deliverError is overridden below and sends
            // failures to the callback.
            super(Method.POST, API_URL + action, null);
            this.params = params;
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            return BaseApiRequest.this.getBodyContentType();
        }

        @Override
        public byte[] getBody() {
            return BaseApiRequest.this.getBody(params);
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, with UTF-8 when the header names
                // none.
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(new JSONObject(body), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                // A body that is not JSON becomes a ParseError, which Volley hands to deliverError
                // and so to the callback.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject reply) {
            onReply(reply);
        }

        @Override
        public void deliverError(VolleyError error) {
            notifyCallback(ErrorHelper.errorFromException(context, error));
        }
    }
}
