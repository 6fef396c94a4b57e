// Stand-in for OpenInstall (install and wake-up parameters carried by links). Parameters are read
// from a link Uri's query: channelCode, and bindData (or data). Install parameters come from the
// link that launched the activity given to init, if any, else are empty; a wake-up answers only
// an intent that carries a link. Answers are posted to the main looper.
package com.fm.openinstall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private static volatile boolean initialized;
    private static volatile Uri installLink;

    public static void init(Context context) {
        installLink = context instanceof Activity && ((Activity) context).getIntent() != null
                ? ((Activity) context).getIntent().getData() : null;
        initialized = true;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        if (!initialized) {
            System.out.println("OpenInstall getInstall: init was not called");
            return;
        }
        AppData data = appData(installLink);
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(data));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null) {
            return;
        }
        AppData data = appData(link);
        new Handler(Looper.getMainLooper()).post(() -> adapter.onWakeUp(data));
    }

    private static AppData appData(Uri link) {
        if (link == null || link.isOpaque()) {
            return new AppData("", "");
        }
        String channel = link.getQueryParameter("channelCode");
        String data = link.getQueryParameter("bindData");
        if (data == null) {
            data = link.getQueryParameter("data");
        }
        return new AppData(channel == null ? "" : channel, data == null ? "" : data);
    }
}
