package com.lantenor.app.api.tool;

/**
 * Receives what parseResult made of a successful reply.
 */
public interface ApiListener {
    void onSuccess(Object result);
}
