/*
 * Stand-in for the WeChat message that ShareSDK hands on (not served by any registry).
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
