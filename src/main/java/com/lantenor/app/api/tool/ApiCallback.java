package com.lantenor.app.api.tool;

/**
 * Receives a failed request: its action and the error.
 */
public interface ApiCallback {
    void onResult(String action, ApiResult result);
}
