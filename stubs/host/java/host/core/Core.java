/*
 * Answers the platform library's native calls inside a JVM test run. The Shadow*Native classes
 * call the package-private entry points here, and these change the static state under the Core
 * class lock. Each entry point queues its notify callbacks through call, which reads the
 * registered notify only when the queued task runs, so whichever notify is registered at that
 * moment hears it. Opening the app, logging in, paying and game reports also go through report,
 * which gives every AdType except NO_USE its own copy of the event map on the data notify.
 * initCore sends LoadSystemSuccess, records open_app and shows the policy dialog. InitSuccess or
 * InitFailed follows only once finishDialog or cancelDialog closes that dialog, and a
 * core_server.json that is missing or unparsable throws IllegalStateException on first use.
 */
package host.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.Interactive;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stands in for the native core library behind service/*Native (the Shadow*Native classes forward
 * here). It holds the core's whole state: the static config, the server data (core_server.json on
 * the class path), the session, the orders and the registered notifies. Every answer reaches the
 * notifies through a post on the main looper, never inside the calling method.
 * Robolectric loads this class once per sandbox and keeps it across the tests that share one:
 * call reset() at the start of a test.
 */
public final class Core {
    private static final String TAG = "HostCore";

    private static volatile CoreUINotify ui;
    private static volatile CoreSystemNotify system;
    private static volatile CoreUserNotify user;
    private static volatile CorePayNotify pay;
    private static volatile CppDataNotify data;

    private static final Map<String, String> config = new HashMap<>();
    private static JSONObject server;
    private static List<String> authTypes;
    private static Context context;
    private static String udid;
    private static UserInfo session;
    private static final Map<String, Long> accounts = new HashMap<>();
    private static PayInfo checked;
    private static final List<Order> orders = new ArrayList<>();
    private static Order current;
    private static DialogService dialog;
    private static Interactive dialogResult = Interactive.NONE;
    private static final List<String> calls = new ArrayList<>();

    private Core() {
    }

    /**
     * Forgets everything of the last run but the data notify: AccessDataMgr registers that once per
     * class load, and its singleton outlives a reset in the same sandbox.
     */
    public static synchronized void reset() {
        ui = null;
        system = null;
        user = null;
        pay = null;
        config.clear();
        server = null;
        authTypes = null;
        context = null;
        udid = null;
        session = null;
        accounts.clear();
        checked = null;
        orders.clear();
        current = null;
        dialog = null;
        dialogResult = Interactive.NONE;
        calls.clear();
    }

    // ---- read-only state for the start program and tests ----

    public static synchronized Map<String, String> staticConfig() {
        return new HashMap<>(config);
    }

    public static synchronized UserInfo session() {
        return session;
    }

    public static synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    public static synchronized Order lastOrder() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** The dialog the core shows now (null when none), and how the last one was closed. */
    public static synchronized DialogService dialog() {
        return dialog;
    }

    public static synchronized Interactive dialogResult() {
        return dialogResult;
    }

    public static synchronized String udid() {
        return udid;
    }

    /** Calls the core only records ("gameInvoke 1", "SetAdDeviceInfo 1 <id>", ...). */
    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public static CoreUINotify ui() {
        return ui;
    }

    public static CoreSystemNotify system() {
        return system;
    }

    // ---- test controls ----

    public static synchronized void setAuthTypes(String... types) {
        authTypes = new ArrayList<>();
        Collections.addAll(authTypes, types);
    }

    /** Shows a dialog from the core; finishDialog / cancelDialog close it. */
    public static synchronized void showDialog(DialogService service, DialogType type, String message) {
        dialog = service;
        Dialog d = new Dialog();
        d.setService(service);
        d.setType(type);
        d.setInteractive(Interactive.NONE);
        Map<String, String> map = new HashMap<>();
        map.put("message", message);
        d.setMap(map);
        call(() -> ui, n -> n.PopDialog(d));
    }

