/*
 * Stand-in for the WeChat app-extend payload (not served by any registry).
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
