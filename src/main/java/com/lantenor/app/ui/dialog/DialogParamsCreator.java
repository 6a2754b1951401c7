package com.lantenor.app.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator whose objects are all built by the DialogParams(Parcel) constructor.
 */
final class DialogParamsCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createParams(parcel);
	}

	@Override
	public Object[] newArray(int i) {
		// The array is a DialogParams[] at runtime, so casting it back succeeds.
		return newParamsArray(i);
	}

	public CommonDialog.DialogParams createParams(Parcel parcel) {
		return new CommonDialog.DialogParams(parcel);
	}

	public CommonDialog.DialogParams[] newParamsArray(int size) {
		return new CommonDialog.DialogParams[size];
	}
}