    /** Posts a call to a registered notify, read when the call runs; with none, nothing happens. */
    private static <N> void call(Supplier<N> notify, Consumer<N> call) {
        post(() -> {
            N n = notify.get();
            if (n != null) {
                call.accept(n);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized void record(String call) {
        Log.i(TAG, call);
        calls.add(call);
    }

    // ---- config ----

    static void registerUI(CoreUINotify n) {
        ui = n;
    }

    static void registerSystem(CoreSystemNotify n) {
        system = n;
    }

    static void registerUser(CoreUserNotify n) {
        user = n;
    }

    static void registerPay(CorePayNotify n) {
        pay = n;
    }

    static void registerData(CppDataNotify n) {
        data = n;
    }

    static synchronized void executeAction(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                config.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            Log.e(TAG, "static config is no JSON: " + json);
        }
    }

    static synchronized void initCore(String gameId, String channelId) {
        config.putIfAbsent("gameId", gameId);
        config.putIfAbsent("channelId", channelId);
        call(() -> system, n -> n.LoadSystemSuccess());
        openApp();
        showDialog(DialogService.POLICY_AUTH, DialogType.MODAL, text("policy"));
    }

    static synchronized void configContext(Object ctx) {
        if (ctx instanceof Context) {
            context = (Context) ctx;
        }
    }

    /** open_app with a udid derived from the device (its ANDROID_ID, else the build fingerprint). */
    private static void openApp() {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            id = Build.FINGERPRINT;
        }
        udid = UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString();
        Map<String, String> map = new HashMap<>();
        map.put("udid", udid);
        coreEvent(DataType.OpenApp, map);
    }

    // ---- dialogs ----

    static synchronized void finishDialog() {
        closeDialog(Interactive.CONFIRM);
    }

    static synchronized void cancelDialog() {
        closeDialog(Interactive.CANCEL);
    }

    private static void closeDialog(Interactive interactive) {
        DialogService closed = dialog;
        dialog = null;
        dialogResult = interactive;
        if (closed != DialogService.POLICY_AUTH) {
            return;
        }
        if (interactive == Interactive.CONFIRM) {
            InitInfo info = new InitInfo();
            info.setGameId(toInt(config.get("gameId")));
            info.setChannelId(config.getOrDefault("channelId", ""));
            info.setChannel(config.getOrDefault("channel", ""));
            call(() -> system, n -> n.InitSuccess(info));
        } else {
            call(() -> system, n -> n.InitFailed());
        }
    }

    // ---- user ----

    static synchronized void tokenAuth() {
        if (session != null) {
            loginSuccess(session);
            return;
        }
        call(() -> ui, n -> n.ShowSDKView(SdkViewFlag.ACCOUNT_ID_LOGIN));
    }

    /** A channel login: a token and an id give a session whose uid is stable per channel account. */
    static synchronized void channelLogin(String channel, String channelUid, String token, String nickName) {
        if (isEmpty(channelUid) || isEmpty(token)) {
            loginFailed();
            return;
        }
        UserInfo info = new UserInfo();
        info.setUid(accountUid(channel, channelUid));
        info.setToken(UUID.randomUUID().toString());
        info.setChannel(channel);
        info.setChannelUid(channelUid);
        info.setNickName(isEmpty(nickName) ? channel + "_" + channelUid : nickName);
        session = info;
        loginSuccess(info);
    }

    static synchronized void loginFailed() {
        call(() -> user, n -> n.LoginFailed());
    }

    static synchronized void bindChannel(int type, String token, String uid) {
        AccountType accountType = AccountType.accountTypeBy(type);
        boolean ok = session != null && !isEmpty(token) && !isEmpty(uid);
        if (ok) {
            accounts.put(accountType + ":" + uid, session.getUid());
        }
        call(() -> user, n -> n.Binding(accountType, ok));
    }

    static synchronized void logout() {
        session = null;
        call(() -> user, n -> n.Logout());
    }

    private static void loginSuccess(UserInfo info) {
        call(() -> user, n -> n.LoginSuccess(info));
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(info.getUid()));
        coreEvent(DataType.Login, map);
    }

    private static long accountUid(String channel, String channelUid) {
        String key = channel + ":" + channelUid;
        Long uid = accounts.get(key);
        if (uid == null) {
            uid = 100000000L + (key.hashCode() & 0x7fffffffL);
            accounts.put(key, uid);
        }
        return uid;
    }

    // ---- pay ----

    public static synchronized List<GoodsItem> goods() {
        List<GoodsItem> list = new ArrayList<>();
        JSONArray array = server().optJSONArray("goods");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            GoodsItem item = new GoodsItem();
            item.setItemId(o.optString("itemId"));
            item.setItemName(o.optString("itemName"));
            item.setItemPrice(o.optString("itemPrice"));
            item.setShowTag(o.optString("showTag"));
            item.setItemCount(o.optString("itemCount"));
            item.setCurrency(o.optString("currency"));
            list.add(item);
        }
        return list;
    }

