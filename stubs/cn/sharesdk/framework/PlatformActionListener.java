/*
 * Stand-in for ShareSDK's share callback (not served by any registry).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
