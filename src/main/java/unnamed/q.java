package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static wrappers around {@link AccessibilityNodeInfo} for callers that hold the node as an untyped object.
 */
class q {

    /**
     * Returns a new copy of the given node.
     */
    public static Object a(Object source) {
        return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo) source);
    }

    /**
     * Adds an action that can be performed on the node.
     *
     * @param action The action to add.
     */
    public static void a(Object info, int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }

    public static void a(Object info, Rect outBounds) {
        ((AccessibilityNodeInfo) info).getBoundsInParent(outBounds);
    }

    public static void a(Object info, View child) {
        ((AccessibilityNodeInfo) info).addChild(child);
    }

    public static void a(Object info, CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }

    public static void a(Object info, boolean clickable) {
        ((AccessibilityNodeInfo) info).setClickable(clickable);
    }

    public static int b(Object info) {
        return ((AccessibilityNodeInfo) info).getActions();
    }

    public static void b(Object info, Rect outBounds) {
        ((AccessibilityNodeInfo) info).getBoundsInScreen(outBounds);
    }

    public static void b(Object info, View parent) {
        ((AccessibilityNodeInfo) info).setParent(parent);
    }

    public static void b(Object info, CharSequence contentDescription) {
        ((AccessibilityNodeInfo) info).setContentDescription(contentDescription);
    }

    public static void b(Object info, boolean enabled) {
        ((AccessibilityNodeInfo) info).setEnabled(enabled);
    }

    public static CharSequence c(Object info) {
        return ((AccessibilityNodeInfo) info).getClassName();
    }

    public static void c(Object info, Rect bounds) {
        ((AccessibilityNodeInfo) info).setBoundsInParent(bounds);
    }

    public static void c(Object info, View source) {
        ((AccessibilityNodeInfo) info).setSource(source);
    }

    public static void c(Object info, CharSequence packageName) {
        ((AccessibilityNodeInfo) info).setPackageName(packageName);
    }

    public static void c(Object info, boolean focusable) {
        ((AccessibilityNodeInfo) info).setFocusable(focusable);
    }

    public static CharSequence d(Object info) {
        return ((AccessibilityNodeInfo) info).getContentDescription();
    }

    public static void d(Object info, Rect bounds) {
        ((AccessibilityNodeInfo) info).setBoundsInScreen(bounds);
    }

    public static void d(Object info, boolean focused) {
        ((AccessibilityNodeInfo) info).setFocused(focused);
    }

    public static CharSequence e(Object info) {
        return ((AccessibilityNodeInfo) info).getPackageName();
    }

    public static void e(Object info, boolean longClickable) {
        ((AccessibilityNodeInfo) info).setLongClickable(longClickable);
    }

    public static void f(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

    public static boolean f(Object info) {
        return ((AccessibilityNodeInfo) info).isClickable();
    }

    public static void g(Object info, boolean selected) {
        ((AccessibilityNodeInfo) info).setSelected(selected);
    }

    public static boolean g(Object info) {
        return ((AccessibilityNodeInfo) info).isEnabled();
    }

    public static boolean h(Object info) {
        return ((AccessibilityNodeInfo) info).isFocusable();
    }

    public static boolean i(Object info) {
        return ((AccessibilityNodeInfo) info).isFocused();
    }

    public static boolean j(Object info) {
        return ((AccessibilityNodeInfo) info).isLongClickable();
    }

    public static boolean k(Object info) {
        return ((AccessibilityNodeInfo) info).isSelected();
    }

    public static void l(Object info) {
        ((AccessibilityNodeInfo) info).recycle();
    }

}