    static synchronized void fetchGoods() {
        List<GoodsItem> list = goods();
        call(() -> pay, n -> n.GoodsList(list));
    }

    static synchronized void checkPay(PayInfo payInfo) {
        checked = payInfo;
        if (session == null) {
            payResult(false, null);
            return;
        }
        List<PayType> types = new ArrayList<>();
        JSONArray array = server().optJSONArray("payTypes");
        for (int i = 0; i < array.length(); i++) {
            types.add(PayType.valueOf(array.optString(i)));
        }
        call(() -> pay, n -> n.CheckOk(types, payInfo));
    }

    static synchronized void startPayChannel(int code) {
        if (session == null || checked == null) {
            payResult(false, null);
            return;
        }
        PayType payType = PayType.UNKNOWN;
        for (PayType t : PayType.values()) {
            if (t.getType() == code) {
                payType = t;
                break;
            }
        }
        if (payType == PayType.OTHER) {
            payType = PayType.valueOf(server().optString("webPayType"));
        }
        if (payType != PayType.GooglePay && payType.getType() < PayType.OTHER.getType()) {
            payResult(false, null);
            return;
        }
        Order order = new Order("ord" + (1000 + orders.size()), payType, checked);
        orders.add(order);
        current = order;
        OrderInfo info = new OrderInfo();
        info.setOrderId(order.id);
        info.setGoodsId(order.goodsId);
        info.setOptInfo(new HashMap<>());
        if (payType != PayType.GooglePay) {
            info.getOptInfo().put("purchaseUrl", server().optString("purchaseUrl") + order.id);
        }
        PayType type = payType;
        call(() -> pay, n -> n.AttachmentSuccess(type, info));
    }

    static synchronized void optionalOrderInfo(String key, String value) {
        if (current != null) {
            current.info.put(key, value == null ? "" : value);
        }
    }

    /** finishOptOrder / finishOrder: the order by id, the current one when no id is given. */
    static synchronized void finishOrder(String orderId) {
        finish(isEmpty(orderId) ? current : byId(orderId));
    }

    static synchronized void finishChannelOrder() {
        finish(current);
    }

