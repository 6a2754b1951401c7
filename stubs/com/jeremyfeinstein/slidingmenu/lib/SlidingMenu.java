/*
 * Stand-in for the SlidingMenu library (not served by any registry): a FrameLayout that holds the
 * menu behind the content. showMenu() shows the menu and tells the open listener, showContent()
 * shows the content again, toggle() toggles. The look (shadow, offset, fade, scale, transformer) is only kept.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenListener {
        void onOpen();
    }

    private View menu;
    private View content;
    private OnOpenListener openListener;
    private boolean slidingEnabled = true;
    private int shadowWidth;
    private int shadowDrawable;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove;
    private float behindScrollScale;
    private CanvasTransformer transformer;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(View.GONE);
        addView(menu, 0);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showContent() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    public void showMenu() {
        if (menu == null) {
            return;
        }
        // The menu is shown by hiding the content, whereas the library slides the content aside
        // and leaves a strip of it visible.
        menu.setVisibility(View.VISIBLE);
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    /**
     * The flag is only stored; the library's setter turns dragging the menu open on or off.
     */
    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = resId;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setBehindCanvasTransformer(CanvasTransformer canvasTransformer) {
        transformer = canvasTransformer;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }
}
