package host.start;

import android.content.Context;

import com.belrevex.ft.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The start program: plays Unity and the person at the device around MainActivity under
 * Robolectric. Each line of standard input is one of
 * <pre>
 *   &lt;MainActivity method&gt; [args]   called as Unity calls it, e.g. SdkLogin 0, SdkPay gem_60 Gems 99 cb1 ""
 *   press &lt;text&gt;                 presses the shown button or row with that text
 *   ok | cancel                    answers the open outside screen (sign-in, share)
 *   back                           presses Back
 *   js &lt;method&gt; [args]           calls the open page's JavaScript interface as the page does,
 *                                  e.g. js PaySuccess '{"orderId":"ord1000"}'
 *   screen                         tells what the screen shows
 * </pre>
 * After each line it prints the messages sent to Unity (the Unity stand-in prints them), the value
 * returned, new toasts and what the screen now shows. End of input ends it. A first argument, when
 * given, is a link: MainActivity is started by a tap on it (ACTION_VIEW with the link as data).
 */
public final class Start {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.link", args[0]); // read in the sandbox, where this class is loaded anew
        }
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox, on the main looper's thread. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            Device device = Device.start(System.getProperty("start.link"));
            show(device);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                List<String> words = split(line.trim());
                if (words.isEmpty() || words.get(0).startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    run(device, words);
                } catch (RuntimeException e) {
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    System.out.println("! " + cause);
                }
                show(device);
            }
        }

        private static void run(Device device, List<String> words) throws Exception {
            String command = words.get(0);
            List<String> args = words.subList(1, words.size());
            switch (command) {
                case "press":
                    device.press(String.join(" ", args));
                    return;
                case "ok":
                case "cancel":
                    device.answer(command.equals("ok"));
                    return;
                case "back":
                    device.back();
                    return;
                case "screen":
                    return;
                case "js":
                    device.js(args.get(0), args.subList(1, args.size()).toArray(new String[0]));
                    return;
                default:
                    call(device, command, args);
            }
        }

        private static void call(Device device, String name, List<String> args) {
            for (Method method : MainActivity.class.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.size()
                        && java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                    Object[] values = new Object[args.size()];
                    Class<?>[] types = method.getParameterTypes();
                    for (int i = 0; i < values.length; i++) {
                        values[i] = value(types[i], args.get(i), device);
                    }
                    Object result = device.unity(activity -> {
                        try {
                            return method.invoke(activity, values);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    if (method.getReturnType() != void.class) {
                        System.out.println("-> " + result);
                    }
                    return;
                }
            }
            System.out.println("? no public MainActivity." + name + " with " + args.size() + " arguments");
        }

        private static Object value(Class<?> type, String text, Device device) {
            if (type == int.class) {
                return Integer.parseInt(text);
            }
            if (type == boolean.class) {
                return Boolean.parseBoolean(text);
            }
            if (type == Context.class) {
                return device.main;
            }
            return text;
        }

        private static void show(Device device) {
            for (String toast : device.newToasts()) {
                System.out.println("toast " + toast);
            }
            System.out.println(device.screen());
        }

        /** Splits on blanks; double or single quotes group words ('' or "" is an empty word). */
        static List<String> split(String line) {
            List<String> words = new ArrayList<>();
            StringBuilder word = new StringBuilder();
            char quote = 0;
            boolean any = false;
            for (char c : line.toCharArray()) {
                if (quote == 0 && (c == '"' || c == '\'')) {
                    quote = c;
                    any = true;
                } else if (c == quote) {
                    quote = 0;
                } else if (Character.isWhitespace(c) && quote == 0) {
                    if (any) {
                        words.add(word.toString());
                    }
                    word.setLength(0);
                    any = false;
                } else {
                    word.append(c);
                    any = true;
                }
            }
            if (any) {
                words.add(word.toString());
            }
            return words;
        }
    }
}
