package com.lantenor.app.api.tool;

/**
 * An error code with its message.
 */
public class ApiResult {
    public int code;
    public String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
