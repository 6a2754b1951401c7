/*
 * Stand-in for the support library's accessibility node-info interface that
 * EmptyAccessibilityImpl implements (this support-v4 release has no such type).
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

interface AccessibilityImpl {
    Object a(Object target);

    void a(Object target, int value);

    void a(Object target, Rect rect);

    void a(Object target, View view);

    void a(Object target, CharSequence text);

    void a(Object target, boolean value);

    int b(Object target);

    void b(Object target, Rect rect);

    void b(Object target, View view);

    void b(Object target, CharSequence text);

    void b(Object target, boolean value);

    CharSequence c(Object target);

    void c(Object target, Rect rect);

    void c(Object target, View view);

    void c(Object target, CharSequence text);

    void c(Object target, boolean value);

    CharSequence d(Object target);

    void d(Object target, Rect rect);

    void d(Object target, boolean value);

    CharSequence e(Object target);

    void e(Object target, boolean value);

    void f(Object target, boolean value);

    boolean f(Object target);

    void g(Object target, boolean value);

    boolean g(Object target);

    void h(Object target, boolean value);

    boolean h(Object target);

    void i(Object target, boolean value);

    boolean i(Object target);

    boolean j(Object target);

    boolean k(Object target);

    void l(Object target);

    boolean m(Object target);

    boolean n(Object target);
}
