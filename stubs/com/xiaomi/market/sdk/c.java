/*
 * Stand-in for the Xiaomi update agent's listener (not served by any registry): a(status, info),
 * 0 an update, 1 no update, 3 no network, 4 failed.
 */
package com.xiaomi.market.sdk;

public interface c {
    void a(int status, a info);
}
