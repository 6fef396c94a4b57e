/*
 * Hosts the game engine player and connects it to the FastSdk channel SDK. Lifecycle callbacks,
 * activity results, permission results and resource lookups are passed on to FastSdk. Public entry
 * methods post SDK actions such as login, payment, sharing and role-event reports onto the main
 * thread. Outcomes come back through listeners installed by doSdkLoaderStart, which record
 * session, product and currency state in fields and push string results to the engine through
 * sendMessage. Those listeners must be in place before FastSdk.onCreate runs, and a payment only
 * proceeds once a goods query has supplied a currency.
 */
package com.belrevex.ft;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.play.core.review.ReviewManager;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLDeepLinkListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.webview.HLBrowserActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    public static String TAG = "BelrevexAccessSdk";
    /**
     * Joined as storage root + this segment + package name + "/files" in SaveBitmap, giving for
     * example "/storage/emulated/0/Android/data/com.belrevex.ft/files".
     */
    private static final String EXP_PATH = "/Android/data/";
    /**
     * Engine object that receives every sendMessage call. It is static because sendMessage is
     * static and is called from listener callbacks. It stays null until doSdkLoaderStart first
     * completes.
     */
    static String mGameObject;
    /**
     * Game id taken from InitResult in onInitSuccess. onLoginSuccess writes it into extraInfo as
     * productId, so it reads 0 there if init has not yet succeeded.
     */
    private int gameId;
    /**
     * Set by the first onInitSuccess, after which later init successes return early. As a result,
     * initParam is built and "InitResult" is sent at most once per activity instance; SdkInited
     * reports the flag.
     */
    private boolean isInit = false;
    /**
     * Busy flag that IsSdkPause reports to the engine as 1 or 0. SdkLogin and SdkPay set it to
     * true; only onLogout (when a session exists) and onLoginFailed set it back to false.
     */
    Boolean isSDKPause = false;
    /**
     * Platform user id from the last login. The empty string means no session, which onLogout
     * checks before clearing the session fields and notifying the engine.
     */
    private String UID = "";
    private String strToken = "";
    private String strNickName = "";
    private String extraInfo = "";
    private String biUid = "";
    /**
     * Upper-cased channel name from the last login, returned by SdkbiChannnel.
     */
    private String strChannel = "";
    private String strImei;
    /**
     * Channel value read from the "channel_key" manifest meta-data on each login success.
     */
    private String strpfChannel;
    Map<String, String> userExtData;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity. ShowExit uses it to turn a call from any thread into SdkQuit on
     * that looper.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_EXIT)
                SdkQuit();
        }
    };

    /**
     * Message code sent by ShowExit; handleMessage acts on no other code.
     */
    final int MSG_SHOW_EXIT = 1;
    private boolean isNotchScreen = false;
    private int topHeight = 0;
    /**
     * JSON string built once in onInitSuccess and returned by SdkInitParam; it is empty until init
     * succeeds.
     */
    private String initParam = "";
    /**
     * Currency from the latest goods query that reported one. doSdkPay refuses to pay while it is
     * empty.
     */
    private String currency = "";
    /**
     * Written by requestExternalStorage and GetPermissionStatus. It is true when neither storage
     * permission is granted (or the API level is below M) and false as soon as either one is
     * granted.
     */
    private boolean needReq = false;
    /**
     * JSON array of goods built by onQuerySuccess. It stays empty until a non-empty query result
     * arrives, and while empty it makes GetProductInfo start another query.
     */
    private String productInfo = "";

    /**
     * Request code whose result onActivityResult treats as a gallery pick.
     */
    private static final int REQUESTCODE_PICK = 2002;

    /**
     * Calls super first so the engine player exists, then installs the SDK listeners and starts
     * FastSdk through doSdkLoaderStart. On Android P and later it also lets the window extend into
     * the display cutout on the short edges.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "sdk onCreate...");
        super.onCreate(savedInstanceState);

        doSdkLoaderStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // The field is located and written through reflection by name; any failure is
                // printed and the window keeps its default cutout mode.
                Class layoutParamsClass = lp.getClass();
                Field cutoutModeField = layoutParamsClass.getField("layoutInDisplayCutoutMode");

                cutoutModeField.setInt(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);

                // The edited LayoutParams only take effect once they are handed back to the window
                // here.
                getWindow().setAttributes(lp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes getResources(), which is already the FastSdk-wrapped instance produced by the
        // override below.
        FastSdk.onConfigurationChanged(this, newConfig, getResources());
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs before onCreate, so FastSdk sees the new base context before any other callback.
        FastSdk.attachBaseContext(getApplication(),newBase);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FastSdk.onSaveInstanceState(outState);
    }

    /**
     * Like every lifecycle override here, it logs, calls super first and then forwards the same
     * event to FastSdk.
     */
    @Override
    public void onStart() {
        Log.d(TAG, "!! onStart");
        super.onStart();

        FastSdk.onStart(this);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "!! onResume");
        super.onResume();

        FastSdk.onResume(this);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "!! onStop");
        super.onStop();

        FastSdk.onStop(this);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "!! onPause");
        super.onPause();

        FastSdk.onPause(this);
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "!! onRestart");
        super.onRestart();

        FastSdk.onRestart(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "!! onDestroy");
        super.onDestroy();

        FastSdk.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FastSdk.onNewIntent(intent);
    }

    /**
     * Writes the bitmap as PNG to the app's external files folder under picfilename and reports
     * back through "GetImagePathFromAlbum". An existing file of that name is left untouched and
     * "SamePicture!" is reported instead. Otherwise only the file name, not the full path, is sent
     * after writing.
     */
    public void SaveBitmap(Bitmap bitmap, String picfilename) throws IOException {
        File storageDir = Environment.getExternalStorageDirectory();
        Context context = this.getApplicationContext();
        String packageName = context.getPackageName();
        String filesDirPath = storageDir.toString() + EXP_PATH + packageName + "/files";
        Log.d(TAG, "save photo path is : " + filesDirPath);
        File newfile = new File(filesDirPath + "/" + picfilename);
        if (newfile.exists() == true) {
            sendMessage("GetImagePathFromAlbum", "SamePicture!");

        } else {
            FileOutputStream fos = null;
            try {
                File dirFile = new File(filesDirPath);
                // mkdirs creates every missing folder on the way, e.g. both the package folder and
                // "files" on a first save.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                fos = new FileOutputStream(filesDirPath + "/" + picfilename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Rethrown after printing, so the caller sees the failure and no
                // "GetImagePathFromAlbum" message is sent for this call.
                throw e;
            }

            // With a null bitmap the file created when the stream was opened stays empty, and its
            // name is still reported below.
            if (bitmap != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                Log.e(TAG, "SaveBitmap : bitmap is null");
            }

            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sent only after flush and close have been attempted, so the engine reads a finished
            // file.
            sendMessage("GetImagePathFromAlbum", picfilename);
        }
    }


    /**
     * FastSdk gets every result first. Only REQUESTCODE_PICK results are then handled here: the
     * picked image is resolved to a file name and a bitmap, and both are passed to SaveBitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FastSdk.onActivityResult(this, requestCode, resultCode, intent);
        if (requestCode == REQUESTCODE_PICK) {
            // The pick is handled whenever an intent comes back; without one nothing happens and
            // the engine gets no message.
            if (intent != null) {
                Uri selectedImage = intent.getData(); //获取系统返回的照片的Uri
                String[] filePathColumn = {MediaStore.Images.Media.DATA};//将列名传入
                String path = null;
                String picfilename = null;
                try {
                    try (Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null)) { //从系统表中查询指定Uri对应的照片
                        // A null cursor, an empty result or a missing column throws here. The
                        // outer catch only logs it, so the engine then gets no message.
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        path = cursor.getString(columnIndex);  //获取照片路径
                        // Keeps the text after the last slash, e.g.
                        // "/storage/emulated/0/DCIM/IMG_1.jpg" becomes "IMG_1.jpg". The saved copy
                        // keeps that name even though SaveBitmap writes PNG data.
                        picfilename = path.substring(path.lastIndexOf("/") + 1);
                    }
                    Log.d(TAG, "image path is : " + path);

                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    // Falls back to a bitmap carried in the "data" extra when the content resolver
                    // returns none.
                    if (bitmap == null) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // get the bitmap from extras
                            bitmap = extras.getParcelable("data");
                        }
                    }
                    try {
                        // An IOException from SaveBitmap is logged with its own prefix, separate
                        // from failures in the lookup above.
                        SaveBitmap(bitmap, picfilename);
                    } catch (IOException e) {
                        String errorMessage = e.getMessage();
                        Log.e(TAG, "SaveBitmap failed : " + errorMessage);
                    }
                } catch (Exception e) {
                    String errorMessage = e.getMessage();
                    Log.e(TAG, errorMessage);
                }
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Does not call super, so Back never finishes the activity directly. FastSdk.exit decides, and
     * the game ends through onExitSuccess or onCustomExit in doSdkLoaderStart.
     */
    @Override
    public void onBackPressed() {
        FastSdk.exit();
    }

    /**
     * Every resource lookup in this activity goes through FastSdk's wrapper around the default
     * resources, including the display metrics read by GetNotchHeight.
     */
    @Override
    public Resources getResources() {
        return FastSdk.getResources(super.getResources());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FastSdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FastSdk.onWindowFocusChanged(hasFocus);
    }

    /**
     * finish() alone would leave the process running; killProcess ends it right after.
     */
    void doExit() {
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Can be called from any thread. It posts MSG_SHOW_EXIT to uiHandler, whose handler calls
     * SdkQuit, which in turn posts doSdkExit to the main looper, so FastSdk.exit runs on the main
     * thread.
     */
    public void ShowExit() {
        Log.d(TAG, "onBackPressed Called:" + Thread.currentThread().getId());
        uiHandler.obtainMessage(MSG_SHOW_EXIT).sendToTarget();
    }

    public String GetDownloadPath() {
        // Public Downloads folder as an absolute path, e.g. "/storage/emulated/0/Download".
        File fileDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return fileDirectory.getAbsolutePath();
    }

    public String GetMemInfo() {//单位KB
        String meminfo = "";
        // Queries PSS for this process only. The result has the form ",PSS:<value>", e.g.
        // ",PSS:153600" for a total PSS of 153600 KB.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        int[] pids = new int[]{
                pid
        };
        Debug.MemoryInfo[] info = activityManager.getProcessMemoryInfo(pids);
        int pss = info[0].getTotalPss();

        meminfo += ",PSS:" + String.valueOf(pss);
        return meminfo;
    }

    /**
     * Background sampler state: statPssThread is created on the first GetPss call, activityManager
     * serves it, and pss holds its latest reading in KB.
     */
    Thread statPssThread = null;
    ActivityManager activityManager;
    int pss = 0;

    /**
     * Returns the last sampled PSS rather than querying now. The first call starts the sampler and
     * usually returns 0, because the thread has not taken a reading yet. Later values are at most
     * about four seconds old.
     */
    public int GetPss() {
        if (null == statPssThread) {
            StartStatPSS();
        }
        return pss;
    }

    void StartStatPSS() {
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        statPssThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs for the rest of the process lifetime, refreshing pss every 4000 ms. An
                // interrupt is printed and the loop continues.
                while (true) {
                    int pid = android.os.Process.myPid();
                    int[] pids = new int[]{
                            pid
                    };
                    Debug.MemoryInfo[] info = activityManager.getProcessMemoryInfo(pids);
                    pss = info[0].getTotalPss();
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        statPssThread.start();
    }


    /**
     * Returns free system memory in bytes, capped to fit an int. For example, 3 GiB free is
     * 3221225472 bytes, above Integer.MAX_VALUE, so 2147483647 is returned; smaller amounts are
     * returned exactly.
     */
    public int GetRemianMemory() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        int size = (int) Math.min(memoryInfo.availMem, Integer.MAX_VALUE);
        Log.i(TAG, "memoryInfo.totalMem: " + memoryInfo.totalMem + "--memoryInfo.availMem: " + memoryInfo.availMem + "--memoryInfo.lowMemory: " + memoryInfo.lowMemory);
        return size;
    }

    /**
     * versionName from this package's PackageInfo; a failed lookup is thrown to the caller rather
     * than handled here.
     */
    public String GetVersionName() throws Exception {
        PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
        return pkg.versionName;
    }

    /**
     * Delivers a callback to the engine object named by mGameObject. A null param1 is sent as the
     * empty string, so receivers never get null.
     */
    public static void sendMessage(String funcName, String param1) {
        Log.i(TAG, "UnitySendMessage funcName:" + funcName + "   param1:" + param1);
        if (param1 == null) {
            UnityPlayer.UnitySendMessage(mGameObject, funcName, "");
        } else {
            UnityPlayer.UnitySendMessage(mGameObject, funcName, param1);
        }
    }

    /**
     * Returns true only on Android P or later, and only when the window insets report a cutout
     * with at least one bounding rectangle. In that case it sets topHeight to the cutout's safe
     * top inset; in every other case topHeight becomes 0.
     */
    private boolean getNotchInfo(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean isNotch = false;
            // getRootWindowInsets is null until the decor view is attached to a window, so calling
            // this too early yields no notch and a topHeight of 0.
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects == null || rects.size() <= 0) {
                        topHeight = 0;
                        Log.e(TAG, "rects is empty, is not notch screen");
                    } else {
                        isNotch = true;
                        // Logs the same four safe-inset values once per bounding rectangle; only
                        // the top inset is kept.
                        for (Rect rect : rects) {
                            Log.e(TAG, "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop()
                                    + ",\u00a0cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom()
                                    + ",\u00a0cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft()
                                    + ",\u00a0cutout.getSafeInsetRight():" + cutout.getSafeInsetRight());


                        }
                        topHeight = cutout.getSafeInsetTop();
                    }
                } else {
                    topHeight = 0;
                    Log.e(TAG, "cutOut is null, is not notch screen");
                }
            } else {
                Log.e(TAG, "windowInsets is null");
                topHeight = 0;
            }
            return isNotch;
        } else {
            topHeight = 0;
            return false;
        }
    }

    /**
     * notchLoaded and notchHeight cache the result of GetNotchHeight after its first call.
     */
    boolean notchLoaded = false;
    int notchHeight = 0;
    int topHeight1 = 0;
    ReviewManager manager = null;

    /**
     * Computes the notch height in pixels once and caches it. On Android P and later it starts
     * from the platform cutout's safe top inset. A branch chosen by Build.MANUFACTURER may then
     * overwrite it with its own measure, and on P and later the result is finally reconciled with
     * topHeight.
     */
    public int GetNotchHeight() {
        Log.i("MainActivity", "GetNotchHeight");
        if (notchLoaded)
            return notchHeight;

        Context appContext = getApplicationContext();

        Point point = new Point();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;

        int heightPixels = displayMetrics.heightPixels;

        getWindowManager().getDefaultDisplay().getRealSize(point);
        Log.i("MainActivity", "刘海高度(wndWidth)：" + (float) point.x + "\twndHeight:" + (float) point.y);
        // Set before the lookups run. If one of them throws, later calls still return whatever
        // notchHeight held at that point instead of retrying.
        notchLoaded = true;

        try {
            boolean hasCutout = false;
            // hasCutout records whether the platform reports a cutout; the manufacturer branches
            // below accept it in place of their own notch checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                hasCutout = this.getNotchInfo(this);
                this.notchHeight = topHeight;
            }
            // The first three manufacturer checks compare Build.MANUFACTURER exactly, and the last
            // two lower-case it first. A reflection failure in any branch is caught below and
            // skips the branches after it.
            if ("HUAWEI".equals(Build.MANUFACTURER)) {
                Log.i("MainActivity", "机型为：华为");

                Class HwNotchSizeUtil = appContext.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // The vendor utility reports a notch width and height, and index 1 is the height.
                // A failed read makes getHWNotchSize return {0, 0}.
                if (get != null && (Boolean) get.invoke(HwNotchSizeUtil)) {
                    notchHeight = getHWNotchSize(appContext)[1];
                }
            }

            if ("Xiaomi".equals(Build.MANUFACTURER)) {
                Log.i("MainActivity", "机型为：小米");

                // System properties are reached through reflection on the SystemProperties class.
                Class SystemProperties = this.getClassLoader().loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                // getInt(key, 0) returns the default 0 when the property is absent. That skips the
                // dimen lookup unless hasCutout is true.
                Object[] invokesArgs = new Object[]{"ro.miui.notch", 0};
                int result = (Integer) get.invoke(SystemProperties, invokesArgs);
                Log.i("GetNotchHeight", "result is : " + result);

                // hasCutout lets a device with a cutout reported by the platform use the dimen lookup,
                // even when the property says no notch.
                if (result == 1||hasCutout) {
                    // Prefers a "notch_height" dimen from the "android" package. When that id is 0
                    // (not found) it falls back to "status_bar_height", and if neither exists the
                    // earlier value stays.
                    int resourceId = appContext.getResources().getIdentifier("notch_height", "dimen", "android");
                    if (resourceId > 0) {
                        notchHeight = appContext.getResources().getDimensionPixelSize(resourceId);
                    } else {
                        int statusBarResId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (statusBarResId > 0) {
                            notchHeight = appContext.getResources().getDimensionPixelSize(statusBarResId);
                        }
                    }
                }

                // Applied whether or not a notch was detected: a carried-over value of 90 becomes
                // 68, while 22 or less is left unchanged.
                if(notchHeight > 22){
                    notchHeight -= 22;
                }


            }

            if ("OPPO".equals(Build.MANUFACTURER)) {
                Log.i("MainActivity", "机型为：OPPO");

                // The system feature flag or a platform-reported cutout selects the status bar
                // height as the notch height; that value is capped at 80 below.
                if (appContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism") ||hasCutout) {
                    int statusBarResId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (statusBarResId > 0) {
                        notchHeight = appContext.getResources().getDimensionPixelSize(statusBarResId);
                    }

                    // 滤除异常值
                    if (notchHeight > 80) {
                        notchHeight = 80;
                    }
                }

               }


            // Notch presence is read through a reflective feature query with the literal argument
            // below; a platform cutout also counts.
            if ("vivo".equals(Build.MANUFACTURER.toLowerCase())) {
                Log.i("MainActivity", "机型为：VIVO");

                Class ftFeature = appContext.getClassLoader().loadClass("android.util.FtFeature");
                Method get = ftFeature.getMethod("isFeatureSupport", int.class);
                boolean hasNotch = (boolean) get.invoke(ftFeature, 0x00000020);
                Log.e(TAG, "hasNotch is : " + hasNotch);
                if (hasNotch ||hasCutout) {
                    // A fixed 27 dp converted to pixels at the current density, e.g. 81 px at
                    // density 3.0.
                    notchHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, appContext.getResources().getDisplayMetrics());
                    Log.i("MainActivity", "original notchHeight is : " + notchHeight);
                }
            }

            // Always takes the status bar height here, with no notch check; values above 80 are
            // replaced by 76.
            if ("samsung".equals(Build.MANUFACTURER.toLowerCase())) {
                Log.i("MainActivity", "机型为：三星");

                int statusBarResId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = 0;
                if (statusBarResId > 0) {
                    statusBarHeight = appContext.getResources().getDimensionPixelSize(statusBarResId);
                }

                Log.d(TAG, "statusBarHeight is : " + statusBarHeight);
                notchHeight = statusBarHeight;

                //  滤除异常值
                if (notchHeight > 80) {
                    notchHeight = 76;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "notchHeight is : " + notchHeight);
        Log.d(TAG, "topHeight is : " + topHeight);
        // On Android P and later the platform inset wins. A larger value is cut down to it and a
        // zero value is replaced by it: with topHeight 80, 100 becomes 80, 0 becomes 80 and 60
        // stays 60. Below P the earlier value, possibly 0, is returned as is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (notchHeight > topHeight) {
                notchHeight = topHeight;
            } else {
                if(notchHeight == 0)
                    notchHeight = topHeight;
            }
        }

        Log.i("MainActivity", "刘海高度："+ notchHeight);
        Log.i("MainActivity", "刘海高度(转到ugui分辨率后)："+ notchHeight);
        return notchHeight;
    }

    /**
     * @param context
     * @return result[0]="刘海"的宽
     * result[1]="刘海"的高
     */
    public int[] getHWNotchSize(Context context) {
        // Returned when the vendor class or method is missing or the call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } catch (Throwable e) {
        }
        return ret;
    }


    /**
     * Reads /proc/cpuinfo and returns one string with three parts. They are the words after the
     * first two fields of line one, the third field of line two, and the file's last line, each
     * behind a fixed Chinese caption.
     */
    public String GetCpuInfo() {
        String firstLine = "";
        String secondLine = "";
        String line = "";
        String[] cpuInfo = {"", "", ""};  //1-cpu型号 //2-cpu频率
        String[] fields;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr, 8192);
            firstLine = reader.readLine();

            // Splitting on whitespace puts the label and the colon in fields 0 and 1. For example,
            // "Processor : Model A rev 4" gives "Model A rev 4 " with a trailing space.
            fields = firstLine.split("\\s+");
            for (int i = 2; i < fields.length; i++) {
                cpuInfo[0] = cpuInfo[0] + fields[i] + " ";
            }

            secondLine = reader.readLine();
            fields = secondLine.split("\\s+");
            // Only field 2 is kept, e.g. "BogoMIPS : 38.40" gives "38.40".
            cpuInfo[1] += fields[2];


            line = reader.readLine();
            // Keeps overwriting cpuInfo[2] so that only the final line of the file remains.
            while (line != null) {
                cpuInfo[2] = line;
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
        }
        // If reading fails, the parts not yet filled stay empty strings.
        Log.i(TAG, "cpuinfo:" + cpuInfo[0] + " " + cpuInfo[1]);
        return "CPU型号:" + cpuInfo[0] + "CPU频率:" + cpuInfo[1] + "cpu芯片:" + cpuInfo[2];

    }

    /**
     * Reads "resname_key" from the application meta-data. Bundle.getString returns null when the
     * manifest value was parsed as a number, so the int is read instead. A value of 1002 yields
     * "1002", a missing key yields "0", and a failed package lookup leaves "".
     */
    public String GetChannelResName() {
        String resName = "";
        PackageManager packageManager = this.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            resName = applicationInfo.metaData.getString("resname_key");
            if (null == resName) {
                resName = "" + applicationInfo.metaData.getInt("resname_key");
            }
            Log.i(TAG, "ApplicationInfo:" + resName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resName;
    }

    /**
     * reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
     * lower 16. For example, OpenGL ES 3.2 (0x30002) is returned as "30002".
     */
    public String GetOpenGLinfo()
    {
        int glEsVersion = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion;
        return Integer.toHexString(glEsVersion);
    }

    /**
     * Runs "top -n 1" and parses only the first non-blank output line, returning the sum of its
     * User and System percentages. A parse failure or a failed command is caught and 0 is
     * returned. The top process is destroyed in every case.
     */
    public int getProcessCpuRate() {
        StringBuilder details = new StringBuilder();
        int rate = 0;
        Process p = null;

        try {
            String line;
            p = Runtime.getRuntime().exec("top -n 1");
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));

            while ((line = br.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                }
                // For a line such as "User 5%, System 3%, IOW 0%", splitting on '%' gives "User 5"
                // and ", System 3". Splitting those on "User" and "System" gives 5 and 3, so rate
                // is 8.
                String[] percentParts = line.split("%");
                details.append("USER:" + percentParts[0] + "\n");
                String[] userParts = percentParts[0].split("User");
                String[] systemParts = percentParts[1].split("System");
                details.append("CPU:" + userParts[1].trim() + " length:" + userParts[1].trim().length() + "\n");
                details.append("SYS:" + systemParts[1].trim() + " length:" + systemParts[1].trim().length() + "\n");

                rate = Integer.parseInt(userParts[1].trim()) + Integer.parseInt(systemParts[1].trim());
                // Stops after the first non-blank line. A line of another shape throws inside the
                // loop and ends it through the catch.
                break;
            }

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        System.out.println(rate + "");
        return rate;
    }

    /**
     * Reinstalls every listener and calls FastSdk.onCreate again on the main thread. isInit keeps
     * a repeated init success from sending "InitResult" twice.
     */
    public void SdkLoaderStart() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkLoaderStart();
            }
        });
    }

    /**
     * Marks the SDK busy before the login UI appears. runOnUiThread runs doSdkLogin at once when
     * already on the UI thread and queues it otherwise; the outcome arrives through onLoginSuccess
     * or onLoginFailed.
     */
    public void SdkLogin(final int param) {
        this.isSDKPause = true;
        Log.i(TAG, "SdkLogin!! isSDKPause:" + isSDKPause);
        runOnUiThread(new Runnable() {
            public void run() {
                doSdkLogin(param);
            }
        });

    }

    /**
     * 1 while a login or payment started here is still flagged busy, else 0.
     */
    public int IsSdkPause() {
        Log.i(TAG, "IsSdkPause :" + isSDKPause);
        return this.isSDKPause ? 1 : 0;
    }

    public void SdkLoginOut() {
        Log.i(TAG, "SdkLoginOut!!");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkLoginOut();
            }
        });
    }

    /**
     * Returns the cached goods JSON. When it is empty, a new query starts and "" is returned now;
     * the data reaches the engine later through "GetProductInfoSuccess", and later calls return
     * it.
     */
    public String GetProductInfo() {
        if (productInfo.equals("")) { //未获取到商品信息，再次请求
            FastSdk.queryGoodsInfo();
        }
        Log.i(TAG, "GetProductInfo : " + productInfo);
        return productInfo;
    }


    /**
     * Sets the busy flag before posting, so IsSdkPause reports 1 at once; the payment itself is
     * built on the main looper.
     */
    public void SdkPay(final String itemId, final String itemName, final int amount, final String callBackInfo, final String notifyUrl) {
        this.isSDKPause = true;
        Log.i(TAG, "SdkPay!!-------");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkPay(itemId, itemName, amount, callBackInfo, notifyUrl);
            }
        });
    }

    /**
     * Switching account is done as a FastSdk logout, and the session is then cleared in onLogout.
     */
    public void SdkSwitchAccount() {
        Log.i(TAG, "SdkSwitchAccount!!");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkSwitchAccount();
            }
        });
    }

    /**
     * Reports entering a server. serverIp fills both the login-server and game-server entries of
     * the extra string built in doSdkUpExternData.
     */
    public void SdkUpExternData(final String serverId, final String serverName, final String roleLevel, final String balance, final String vipLevel, final String faction, final String roleName, final String roleid, final String resUrl, final String serverIp) {
        Log.i(TAG, "SdkUpExternData!!" + serverId + "|" + serverName + "||" + roleLevel + "|" + balance + "|" + vipLevel + "|" + resUrl + "|" + serverIp);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkUpExternData(serverId, serverName, roleLevel, balance, vipLevel, faction, roleName, roleid, resUrl, serverIp);
            }
        });
    }

    public void SdkUpExternDataInfo(final String action, final String phylum, final String classfield, final String serverId, final String serverName, final String roleLevel, final String balance, final String vipLevel, final String faction, final String roleName, final String roleid) {
        Log.i(TAG, "doSdkUpExternDataInfo!!" + action + "|" + serverId + "|" + serverName + "||" + roleLevel + "|" + balance + "|" + vipLevel);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkUpExternDataInfo(action, phylum, classfield, serverId, serverName, roleLevel, balance, vipLevel, faction, roleName, roleid);
            }
        });
    }

    public void SdkUpExternDataCreateRole(final String serverId, final String serverName, final String roleLevel, final String balance, final String vipLevel, final String faction, final String roleName, final String roleid) {
        Log.i(TAG, "SdkUpExternDataCreateRole!!" + serverId + "|" + serverName + "||" + roleLevel + "|" + balance + "|" + vipLevel);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkUpExternDataCreateRole(serverId, serverName, roleLevel, balance, vipLevel, faction, roleName, roleid);
            }
        });
    }

    public void SdkUpExternDataLevelup(final String serverId, final String serverName, final String roleLevel, final String balance, final String vipLevel, final String faction, final String roleName, final String roleid) {
        Log.i(TAG, "SdkUpExternDataLevelup!!" + serverId + "|" + serverName + "||" + roleLevel + "|" + balance + "|" + vipLevel);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkUpExternDataLevelup(serverId, serverName, roleLevel, balance, vipLevel, faction, roleName, roleid);
            }
        });
    }

    /**
     * Prepares a Looper if the calling thread has none, then places text on the clipboard of the
     * given context as plain text.
     */
    public void CopyLabelText(String text, Context context) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Log.i(TAG, "CopyLabelText!!!!!");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        Log.i(TAG, "CopyLabelText!!!!!___1");
        ClipData clipdata = ClipData.newPlainText("kkk", text);

        Log.i(TAG, "CopyLabelText!!!!!___2");
        clipboard.setPrimaryClip(clipdata);
        Log.i(TAG, "CopyLabelText!!!!!___3");

    }

    /**
     * Posts FastSdk.exit to the main looper; the SDK then ends the game through onExitSuccess or
     * onCustomExit.
     */
    public void SdkQuit() {
        Log.i(TAG, "SdkQuit!!");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkExit();
            }
        });
    }

    /**
     * Uid of the current session, or "" when there is none.
     */
    public String SdkUid() {
        Log.i(TAG, "SdkUid");
        return this.UID;
    }

    public boolean SdkInited() {
        Log.i(TAG, "SdkInited is : " + this.isInit);
        return this.isInit;
    }

    public String SdkInitParam() {
        return initParam;
    }

    public String SdkTokenId() {
        Log.i(TAG, "SdkToken");
        return this.strToken;
    }

    public String SdkNickName() {
        Log.i(TAG, "SdkNickName");
        return this.strNickName;
    }

    public String SdkExtraInfo() {
        Log.i(TAG, "SdkExtraInfo");
        return this.extraInfo;
    }

    /**
     * Opens FastSdk's account center on the main thread.
     */
    public void SdkShowUserCenter() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkShowUserCenter();
            }
        });
    }

    public String SdkbiUid() {
        Log.i(TAG, "SdkbiUid");
        return this.biUid;
    }

    public String SdkbiChannnel() {
        Log.i(TAG, "SdkChannel");
        return this.strChannel;
    }

    public String SdkbiImei() {
        return this.strImei;
    }

    public String SdkpfChannel() {
        return this.strpfChannel;
    }

    /**
     * Reports a custom action carrying action, phylum and classfield. As in the other reports,
     * serverId and serverName fill both the zone and the server fields of PlayerInfo.
     */
    public void doSdkUpExternDataInfo(String action, String phylum, String classfield, String serverId, String serverName, String roleLevel, String balance, String vipLevel, String faction, String roleName, String roleid) {
            PlayerInfo info = new PlayerInfo();
            info.setRoleId(roleid);
            info.setRoleName(roleName);
            info.setRoleLevel(roleLevel);
            info.setZoneId(serverId);
            info.setZoneName(serverName);
            info.setServerId(serverId);
            info.setServerName(serverName);
            info.setBalance(balance);
            info.setVip(vipLevel);
            info.setPartyName(faction);
            info.setClassField(classfield);
            info.setPhylum(phylum);
            info.setExtendAction(action);
            FastSdk.report(EventType.CustomerAction, info);

    }

    public void doSdkUpExternData(String serverId, String serverName, String roleLevel, String balance, String vipLevel, String faction, String roleName, String roleid, String resUrl, String serverIp) {
        PlayerInfo info = new PlayerInfo();
        info.setRoleId(roleid);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setZoneId(serverId);
        info.setZoneName(serverName);
        info.setServerId(serverId);
        info.setServerName(serverName);
        info.setBalance(balance);
        info.setVip(vipLevel);
        info.setPartyName(faction);
        // For example, resUrl "r" and serverIp "s" give
        // "gameResourceUrl:r,gameLoginServerUrl:s,gameServerUrl:s".
        String extra = String.format("gameResourceUrl:%s,gameLoginServerUrl:%s,gameServerUrl:%s", resUrl, serverIp, serverIp);
        info.setExtra(extra);
        FastSdk.report(EventType.EnterServer, info);

    }


    /**
     * Reports role creation with the shared PlayerInfo fields and nothing extra.
     */
    public void doSdkUpExternDataCreateRole(String serverId, String serverName, String roleLevel, String balance, String vipLevel, String faction, String roleName, String roleid) {
        PlayerInfo info = new PlayerInfo();
        info.setRoleId(roleid);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setZoneId(serverId);
        info.setZoneName(serverName);
        info.setServerId(serverId);
        info.setServerName(serverName);
        info.setBalance(balance);
        info.setVip(vipLevel);
        info.setPartyName(faction);
        FastSdk.report(EventType.CreateRole, info);

    }

    /**
     * Reports a level-up with the same fields as role creation.
     */
    public void doSdkUpExternDataLevelup(String serverId, String serverName, String roleLevel, String balance, String vipLevel, String faction, String roleName, String roleid) {
        Log.i(TAG, "doSdkUpExternDataLevelup:ACTION_LEVEL_UP");
        PlayerInfo info = new PlayerInfo();
        info.setRoleId(roleid);
        info.setRoleName(roleName);
        info.setRoleLevel(roleLevel);
        info.setZoneId(serverId);
        info.setZoneName(serverName);
        info.setServerId(serverId);
        info.setServerName(serverName);
        info.setBalance(balance);
        info.setVip(vipLevel);
        info.setPartyName(faction);
        FastSdk.report(EventType.LevelUp, info);

    }

    /**
     * Installs the system, account, payment, share and deep-link listeners as static FastSdk
     * fields, and only then calls FastSdk.onCreate, so callbacks fired during SDK start find them.
     * Called from onCreate and again by SdkLoaderStart, each time replacing the previous
     * listeners.
     */
    protected void doSdkLoaderStart() {
        Log.d(TAG, "sdk onCreate 1...");

        FastSdk.hlSystemListener = new HLSystemListener() {

            @Override
            public void onInitSuccess(InitResult initResult) {
                // Makes repeated init successes no-ops; the first one fixes gameId and initParam.
                if (MainActivity.this.isInit)
                    return;
                Log.e(TAG, "onInitSuccess,");
                MainActivity.this.isInit = true;
                String dynamicConfig = "";
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    dynamicConfig = ai.metaData.getString("game_dynamic_config");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // ptid defaults to "1" when "game_dynamic_config" is missing, empty, or two
                // characters long or shorter.
                String ptid = "1";
                if (dynamicConfig == null || dynamicConfig == "" || TextUtils.isEmpty(dynamicConfig)) {
                    Log.e(TAG, "can't find game_dynamic_config");
                } else {
                    if (dynamicConfig.length() > 2) {
                        // Drops the first two characters, e.g. a value "ab123" gives ptid "123".
                        ptid = dynamicConfig.substring(2);
                    } else {
                        Log.e(TAG, "the length of game_dynamic_config is wrong");
                    }
                }

                MainActivity.this.gameId = initResult.getGameId();

                // For example, ptid "123", gameId 7, channel id 3 and channel "gp" give
                // {"ptid":"123","gameId":"7","channelId":"3","channel":"gp"}.
                String initParam = String.format("{\"ptid\":\"%s\",\"gameId\":\"%s\",\"channelId\":\"%s\",\"channel\":\"%s\"}", ptid, MainActivity.this.gameId,initResult.getChannelId(),initResult.getChannel());
                MainActivity.this.initParam = initParam;
                Log.e(TAG, initParam);

                sendMessage("InitResult", initParam);
                Log.e(TAG, "onInitSuccess end");
            }

            @Override
            public void onInitFailed(String s) {
                Log.e(TAG, "onInitFailed," + s);
            }

            @Override
            public void onExitSuccess(String s) {
                // Moves the task back, finishes, shows the home screen and then kills the process;
                // below Lollipop it only finishes and kills.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MainActivity.this.moveTaskToBack(true);
                    MainActivity.this.finish();
                    /** 退出游戏 **/
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MainActivity.this.startActivity(home);
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }

            @Override
            public void onUpdate(String s) {
            }

            // Lets the SDK end the game through doExit instead of the home-screen sequence above.
            @Override
            public void onCustomExit() {
                doExit();
            }
        };

        // Owns the session fields: login success fills them and queries goods, logout clears them,
        // and each outcome is forwarded to the engine.
        FastSdk.hlAccountListener = new HLAccountListener() {
            @Override
            public void onLogout(Object... objects) {

                // A logout without a session is ignored, so "SessionInvalid" is sent only when a
                // session existed.
                if (MainActivity.this.UID.equals("")) {
                    return;
                }
                MainActivity.this.isSDKPause = false;
                Log.d(TAG, "onLogout 退出成功");
                MainActivity.this.UID = "";
                MainActivity.this.strToken = "";
                MainActivity.this.strNickName = "";
                MainActivity.this.extraInfo = "";
                sendMessage("SessionInvalid", "");

            }


            @Override
            public void onLoginSuccess(LoginResult loginResult) {

                String channelToken = loginResult.getAccessToken();
                String       uid = String.valueOf(loginResult.getUid());
                String       channel = loginResult.getChannel();
                String       channelUid = loginResult.getChannelUid();
                String       nickName = loginResult.getNickName();

                // For the "belrevex" channel the platform uid is also used as the channel uid.
                if (channel.equals("belrevex"))
                    channelUid = uid;

                // For example, channel "gp", channelUid "u1" and gameId 7 give
                // "&channel=gp&channelUid=u1&productId=7".
                String extraInfo = String.format("&channel=%s&channelUid=%s&productId=%s", channel, channelUid, gameId);

                Log.d(TAG, "登陆成功send=====" + extraInfo);
                MainActivity.this.UID = uid;
                MainActivity.this.strToken = channelToken;
                MainActivity.this.strNickName = nickName;
                MainActivity.this.extraInfo = extraInfo;
                // Upper-cased "channel-channelUid", e.g. "GP-U1", with strChannel holding "GP".
                MainActivity.this.biUid = channel.toUpperCase() + "-" + channelUid.toUpperCase();
                MainActivity.this.strChannel = channel.toUpperCase();

                PackageManager packageManager = MainActivity.this.getPackageManager();
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = packageManager.getApplicationInfo(MainActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                    // Same string-then-int meta-data read as in GetChannelResName, so an absent
                    // "channel_key" gives "0".
                    MainActivity.this.strpfChannel = applicationInfo.metaData.getString("channel_key");
                    if (null == MainActivity.this.strpfChannel) {
                        MainActivity.this.strpfChannel = "" + applicationInfo.metaData.getInt("channel_key");
                    }
                    Log.i(TAG, "ApplicationInfo:" + MainActivity.this.strpfChannel);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The engine is told before the goods query starts. The query result later fills
                // productInfo and currency, which payments need.
                sendMessage("LoginResultSuccess", uid);
                FastSdk.queryGoodsInfo();

            }

            @Override
            public void onRefreshUser(LoginResult loginResult) {

            }

            @Override
            public void onLoginFailed(String s) {
                // Clears the busy flag so the engine can try login again.
                MainActivity.this.isSDKPause = false;

                Log.d(TAG, "登陆失败:" + s);
                sendMessage("LoginResultFail", s);
            }
        };

        // Goods queries fill productInfo and currency. Pay results are forwarded to the engine as
        // "PayResultSuccess" or "PayResultOtherError".
        FastSdk.hlPaymentListener = new HLPaymentListener() {
            @Override
            public void onQuerySuccess(List<GoodsInfo> goodsInfoList) {
                Log.i(TAG,"获取显示商品列表信息成功，信息：" + goodsInfoList.toString());

                // An empty list leaves productInfo and currency unchanged and sends nothing, so
                // GetProductInfo will query again.
                if (goodsInfoList.isEmpty()) {
                    Log.i(TAG,"商品信息为空。");
                    return;
                }

                JSONArray jsonArray = new JSONArray();
                for(GoodsInfo goodsInfo : goodsInfoList) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Each key is put in its own try, so one failing put leaves the other keys
                        // in the object.
                        jsonObject.put("id",goodsInfo.getItemId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("priceTag",goodsInfo.getShowTag());
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonObject.put("price",goodsInfo.getItemPrice());
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // price and priceLocal both take getItemPrice(), so the two keys hold the
                        // same value.
                        jsonObject.put("priceLocal",goodsInfo.getItemPrice());
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The last good that has a non-empty currency decides the currency; goods
                    // without one leave it unchanged.
                    String gcurrency = goodsInfo.getCurrency();
                    if (gcurrency != null &&!gcurrency.isEmpty()) {
                        if (!MainActivity.this.currency.equals(gcurrency)) {
                            MainActivity.this.currency = gcurrency;
                            Log.i(TAG,"currency : " + MainActivity.this.currency);
                        }
                    }
                    jsonArray.put(jsonObject);
                }
                // Replaces the cached list as a whole, so GetProductInfo returns only the latest
                // query.
                productInfo = jsonArray.toString();
                Log.i(TAG,"product json is : " + jsonArray.toString());
                sendMessage("GetProductInfoSuccess", jsonArray.toString());
            }

            @Override
            public void onPaySuccess(String msg) {
                Log.i(TAG, "支付成功," + msg);
                sendMessage("PayResultSuccess", msg);
            }

            @Override
            public void onPayFailed(String msg) {
                Log.i(TAG, "支付失败" + msg);
                sendMessage("PayResultOtherError", msg);
            }
        };

        // Share and deep-link outcomes are only logged; nothing is sent to the engine.
        FastSdk.hlShareListener = new HLShareListener() {

            @Override
            public void onShareSuccess() {
                Log.d(TAG, "onShareSuccess");
            }

            @Override
            public void onShareFailed(String msg) {
                Log.e(TAG, "onShareFailed : " + msg);
            }
        };

        FastSdk.hlDeepLinkListener = new HLDeepLinkListener() {

            @Override
            public void onDeepLinkSuccess(String data) {
                Log.d(TAG, "onDeepLinkSuccess : " + data);
            }
        };

        FastSdk.onCreate(this);

        Log.d(TAG, "on create end");
        // Assigned only after FastSdk.onCreate returns, so on the first run a message sent during
        // SDK start has no target name yet.
        mGameObject = "sdkconnector";
    }

    protected void doSdkLogin(int param) {
        Log.d(TAG, "do sdk login param:" + param);
        FastSdk.login();
    }

    protected void doSdkLoginOut() {
        Log.d(TAG, "---------doSdkLoginOut------");
    }

    protected void doSdkExit() {
        FastSdk.exit();
    }

    /**
     * Builds PayParams but returns without paying while no currency is known. In that case no pay
     * callback reaches the engine and isSDKPause stays true.
     */
    protected void doSdkPay(String itemId, String itemName, int amount, String callBackInfo, String notifyUrl) {
        Log.d(TAG, "---------doSdkPay------ItemId:" + itemId + " itemName:" + itemName + " amount:" + amount + " callBackInfo:" + callBackInfo);

        PayParams params = new PayParams();
        params.setItemId(itemId);
        params.setItemName(itemName);
        params.setAmount(amount);
        params.setCallbackInfo(callBackInfo);

        if (currency.equals("")) {
            Log.e(TAG, "currency is empty,please check.");
            return;
        }
        params.setCurrency(currency);


        // An empty notifyUrl leaves the notify URL unset in PayParams.
        if (!notifyUrl.equals("")) {
            Log.d(TAG, "传入支付回调地址");
            params.setNotifyUrl(notifyUrl);
        }
        FastSdk.pay(params);
    }

    protected void doSdkSwitchAccount() {
        Log.d(TAG, "---------doSdkSwitchAccount------");
        FastSdk.logout();
    }

    protected void doSdkShowUserCenter() {
        FastSdk.openAccountCenter(this);
    }


    public void SdkOpenUrl(final String strUrl) {
        Log.d(TAG, "SdkOpenUrl" + strUrl);
        MyWebViewActivity.start(this, strUrl);
    }

    /**
     * Current volume index of the given AudioManager stream type, e.g. AudioManager.STREAM_MUSIC.
     */
    public int getStreamSystem(int streamType) {
        return ((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamVolume(streamType);
    }

    /**
     * Shares a picture by path with no title, text or link; the non-empty path selects image
     * sharing in SdkLocalShare.
     */
    public void doSdkFacebookSharePic(String picName) {
        this.SdkLocalShare("", "", "", picName);
    }

    /**
     * Only checks and never requests. needReq ends true when neither storage permission is granted
     * and false as soon as either one is; below Android M the loop does nothing and needReq stays
     * true.
     */
    public void requestExternalStorage() {

        String[] REQUESTED_PERMISSIONS =
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                };

        needReq = true;
        for (int i = 0; i < REQUESTED_PERMISSIONS.length; i++) {
            String permission = REQUESTED_PERMISSIONS[i];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ActivityCompat.checkSelfPermission(this, permission);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    needReq = false;
                    break;
                }
            }
        }
    }

    /**
     * Kills this process directly, without finishing the activity or going through FastSdk.exit.
     */
    public void KillProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Returns the first locale of the current configuration as Locale.toString(), e.g. "en_US".
     * Below Android N no locale is read and "" is returned.
     */
    public String getSystemLanguage() {
        String language = "";
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        }

        if (locale != null) {
            language = locale.toString();
        } else {
            Log.d(TAG, "getSystemLanguage() : locale is null");
        }

        Log.d(TAG, "system langauge is : " + language);
        return language;
    }

    /**
     * Opens the given URL in FastSdk's HLBrowserActivity.
     */
    public void Openthirdprivacy(final String strUrl) {
        Log.d(TAG, " Openthirdprivacy() url===" + strUrl);
        HLBrowserActivity.start(MainActivity.this, strUrl);
    }

    public void OpenCustomerService()
    {
        FastSdk.openService(this);

    }

    /**
     * Sends title, content and url as a link share, since the picture path passed on is empty.
     */
    public void LocalShare(final int type, final String title, final String content, final String url) {
        SdkLocalShare(title, content, url, "");
    }


    public void SdkLocalShare(final String title, final String content, final String shareUrl, final String picPath) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setContent(content);
        params.setPicPath(picPath);
        params.setShareUrl(shareUrl);
        // a picture path selects image sharing, otherwise a link is shared
        if (picPath.isEmpty())
            FastSdk.share(ShareType.FACEBOOK, ShareType.ChildType.FACEBOOK_LINK, params);
        else
            FastSdk.share(ShareType.FACEBOOK, ShareType.ChildType.FACEBOOK_IMG, params);
    }

    //判断当前是否获得sd卡的读写权限
    public boolean GetPermissionStatus() {
        // Runs the same check as requestExternalStorage and updates needReq. On API level S_V2 and
        // above the result is always false; otherwise true means neither permission is granted
        // yet.
        String[] REQUESTED_PERMISSIONS =
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                };

        needReq = true;
        for (int i = 0; i < REQUESTED_PERMISSIONS.length; i++) {
            String permission = REQUESTED_PERMISSIONS[i];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = ActivityCompat.checkSelfPermission(this, permission);
                if (result == PackageManager.PERMISSION_GRANTED) {
                    needReq = false;
                    break;
                }
            }
        }
        Log.d(TAG, "GetPermissionStatus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            Log.d(TAG, "GetPermissionStatus 安卓版本大于安卓13");
            return false;
        }

        return needReq;

    }


    /**
     * With isFirst, both storage permissions are requested under request code 1. Otherwise they
     * are requested again only while the system would show a rationale for either one; if it would
     * not, the engine gets "PermissionResult" "0". The grant result itself goes only to FastSdk
     * through onRequestPermissionsResult.
     */
    public void request(boolean isFirst) {
        Log.d(TAG, "进入request");
        String[] REQUESTED_PERMISSIONS =
                {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                };
        if (isFirst) {
            //第一次请求
            Log.e(TAG, "----------request permission for the first time---------");
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS,
                    1);
        } else {
            boolean needRequest = false;
            boolean showReadRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, REQUESTED_PERMISSIONS[0]);
            boolean showWriteRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, REQUESTED_PERMISSIONS[1]);
            if (showReadRationale || showWriteRationale) {
                needRequest = true;
            }
            if (!needRequest) {
                //申请过一次了，多次拒绝
                Log.e(TAG, "----------has reject the request---------");
                sendMessage("PermissionResult", "0");

            } else {
                //非第一次申请
                Log.e(TAG, "----------request permission---------");
                ActivityCompat.requestPermissions(this,
                        REQUESTED_PERMISSIONS,
                        1);
            }
        }


    }


    /**
     * Posts doSdkSetAlhelperInfo to the main looper with the role details.
     */
    public void SdkSetAlhelperInfo(final String serverId, final String serverName, final String roleLevel, final String balance, final String vipLevel, final String faction, final String roleName, final String roleid) {
        Log.i(TAG, "SdkSetAlhelperInfo!!" + serverId + "|" + serverName + "||" + roleLevel + "|" + balance + "|" + vipLevel + "|" + faction + "|" + roleName + "|" + roleid);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                doSdkSetAlhelperInfo(serverId, serverName, roleLevel, balance, vipLevel, faction, roleName, roleid);
            }
        });
    }

    public void doSdkSetAlhelperInfo(String serverId, String serverName, String roleLevel, String balance, String vipLevel, String faction, String roleName, String roleid) {

        Map<String, String> userExtData = new HashMap<>();
        userExtData.put("ROLE_ID", roleid);
        userExtData.put("ROLE_NAME", roleName);
        userExtData.put("SERVER_ID", serverId);
        userExtData.put("VIP", vipLevel);
        userExtData.put("ROLE_LEVEL", roleLevel);
        userExtData.put("ZONE_NAME", serverName);
        userExtData.put("BALANCE", balance);
        Boolean isNotificationEnable = true;
    }

    /**
     * Whether notifications are enabled for this app, or false when the query throws.
     */
    public boolean isNotificationEnable() {
        Boolean enabled = false;
        try {
            enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }
}
