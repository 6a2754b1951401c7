/*
 * Implements AccessibilityImpl with no behaviour at all. Every method ignores its target and
 * arguments, each setter-shaped method does nothing, and each query returns a fixed default: null
 * for the Object and CharSequence results, 0 for the int, and false for every boolean.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Because it keeps no state, one instance can serve any number of targets, and call order never
 * matters.
 */
class EmptyAccessibilityImpl
  implements AccessibilityImpl
{
  @Override
  public Object a(Object target)
  {
    // Returns null for every target, including a null target.
    return null;
  }

  @Override
  public void a(Object target, int value)
  {
  }

  @Override
  public void a(Object target, Rect rect)
  {
  }

  @Override
  public void a(Object target, View view)
  {
  }

  @Override
  public void a(Object target, CharSequence text)
  {
  }

  @Override
  public void a(Object target, boolean value)
  {
  }

  @Override
  public int b(Object target)
  {
    // Always 0, whatever is passed in.
    return 0;
  }

  @Override
  public void b(Object target, Rect rect)
  {
  }

  @Override
  public void b(Object target, View view)
  {
  }

  @Override
  public void b(Object target, CharSequence text)
  {
  }

  @Override
  public void b(Object target, boolean value)
  {
  }

  @Override
  public CharSequence c(Object target)
  {
    // c, d and e all return null, so callers that read text must be ready for a null CharSequence.
    return null;
  }

  @Override
  public void c(Object target, Rect rect)
  {
  }

  @Override
  public void c(Object target, View view)
  {
  }

  @Override
  public void c(Object target, CharSequence text)
  {
  }

  @Override
  public void c(Object target, boolean value)
  {
  }

  @Override
  public CharSequence d(Object target)
  {
    return null;
  }

  @Override
  public void d(Object target, Rect rect)
  {
  }

  @Override
  public void d(Object target, boolean value)
  {
  }

  @Override
  public CharSequence e(Object target)
  {
    return null;
  }

  @Override
  public void e(Object target, boolean value)
  {
  }

  @Override
  public void f(Object target, boolean value)
  {
  }

  @Override
  public boolean f(Object target)
  {
    // The boolean queries f through n all answer false, so any check that depends on them takes
    // its negative branch.
    return false;
  }

  @Override
  public void g(Object target, boolean value)
  {
  }

  @Override
  public boolean g(Object target)
  {
    return false;
  }

  @Override
  public void h(Object target, boolean value)
  {
  }

  @Override
  public boolean h(Object target)
  {
    return false;
  }

  @Override
  public void i(Object target, boolean value)
  {
  }

  @Override
  public boolean i(Object target)
  {
    return false;
  }

  @Override
  public boolean j(Object target)
  {
    return false;
  }

  @Override
  public boolean k(Object target)
  {
    return false;
  }

  /**
   * l has no return value and no side effect.
   */
  @Override
  public void l(Object target)
  {
  }

  @Override
  public boolean m(Object target)
  {
    return false;
  }

  @Override
  public boolean n(Object target)
  {
    return false;
  }
}
