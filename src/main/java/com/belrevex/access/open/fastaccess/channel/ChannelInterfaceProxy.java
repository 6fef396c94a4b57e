package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DynamicType;
import com.belrevex.access.open.R;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.NetUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.SysUtil;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base of the proxy between FastSdk, the core library and the channel implementation mImpl.
 * It holds mImpl, turns game reports and device values into core data, shows the app's own
 * privacy agreement and forwards FastSdk's calls to mImpl.
 */
public abstract class ChannelInterfaceProxy {
    /**
     * Stored when no OAID is known. The device offers none: no OAID provider ships with the app.
     */
    private static final String NO_OAID = "0";
    protected AbstractChannelInterfaceImpl mImpl;

    public ChannelInterfaceProxy(AbstractChannelInterfaceImpl channelInterface) {
        this.mImpl = channelInterface;
    }

    public abstract void getChannelInterface();

    /**
     * Gives mImpl the activity and registers the core notifiers. FastSdk starts the core after
     * this returns, so every listener is in place before the first core callback.
     */
    public void onCreate(Activity activity) {
        mImpl.mActivity = activity;
        register(activity);
    }

    protected abstract void register(Activity activity);

    /**
     * Sends the player info to the core as the event's data type, with each non-empty field under
     * its DataFlag.
     */
    public void report(EventType eventType, PlayerInfo playerInfo) {
        Map<DataFlag, String> data = new HashMap<>();
        putData(data, DataFlag.ROLE_ID, playerInfo.getRoleId());
        putData(data, DataFlag.ROLE_NAME, playerInfo.getRoleName());
        putData(data, DataFlag.ROLE_LEVEL, playerInfo.getRoleLevel());
        putData(data, DataFlag.ZONE_ID, playerInfo.getZoneId());
        putData(data, DataFlag.ZONE_NAME, playerInfo.getZoneName());
        putData(data, DataFlag.SERVER_ID, playerInfo.getServerId());
        putData(data, DataFlag.SERVER_NAME, playerInfo.getServerName());
        putData(data, DataFlag.BALANCE, playerInfo.getBalance());
        putData(data, DataFlag.VIP, playerInfo.getVip());
        putData(data, DataFlag.PARTY_NAME, playerInfo.getPartyName());
        putData(data, DataFlag.CLASS_FIELD, playerInfo.getClassField());
        putData(data, DataFlag.PHYLUM, playerInfo.getPhylum());
        putData(data, DataFlag.EXTEND_ACTION, playerInfo.getExtendAction());
        putData(data, DataFlag.EXTRA, playerInfo.getExtra());
        AccessDataMgr.dataInstance().SendData(eventType.getDataType(), data);
    }

    private static void putData(Map<DataFlag, String> data, DataFlag flag, String value) {
        if (!TextUtils.isEmpty(value)) {
            data.put(flag, value);
        }
    }

    /**
     * No CrashSight SDK ships with the app; crashes are reported through Crashlytics by the channel.
     */
    protected void initCrashSight(Context context) {
        Logger.i("initCrashSight: no CrashSight SDK");
    }

    /**
     * Pushes the device values to the core. Runs on the core's callback thread.
     */
    protected void updateDeviceInfo(Activity activity) {
        updateDevice(DynamicType.TimeZone, TimeZone.getDefault().getID());
        updateDevice(DynamicType.AndroidId, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        updateDevice(DynamicType.Carrier, SysUtil.getCarrier(activity));
        updateDevice(DynamicType.Network, NetUtils.getNetWorkState(activity));
        updateDevice(DynamicType.SdkVersion, VersionUtils.getSdkVersion(activity));
        updateDevice(DynamicType.AppVersion, SysUtil.getAppVersionName(activity));
        updateDevice(DynamicType.Language, Locale.getDefault().toString());
        updateDevice(DynamicType.Imei, SysUtil.getImei(activity));
        updateDevice(DynamicType.Cpu, SysUtil.getCpuInfo());
        updateDevice(DynamicType.Mac, SysUtil.getMacFromHardware());
        updateDevice(DynamicType.Memory, SysUtil.getTotalMemory());
        updateDevice(DynamicType.AvailableMemory, SysUtil.getAvailMemory(activity));
        updateDevice(DynamicType.Disk, SysUtil.getSDCardMemory(activity, 0));
        updateDevice(DynamicType.AvailableDisk, SysUtil.getSDCardMemory(activity, 1));
        updateDevice(DynamicType.Ratio, SysUtil.getRatio(activity));
    }

    private static void updateDevice(DynamicType type, String value) {
        if (!TextUtils.isEmpty(value)) {
            AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(type, value);
        }
    }

    /**
     * Would start reading the OAID; no OAID provider ships with the app, so nothing is read.
     */
    protected void setOaid(Activity activity) {
        Logger.i("no OAID provider");
    }

    /**
     * After delayMs, stores and reports the OAID the device offers as the cached branch does.
     * With none offered that is NO_OAID.
     */
    protected void setOaid(int delayMs) {
        Runnable apply = () -> {
            SPUtils.getInstance().setStringValue("OAID", NO_OAID);
            mImpl.mOaid = NO_OAID;
            AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, NO_OAID);
        };
        if (delayMs <= 0) {
            apply.run();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(apply, delayMs);
        }
    }

    /**
     * Shows the app's own privacy agreement with the title and message of the core's dialog.
     * Agree finishes the core's dialog, refuse cancels it.
     */
    public static void showAgreementDialog(Activity activity, Map<String, String> map) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.hl_agreement_dialog);
        dialog.setCancelable(false);
        if (map != null) {
            setDialogText(dialog, R.id.hl_agreement_dialog_title, map.get("title"));
            setDialogText(dialog, R.id.hl_agreement_dialog_content, map.get("message"));
        }
        dialog.findViewById(R.id.hl_agreement_dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            AccessDynamicMgr.dynamicInstance().FinishDialog();
        });
        dialog.findViewById(R.id.hl_agreement_dialog_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            AccessDynamicMgr.dynamicInstance().CancelDialog();
        });
        dialog.show();
    }

    private static void setDialogText(Dialog dialog, int id, String text) {
        View view = dialog.findViewById(id);
        if (!TextUtils.isEmpty(text) && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void onStart(Activity activity) {
    }

    public abstract void onResume(Activity activity);

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        mImpl.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public void onConfigurationChanged(Activity activity, Configuration newConfig, Resources resources) {
    }

    public void onNewIntent(Intent intent) {
        mImpl.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mImpl.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mImpl.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public abstract void login();

    public void logout() {
        mImpl.logout();
    }

    public void pay(PayParams payParams) {
        mImpl.pay(payParams);
    }

    public void exit() {
        mImpl.exit();
    }

    public abstract void gameDataReport(String action, Map<String, Object> map);

    public abstract boolean checkPermission(Activity activity, String permission, boolean isRequest);

    public abstract void checkPermissions(Activity activity, String[] permissions, boolean isRequest);

    public abstract void queryGoodsInfo();

    public abstract void setRpc(String host, String ip);

    public abstract void setProxy(int mode, String host, String ip, String port);

    public abstract void setOutputLevel();

    public abstract void share(Activity activity, ShareType shareType, ShareParams shareParams,
                               HLShareListener hlShareListener);

    public abstract void share(ShareType shareSource, ShareType.ChildType shareType,
                               ShareParams shareParams, HLShareListener hlShareListener);

    public abstract void openAccountCenter(Activity activity);

    public abstract void openService(Activity activity);
}
