/*
 * Handles a tap in the image picker list by dismissing the dialog, then passing the tapped row to
 * the dialog's listener.
 */
package com.lantenor.app.ui.dialog;

import android.content.DialogInterface;

class ImagePickerClickListener implements DialogInterface.OnClickListener {
	final ImagePickerDialog dialog;

	ImagePickerClickListener(ImagePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismissAllowingStateLoss();
		if (dialog.listener != null) {
			// which is the row position: 0 for the album entry, 1 for the camera entry, following
			// the array order in ImagePickerDialog.
			dialog.listener.selectItem(which);
		}
	}
}
