package com.lantenor.app.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator whose objects are all built by the DialogParams(Parcel) constructor.
 */
final class DialogParamsCreator implements Parcelable.Creator<CommonDialog.DialogParams> {

	@Override
	public CommonDialog.DialogParams createFromParcel(Parcel parcel) {
		return new CommonDialog.DialogParams(parcel);
	}

	@Override
	public CommonDialog.DialogParams[] newArray(int size) {
		return new CommonDialog.DialogParams[size];
	}
}
