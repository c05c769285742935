package com.dorlaria.famousdoctor.utils.updatemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs of the update flow.
 */
public class DialogHelper {

    /** A dialog with a title, a message and two buttons; a button's listener may be null. */
    public static void Confirm(Context context, CharSequence title, CharSequence message,
                               CharSequence okText, DialogInterface.OnClickListener ok,
                               CharSequence cancelText, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, ok)
                .setNegativeButton(cancelText, cancel)
                .show();
    }
}