    static synchronized void paymentSuccess(Map<String, String> proof) {
        Order order = current;
        if (proof != null && byId(proof.get("orderId")) != null) {
            order = byId(proof.get("orderId"));
        }
        if (order != null && order.state.equals(Order.OPEN) && proof != null) {
            for (Map.Entry<String, String> e : proof.entrySet()) {
                order.info.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        finish(order);
    }

    static synchronized void paymentFailure() {
        Order order = current;
        if (order != null) {
            order.state = Order.FAILED;
            current = null;
        }
        payResult(false, order);
    }

    /** An order with proof is paid, any other fails; a finished order is not finished again. */
    private static void finish(Order order) {
        if (order != null && !order.state.equals(Order.OPEN)) {
            Log.i(TAG, "order " + order.id + " already " + order.state);
            return;
        }
        boolean paid = order != null && order.hasProof();
        if (order != null) {
            order.state = paid ? Order.PAID : Order.FAILED;
            if (order == current) {
                current = null;
            }
        }
        payResult(paid, order);
    }

    private static void payResult(boolean paid, Order order) {
        call(() -> pay, n -> {
            if (paid) {
                n.PaySuccess();
            } else {
                n.PayFailed();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("ACTION", DataType.Payment.getEvent());
        map.put("payState", paid ? "success" : "fail");
        map.put("price", String.valueOf(order != null ? order.price : checked != null ? checked.getPrice() : 0));
        map.put("orderId", order != null ? order.id : "");
        map.put("currency", order != null ? order.currency : checked != null ? checked.getCurrency() : "");
        map.put("uid", session != null ? String.valueOf(session.getUid()) : "");
        report(map);
    }

    private static Order byId(String orderId) {
        for (Order order : orders) {
            if (order.id.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    // ---- data ----

    /** A game report: ACTION is the DataType's event name, then the DataFlag keys, then uid. */
    static synchronized void sendData(int eventType, Map<DataFlag, String> flags) {
        Map<String, String> map = new HashMap<>();
        map.put("ACTION", DataType.dataTypeBy(eventType).getEvent());
        if (flags != null) {
            for (Map.Entry<DataFlag, String> e : flags.entrySet()) {
                if (e.getValue() != null) {
                    map.put(e.getKey().getKey(), e.getValue());
                }
            }
        }
        if (session != null) {
            map.put("uid", String.valueOf(session.getUid()));
        }
        report(map);
    }

    private static void coreEvent(DataType type, Map<String, String> map) {
        map.put("dataType", String.valueOf(type.getType()));
        map.put("extendAction", type.getEvent());
        report(map);
    }

    /** Sends one copy of the map to every AdType but NO_USE. */
    private static void report(Map<String, String> map) {
        call(() -> data, n -> {
            for (AdType adType : AdType.values()) {
                if (adType != AdType.NO_USE) {
                    n.DataCallback(adType, new HashMap<>(map));
                }
            }
        });
    }

    // ---- provider ----

    static synchronized String localConfigVal(String key) {
        return config.getOrDefault(key, "");
    }

    static synchronized String serverDynamicVal(String key) {
        return server().optJSONObject("dynamic").optString(key);
    }

    static synchronized List<String> authType() {
        if (authTypes == null) {
            authTypes = new ArrayList<>();
            JSONArray array = server().optJSONArray("authTypes");
            for (int i = 0; i < array.length(); i++) {
                authTypes.add(array.optString(i));
            }
        }
        return new ArrayList<>(authTypes);
    }

    static synchronized String text(String key) {
        return server().optJSONObject("texts").optString(key);
    }

    static synchronized String bindingDescription() {
        return server().optString("bindingDescription");
    }

    private static JSONObject server() {
        if (server == null) {
            try (InputStream in = Core.class.getResourceAsStream("/core_server.json")) {
                server = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("core_server.json not readable", e);
            }
        }
        return server;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An order the core opened: its pay type, the checked goods and the proof the app sent. */
    public static final class Order {
        public static final String OPEN = "open";
        public static final String PAID = "paid";
        public static final String FAILED = "failed";

        public final String id;
        public final PayType payType;
        public final String goodsId;
        public final int price;
        public final String currency;
        final Map<String, String> info = new HashMap<>();
        volatile String state = OPEN;

        Order(String id, PayType payType, PayInfo payInfo) {
            this.id = id;
            this.payType = payType;
            this.goodsId = payInfo.getGoodsId();
            this.price = payInfo.getPrice();
            this.currency = payInfo.getCurrency();
        }

        public Map<String, String> info() {
            synchronized (Core.class) {
                return new HashMap<>(info);
            }
        }

        public String state() {
            return state;
        }

        /** Proof is any value besides the order id (googleData, payResult, the web page's data). */
        boolean hasProof() {
            for (Map.Entry<String, String> e : info.entrySet()) {
                if (!e.getKey().equals("optOrderId") && !isEmpty(e.getValue())) {
                    return true;
                }
            }
            return false;
        }
    }
}
