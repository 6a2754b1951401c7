/*
 * Shrinks the sliding menu's canvas while it is closed and grows it as the menu opens, scaling
 * about the canvas centre.
 */
package com.lantenor.app.ui.activity;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuScaleTransformer implements SlidingMenu.CanvasTransformer {
    final MainActivity activity;

    MenuScaleTransformer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        // Maps percentOpen 0..1 to scale 0.75..1; for example, half open gives 0.5 * 0.25 + 0.75 =
        // 0.875.
        float scale = (float) (percentOpen * 0.25 + 0.75);
        canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);
    }
}
