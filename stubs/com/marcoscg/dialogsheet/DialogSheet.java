/*
 * Stand-in for the DialogSheet library (com.marcoscg.dialogsheet), which no registry here serves:
 * a dialog at the bottom of the screen that holds the given view.
 */
package com.marcoscg.dialogsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DialogSheet {
    private final Dialog mDialog;

    /** newStyle: the library's look; this stand-in has one look. */
    public DialogSheet(Context context, boolean newStyle) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public DialogSheet setView(View view) {
        mDialog.setContentView(view);
        return this;
    }

    public DialogSheet setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
