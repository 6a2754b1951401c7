/*
 * Stand-in for the WeChat payment entry (not served by any registry; a payment service is not
 * rebuilt): constructing it does nothing.
 */
package unnamed;

public class WechatPay {
}
