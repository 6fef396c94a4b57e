package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.dalverix.platform.library.service.ConfigNative;
import com.dalverix.platform.library.service.DataNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a list of data notifies per AdType and registers one CppDataNotify with the core. A core
 * event (its map holds "dataType") reaches the notifies as NotifyData, a game report as the map;
 * never both. Register runs on the UI thread while the core calls back on its own, so the table
 * is concurrent.
 */
public class AccessDataMgr extends BaseManager {
    private static AccessDataMgr instance;
    private final Map<AdType, List<CoreDataNotify>> notifies = new ConcurrentHashMap<>();
    private boolean registered;

    private AccessDataMgr() {
    }

    public static synchronized AccessDataMgr dataInstance() {
        if (instance == null) {
            instance = new AccessDataMgr();
        }
        return instance;
    }

    public synchronized void Register(AdType adType, CoreDataNotify notify) {
        notifies.computeIfAbsent(adType, k -> new CopyOnWriteArrayList<>()).add(notify);
        if (!registered) {
            registered = true;
            ConfigNative.registerData(this::dispatch);
        }
    }

    public void SendData(DataType dataType, Map<DataFlag, String> map) {
        DataNative.sendData(dataType.getType(), map);
    }

    private void dispatch(AdType adType, Map<String, String> data) {
        List<CoreDataNotify> list = notifies.get(adType);
        if (list == null || data == null) {
            return;
        }
        Map<String, String> map = new HashMap<>(data);
        if (!map.containsKey("dataType")) {
            for (CoreDataNotify notify : list) {
                notify.ReportData(map);
            }
            return;
        }
        NotifyData notifyData = new NotifyData();
        notifyData.setAction(DataType.dataTypeBy(parseInt(map.remove("dataType"))));
        notifyData.setExtendAction(map.remove("extendAction"));
        notifyData.setGameData(map);
        for (CoreDataNotify notify : list) {
            notify.ReportData(notifyData);
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
