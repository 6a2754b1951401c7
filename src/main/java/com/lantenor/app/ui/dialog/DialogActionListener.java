package com.lantenor.app.ui.dialog;

import android.app.AlertDialog;

public interface DialogActionListener {
	/**
	 * Receives the dialog itself together with the button clicked and the dialog's tag.
	 */
	void onAction(AlertDialog dialog, int which, String tag);
}
