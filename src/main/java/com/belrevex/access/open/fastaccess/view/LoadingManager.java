/*
 * Shows a non-cancelable loading dialog built in code, a vertical layout with a spinner and an
 * optional text, and remembers it in one static field. show first hides any previous dialog, so at
 * most one tracked dialog exists. hide clears the field before dismissing, so a second hide does
 * nothing.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrevex.access.open.R;
import com.belrevex.access.open.fastaccess.utils.Logger;

/**
 * The SDK's loading view: one dialog with a spinner and a text, kept statically so
 * that hide() closes the one shown last. UI thread only.
 */
public class LoadingManager {
    private static Dialog sLoading;

    private LoadingManager() {
    }

    public static void show(Activity activity, String text) {
        // Runs before the activity check, so even a failed show closes the dialog that was
        // showing.
        hide();
        if (activity == null || activity.isFinishing()) {
            Logger.e("LoadingManager: no activity to show on");
            return;
        }
        // Converts 16 dp to pixels for this screen; at density 2.0 the padding is 32 px and the
        // text's top gap is 16 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.drawable.hl_shape_toast_bg);
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setTextColor(activity.getResources().getColor(R.color.hl_white_ff, null));
        textView.setPadding(0, padding / 2, 0, 0);
        textView.setText(text);
        // Null or empty text hides the label, leaving only the spinner.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        layout.addView(textView);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        // Stored after show, so the field only ever refers to a dialog that show was called on.
        sLoading = dialog;
    }

    public static void hide() {
        Dialog dialog = sLoading;
        sLoading = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity it was shown on is already gone.
                Logger.e("LoadingManager hide: " + e.getMessage());
            }
        }
    }
}
