/*
 * Callback receiving the zero-based position of a picked list item.
 */
package com.lantenor.app.ui.dialog;

public interface ItemSelectListener {
	void selectItem(int index);
}
