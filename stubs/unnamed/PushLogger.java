/*
 * Stand-in for the Xiaomi push SDK's logger interface (not served by any registry).
 */
package unnamed;

public interface PushLogger {
    void log(String content);

    void log(String content, Throwable t);
}
