/*
 * Stand-in for the Xiaomi update agent's update info (not served by any registry).
 */
package com.xiaomi.market.sdk;

public class UpdateResponse {
}
