/*
 * Shows a two-row picker dialog (album or camera) and reports the chosen row to the hosting
 * activity. showImagePicker adds this fragment under the tag "add_image". onAttach captures the
 * activity as listener when it implements ItemSelectListener. The list built in onCreateDialog
 * sends clicks to ImagePickerClickListener, which dismisses this dialog and then calls selectItem.
 */
package com.lantenor.app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.lantenor.app.R;

public class ImagePickerDialog extends DialogFragment {
	/**
	 * Stays null when the host activity does not implement ItemSelectListener, and clicks then
	 * only dismiss the dialog.
	 */
	ItemSelectListener listener;

	public void showImagePicker(Activity activity) {
		// Returns without adding anything when there is no activity or it is already finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		FragmentTransaction fm = activity.getFragmentManager().beginTransaction();
		fm.add(this, "add_image");
		// Commits even after the activity has saved its state, where commit() would throw.
		fm.commitAllowingStateLoss();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ItemSelectListener) {
			listener = (ItemSelectListener) getActivity();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.upload_image_tips);
		builder.setItems(new String[]{getString(R.string.from_album), getString(R.string.from_camera)},
				new ImagePickerClickListener(this));
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
