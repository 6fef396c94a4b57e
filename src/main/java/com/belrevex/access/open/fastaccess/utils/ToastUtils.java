package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevex.access.open.R;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;

/**
 * The SDK's toast helper: shows the text in the hl_toastview layout on the current
 * activity, or on the application context given to init. Calls off the UI thread are posted to it.
 */
public class ToastUtils {
    private static Context sContext;

    private ToastUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void toast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg, duration));
            return;
        }
        Context context = sContext;
        Activity activity = AbsActivityManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            context = activity;
        }
        if (context == null) {
            Logger.e("ToastUtils: no context for toast: " + msg);
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.hl_toastview, null);
        TextView textView = view.findViewById(R.id.hl_toastview_tv);
        textView.setText(msg);
        // makeText keeps the text on the toast; the view shows it in the hl_toastview style.
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setView(view);
        toast.show();
    }
}
