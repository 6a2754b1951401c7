/*
 * Stand-in for the Xiaomi update agent's listener (not served by any registry): the status is
 * 0 an update, 1 no update, 3 no network, 4 failed.
 */
package com.xiaomi.market.sdk;

public interface XiaomiUpdateListener {
    void onUpdateReturned(int status, UpdateResponse info);
}
