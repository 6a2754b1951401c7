/*
 * Stand-in for ShareSDK's platform (not served by any registry): the chooser is the one platform.
 */
package cn.sharesdk.framework;

public class Platform {
}
