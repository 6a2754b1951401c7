/*
 * Lets code that holds accessibility nodes typed as Object read and change them. Each method casts
 * its first argument to AccessibilityNodeInfo and makes the one matching framework call, with no
 * logic of its own, so passing any other type throws ClassCastException at the call. The getters
 * return the node's current state, the setters change the node in place, and obtain and recycle
 * hand nodes out of and back to the framework's pool. Bounds go through a Rect the caller supplies
 * instead of a returned object.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static wrappers around {@link AccessibilityNodeInfo} for callers that hold the node as an untyped object.
 */
class AccessibilityNodeInfoCompatIcs {

    /**
     * Returns a new copy of the given node.
     */
    public static Object obtain(Object source) {
        // The framework takes a node from its pool and copies the source's state into it; the
        // caller owns the result and recycles it when done.
        return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo) source);
    }

    /**
     * Adds an action that can be performed on the node.
     *
     * @param action The action to add.
     */
    public static void addAction(Object info, int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }

    /**
     * Fills outBounds with the node's bounds relative to its parent, so the caller supplies and
     * can reuse the Rect.
     */
    public static void getBoundsInParent(Object info, Rect outBounds) {
        ((AccessibilityNodeInfo) info).getBoundsInParent(outBounds);
    }

    public static void addChild(Object info, View child) {
        ((AccessibilityNodeInfo) info).addChild(child);
    }

    public static void setClassName(Object info, CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }

    /**
     * Like the other setters, this throws IllegalStateException once the node has been sealed,
     * that is after it has been handed to an accessibility service.
     */
    public static void setClickable(Object info, boolean clickable) {
        ((AccessibilityNodeInfo) info).setClickable(clickable);
    }

    /**
     * The actions come back as OR-ed bit flags, e.g. ACTION_FOCUS (1) with ACTION_CLICK (16) gives
     * 17; test one with a bitwise AND.
     */
    public static int getActions(Object info) {
        return ((AccessibilityNodeInfo) info).getActions();
    }

    /**
     * Same as getBoundsInParent but in screen coordinates.
     */
    public static void getBoundsInScreen(Object info, Rect outBounds) {
        ((AccessibilityNodeInfo) info).getBoundsInScreen(outBounds);
    }

    public static void setParent(Object info, View parent) {
        ((AccessibilityNodeInfo) info).setParent(parent);
    }

    public static void setContentDescription(Object info, CharSequence contentDescription) {
        ((AccessibilityNodeInfo) info).setContentDescription(contentDescription);
    }

    public static void setEnabled(Object info, boolean enabled) {
        ((AccessibilityNodeInfo) info).setEnabled(enabled);
    }

    public static CharSequence getClassName(Object info) {
        return ((AccessibilityNodeInfo) info).getClassName();
    }

    public static void setBoundsInParent(Object info, Rect bounds) {
        ((AccessibilityNodeInfo) info).setBoundsInParent(bounds);
    }

    public static void setSource(Object info, View source) {
        ((AccessibilityNodeInfo) info).setSource(source);
    }

    public static void setPackageName(Object info, CharSequence packageName) {
        ((AccessibilityNodeInfo) info).setPackageName(packageName);
    }

    public static void setFocusable(Object info, boolean focusable) {
        ((AccessibilityNodeInfo) info).setFocusable(focusable);
    }

    public static CharSequence getContentDescription(Object info) {
        return ((AccessibilityNodeInfo) info).getContentDescription();
    }

    public static void setBoundsInScreen(Object info, Rect bounds) {
        ((AccessibilityNodeInfo) info).setBoundsInScreen(bounds);
    }

    public static void setFocused(Object info, boolean focused) {
        ((AccessibilityNodeInfo) info).setFocused(focused);
    }

    public static CharSequence getPackageName(Object info) {
        return ((AccessibilityNodeInfo) info).getPackageName();
    }

    public static void setLongClickable(Object info, boolean longClickable) {
        ((AccessibilityNodeInfo) info).setLongClickable(longClickable);
    }

    public static void setScrollable(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

    public static boolean isClickable(Object info) {
        return ((AccessibilityNodeInfo) info).isClickable();
    }

    public static void setSelected(Object info, boolean selected) {
        ((AccessibilityNodeInfo) info).setSelected(selected);
    }

    public static boolean isEnabled(Object info) {
        return ((AccessibilityNodeInfo) info).isEnabled();
    }

    public static boolean isFocusable(Object info) {
        return ((AccessibilityNodeInfo) info).isFocusable();
    }

    public static boolean isFocused(Object info) {
        return ((AccessibilityNodeInfo) info).isFocused();
    }

    public static boolean isLongClickable(Object info) {
        return ((AccessibilityNodeInfo) info).isLongClickable();
    }

    public static boolean isSelected(Object info) {
        return ((AccessibilityNodeInfo) info).isSelected();
    }

    /**
     * Returns the node to the pool; the object must not be used again after this call.
     */
    public static void recycle(Object info) {
        ((AccessibilityNodeInfo) info).recycle();
    }

}
