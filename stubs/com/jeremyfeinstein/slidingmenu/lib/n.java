/*
 * Stand-in for SlidingMenu's open listener: a() is called when the menu opens.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public interface n {
    void a();
}
