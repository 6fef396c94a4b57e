/*
 * Builds and shows a modal dialog from values collected through chained setters; nothing is drawn
 * until show runs. Texts, title visibility and whether the cancel button appears are read when
 * show runs, while each button's listener is read only when it is clicked. Each show creates a new
 * Dialog and stores it in mDialog, which the button handlers dismiss. Empty button texts fall back
 * to the platform's OK and Cancel strings.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrevex.access.open.R;
import com.belrevex.access.open.fastaccess.utils.Logger;

/**
 * The SDK's tip dialog: title, content, a confirm button and, only when a cancel
 * listener is set, a cancel button, on the hl_dialog layout. Each button dismisses the dialog
 * and then runs its listener. The dialog can only be closed by its buttons.
 */
public class CommonDialog {
    public interface OnConfirmClickListener {
        void confirm();
    }

    public interface OnCancelClickListener {
        void cancel();
    }

    /**
     * Needed both to build the Dialog and to read the default button strings.
     */
    private final Activity mActivity;
    private Dialog mDialog;
    private String mTitle;
    private String mContent;
    private String mConfirmBtnStr;
    private String mCancelBtnStr;
    private OnConfirmClickListener mConfirmClickListener;
    private OnCancelClickListener mCancelClickListener;

    public CommonDialog(Activity activity) {
        mActivity = activity;
    }

    public CommonDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public CommonDialog setConfirmBtnStr(String confirmBtnStr) {
        mConfirmBtnStr = confirmBtnStr;
        return this;
    }

    public CommonDialog setConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public CommonDialog setCancelBtnStr(String cancelBtnStr) {
        mCancelBtnStr = cancelBtnStr;
        return this;
    }

    public CommonDialog setCancelClickListener(OnCancelClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public void show() {
        // Returns before building anything, so in this case neither listener ever runs.
        if (mActivity == null || mActivity.isFinishing()) {
            Logger.e("CommonDialog: no activity to show on: " + mTitle);
            return;
        }
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.hl_dialog);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background give the dialog its
            // shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView titleView = mDialog.findViewById(R.id.hl_dialog_title);
        titleView.setText(mTitle == null ? "" : mTitle);
        // Null and "" both count as empty here, so either one hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        TextView contentView = mDialog.findViewById(R.id.hl_dialog_content);
        contentView.setText(mContent == null ? "" : mContent);

        Button confirmBtn = mDialog.findViewById(R.id.hl_dialog_confirm);
        confirmBtn.setText(TextUtils.isEmpty(mConfirmBtnStr) ? mActivity.getString(android.R.string.ok) : mConfirmBtnStr);
        // Dismisses before the callback, so a listener that opens another dialog or finishes the
        // activity runs after this one is gone; the listener is read on click, so one set after
        // show still applies.
        confirmBtn.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mConfirmClickListener != null) {
                mConfirmClickListener.confirm();
            }
        });

        Button cancelBtn = mDialog.findViewById(R.id.hl_dialog_cancel);
        // The cancel listener, not the cancel text, decides whether the button appears: a text set
        // without a listener stays hidden.
        if (mCancelClickListener != null) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(TextUtils.isEmpty(mCancelBtnStr) ? mActivity.getString(android.R.string.cancel) : mCancelBtnStr);
            cancelBtn.setOnClickListener(v -> {
                mDialog.dismiss();
                mCancelClickListener.cancel();
            });
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        mDialog.show();
    }
}
