/*
 * Shows an AlertDialog built from a DialogParams and passes button clicks to the activity when it
 * implements DialogActionListener. setParams has to come before showDialog, which reads every
 * field; a null sureText or cancelText leaves that button out. The same listener serves both
 * buttons and hands on the dialog, the button constant and the params' tag, so one activity can
 * tell several dialogs apart by tag. DialogParams is Parcelable so it can travel in an intent or a
 * saved state bundle.
 */
package com.lantenor.app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A title, a text and up to two buttons; a click goes to the activity's DialogActionListener with
 * the params' tag: sure as BUTTON_POSITIVE, cancel as BUTTON_NEGATIVE.
 */
public class CommonDialog implements DialogInterface.OnClickListener {
    private final Activity activity;
    private DialogParams params;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    public void setParams(DialogParams params) {
        this.params = params;
    }

    public void showDialog() {
        // A finishing activity can no longer host a new window, so the dialog is simply not shown.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(params.title);
        builder.setMessage(params.content);
        builder.setCancelable(params.cancelable);
        if (params.sureText != null) {
            builder.setPositiveButton(params.sureText, this);
        }
        if (params.cancelText != null) {
            builder.setNegativeButton(params.cancelText, this);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(params.cancelableOutside);
        dialog.getWindow().setGravity(params.gravity);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the activity does not implement the listener, a click only closes the dialog, as
        // AlertDialog buttons do by default.
        if (activity instanceof DialogActionListener) {
            ((DialogActionListener) activity).onAction((AlertDialog) dialog, which, params.tag);
        }
    }

    public static class DialogParams implements Parcelable {
        public static final Parcelable.Creator<DialogParams> CREATOR = new DialogParamsCreator();

        public String tag;
        public String title;
        public String content;
        public String cancelText;
        public String sureText;
        public int gravity;
        public boolean cancelable;
        public boolean cancelableOutside;

        public DialogParams() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other mixes the values up.
         */
        DialogParams(Parcel in) {
            tag = in.readString();
            title = in.readString();
            content = in.readString();
            cancelText = in.readString();
            sureText = in.readString();
            gravity = in.readInt();
            // Booleans travel as ints: 1 is true, any other value false.
            cancelable = in.readInt() == 1;
            cancelableOutside = in.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(tag);
            out.writeString(title);
            out.writeString(content);
            out.writeString(cancelText);
            out.writeString(sureText);
            out.writeInt(gravity);
            out.writeInt(cancelable ? 1 : 0);
            out.writeInt(cancelableOutside ? 1 : 0);
        }
    }
}
