package com.lantenor.app.ui.dialog;

import android.app.AlertDialog;

public interface DialogActionListener {
	/**
	 * Receives the dialog itself together with an action id and text content.
	 */
	void onAction(AlertDialog dialog, int actionId, String content);
}
