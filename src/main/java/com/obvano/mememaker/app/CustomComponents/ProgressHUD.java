/*
 * Creates a centered progress dialog from a theme and layout resource through a static factory,
 * and offers a helper that dismisses a given dialog only while it is showing.
 */
package com.obvano.mememaker.app.CustomComponents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvano.mememaker.app.R;

public class ProgressHUD extends Dialog {
    public ProgressHUD(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * When visible is false, the new dialog is dismissed without being shown or given content, yet
     * it is still returned, so the caller always gets an instance.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean visible, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        if (visible) {
            dialog.setTitle("");
            dialog.setContentView(R.layout.progress_hud);
            // A null or empty message hides the text view with GONE, so it takes no space.
            if (message == null || message.length() == 0) {
                dialog.findViewById(R.id.message).setVisibility(View.GONE);
            } else {
                ((TextView) dialog.findViewById(R.id.message)).setText(message);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.show();
            return dialog;
        }
        dialog.dismiss();
        return dialog;
    }

    /**
     * Acts on the hud argument, not on this instance; null or hidden dialogs are left alone.
     */
    public void dismissSafely(ProgressHUD hud) {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }
}
