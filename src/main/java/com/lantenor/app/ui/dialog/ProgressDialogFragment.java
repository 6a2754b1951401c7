/*
 * Shows and hides an indeterminate progress dialog for an activity through two static helpers.
 * showProgress stores the message and cancelable flag in the fragment arguments and adds a new
 * fragment under the tag "progress". onCreateDialog reads those same arguments back, so it relies
 * on the instance having been created by showProgress. hideProgress looks up the fragment by the
 * same tag and removes it.
 */
package com.lantenor.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.LogUtil;

public class ProgressDialogFragment extends DialogFragment {

	public static void hideProgress(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		LogUtil.log("ProgressDialogFragment", "hide");
		FragmentManager fm = activity.getFragmentManager();
		// Finds and removes one fragment per call, and showProgress does not check for an existing
		// one, so each show needs its own hide.
		Fragment progress = fm.findFragmentByTag("progress");
		if (progress != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(progress);
			ft.commitAllowingStateLoss();
		}
	}

	public static void showProgress(Activity activity, String message, boolean cancelable) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		LogUtil.log("ProgressDialogFragment", "show:");
		Bundle args = new Bundle();
		args.putString("msg", message);
		args.putBoolean("cancelable", cancelable);
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		fragment.setArguments(args);
		FragmentTransaction fm = activity.getFragmentManager().beginTransaction();
		fm.add(fragment, "progress");
		fm.commitAllowingStateLoss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String message = args.getString("msg");
		boolean cancelable = args.getBoolean("cancelable");
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		// A null or empty message leaves the dialog without text.
		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message);
		}
		dialog.setIndeterminate(true);
		dialog.setCancelable(cancelable);
		// Outside taps never dismiss it, so a cancelable dialog can only be cancelled with the
		// back key.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
