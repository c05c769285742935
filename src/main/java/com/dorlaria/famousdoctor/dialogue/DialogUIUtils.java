package com.dorlaria.famousdoctor.dialogue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the app's dialogs.
 */
public class DialogUIUtils {

    /**
     * A loading dialog: a spinner with the message beside it. show() shows it and hands it back,
     * to be shown and dismissed again around each request.
     */
    public static BuildBean showLoadingHorizontal(Context context, CharSequence msg, boolean cancelable,
                                                  boolean outsideTouchable, boolean isWhiteBg) {
        // ProgressDialog opens a window, so the context passed in must be able to host one, such
        // as an activity.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        // The dialog is built but not shown here; the caller shows it through BuildBean.show().
        return new BuildBean(dialog);
    }

    public static class BuildBean {
        private final Dialog dialog;

        BuildBean(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            // show() returns the same Dialog every call, so the caller keeps it to dismiss later
            // and show again.
            dialog.show();
            return dialog;
        }
    }
}
