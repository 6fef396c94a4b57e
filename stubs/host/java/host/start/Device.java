package host.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.ft.MainActivity;
import com.facebook.AccessToken;
import com.belrevex.oversea.activity.BaseWebViewActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Function;

import host.core.Core;

/**
 * The device around MainActivity, for the start program and the tests: it starts the activity as
 * Android does, calls its methods from a thread of its own as Unity does, then runs the main looper
 * and the SDK's pool until nothing is left to do. It opens the app's activities that get started,
 * holds a started outside screen (sign-in, share, chooser) until it is answered, presses shown
 * buttons by their text, calls an open page's JavaScript interface as the page would, and tells
 * what the screen shows.
 */
public final class Device {
    public final MainActivity main;
    /** The app's live activities, the top last. */
    private final List<Activity> stack = new ArrayList<>();
    private Activity requester;
    private ShadowActivity.IntentForResult outside;
    private int toasts;

    private Device(MainActivity main) {
        this.main = main;
        stack.add(main);
    }

    /** A fresh core, Unity and Facebook sign-in, then MainActivity created, started and resumed. */
    public static Device start() {
        return start(null);
    }

    /** As {@link #start()}, MainActivity started by a tap on the link when one is given. */
    public static Device start(String link) {
        Core.reset();
        UnityPlayer.sent.clear();
        AccessToken.setCurrentAccessToken(null);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = Runtime.getRuntime().maxMemory();
        memory.availMem = memory.totalMem - Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        Device device = new Device(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        device.settle();
        return device;
    }

    /** Calls MainActivity as Unity does, off the UI thread, then lets everything run. */
    public <T> T unity(Function<MainActivity, T> call) {
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.apply(main);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "unity");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
        settle();
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** Runs the main looper and waits for the pool until both stay idle a while. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int round = 0; round < 2000 && quiet < 4; round++) {
            looper.idle();
            openStarted();
            quiet = poolIdle() && looper.isIdle() ? quiet + 1 : 0;
            pause();
        }
    }

    /** No pool task queued or running, and no pool thread woken for one that has yet to start. */
    private static boolean poolIdle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolManager.CACHED_EXECUTOR;
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            return false;
        }
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        for (int i = root.enumerate(threads); i-- > 0; ) {
            if (threads[i].getName().startsWith("pool-") && threads[i].getState() == Thread.State.RUNNABLE) {
                return false;
            }
        }
        return true;
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the app's activities that were started; holds an outside one until answered. */
    private void openStarted() {
        stack.removeIf(Activity::isFinishing);
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            String component = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            if (component.startsWith("com.belrevex.")) {
                try {
                    Class<? extends Activity> type = Class.forName(component).asSubclass(Activity.class);
                    stack.add(Robolectric.buildActivity(type, intent).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                requester = top();
                outside = started;
            }
        }
    }

    /** The top live activity; MainActivity once the app has ended. */
    public Activity top() {
        stack.removeIf(Activity::isFinishing);
        return stack.isEmpty() ? main : stack.get(stack.size() - 1);
    }

    /** The outside screen waiting for an answer, or null. */
    public Intent outside() {
        return outside == null ? null : outside.intent;
    }

    /** Answers the outside screen: ok signs in / shares, otherwise it is cancelled. */
    public void answer(boolean ok) {
        if (outside == null) {
            throw new IllegalStateException("no outside screen is open");
        }
        ShadowActivity.IntentForResult answered = outside;
        outside = null;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(answered.intent.getAction())) {
            // Through the activity's own dispatch, which also ends its pending request.
            String[] names = answered.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] grants = new int[names.length];
            if (ok) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            } else {
                java.util.Arrays.fill(grants, PackageManager.PERMISSION_DENIED);
            }
            Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
            shadowOf(requester).internalCallDispatchActivityResult("@android:requestPermissions:",
                    answered.requestCode, Activity.RESULT_OK, result);
        } else if (answered.requestCode >= 0) {
            shadowOf(requester).callOnActivityResult(answered.requestCode,
                    ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? new Intent() : null);
        }
        settle();
    }

    /** The dialogs now showing, the newest last. */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** Presses the shown button or row whose text is the given one, on the top dialog or activity. */
    public void press(String text) {
        List<Dialog> shown = dialogs();
        View root = shown.isEmpty() ? top().getWindow().getDecorView()
                : shown.get(shown.size() - 1).getWindow().getDecorView();
        View target = find(root, text);
        if (target == null) {
            throw new IllegalArgumentException("nothing shown reads \"" + text + "\"");
        }
        target.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return clickable(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return view;
    }

    /** Presses Back: answers an open outside screen with a cancel, else goes to the top activity. */
    public void back() {
        if (outside != null) {
            answer(false);
            return;
        }
        top().onBackPressed();
        settle();
    }

    /** Calls the open page's JavaScript interface as the page does, off the UI thread. */
    public Object js(String method, String... args) {
        WebView web = webView(top().getWindow().getDecorView());
        if (web == null) {
            throw new IllegalStateException("no web page is open");
        }
        Object bridge = shadowOf(web).getJavascriptInterface(BaseWebViewActivity.JS_NAME);
        if (bridge == null) {
            throw new IllegalStateException("the page has no JavaScript interface");
        }
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return unity(a -> {
                    try {
                        return m.invoke(bridge, (Object[]) args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
        throw new IllegalArgumentException("the page's interface has no " + method + "/" + args.length);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The messages sent to Unity, each as {object, method, text}. */
    public List<String[]> messages() {
        synchronized (UnityPlayer.sent) {
            return new ArrayList<>(UnityPlayer.sent);
        }
    }

    /** The text of the last message with that method, or null. */
    public String message(String method) {
        String text = null;
        for (String[] m : messages()) {
            if (m[1].equals(method)) {
                text = m[2];
            }
        }
        return text;
    }

    /** The toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> texts = new ArrayList<>();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toasts; i < shown.size(); i++) {
            View view = shown.get(i).getView();
            texts.add(view == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(view)));
        }
        toasts = shown.size();
        return texts;
    }

    /** What the screen shows: the top activity, its page, its texts, the dialogs and an outside screen. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("activity ").append(top.getClass().getSimpleName()).append(top.isFinishing() ? " (finished)" : "");
        WebView web = webView(top.getWindow().getDecorView());
        if (web != null) {
            out.append(" page ").append(shadowOf(web).getLastLoadedUrl());
        }
        if (top != main) {
            out.append(" ").append(texts(top.getWindow().getDecorView()));
        }
        for (Dialog dialog : dialogs()) {
            out.append("\ndialog ").append(texts(dialog.getWindow().getDecorView()));
        }
        if (outside != null) {
            out.append("\noutside ").append(outside.intent.getAction())
                    .append(outside.requestCode >= 0 ? " (answer: ok | cancel)" : " (back)");
        }
        return out.toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            texts.add(view.hasOnClickListeners() || clickable(view) != view ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
