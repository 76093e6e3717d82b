// Stand-in for the Android device that runs the program (not to be had here): under Robolectric it
// plays the launcher, the user (taps, typing, back) and the game's JS side, lets the app run until it
// is quiet, and prints each dialog and activity that opens. System.exit from the app ends the
// program as a Host.Exit.
package com.dorratia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.f1.yh.R;
import com.dorratia.f1.yh.SDKMsgTool;
import com.dorratia.f1.yh.SplashActivity;
import com.dorratia.server.DorratiaServer;
import com.fzhdxiaomi.ChannelLog;
import com.fzhdxiaomi.Payment;
import com.fzhdxiaomi.Platform;
import com.fzhdxiaomi.User;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Host {
    /** The app's System.exit. */
    public static class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** The open activities, the top one last. */
    public final List<Activity> activities = new ArrayList<>();
    private final List<Dialog> shownDialogs = new ArrayList<>();

    /**
     * A new process: the app's static state as at its start, the Dorratia server up, and the
     * launcher's SplashActivity followed to MainActivity.
     */
    public static Host launch() throws Exception {
        for (Class<?> type : new Class<?>[]{SDKMsgTool.class, DorratiaOpenSDK.class, Platform.class, User.class, Payment.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                }
            }
        }
        ChannelLog.calls.clear();
        if (!(System.getSecurityManager() instanceof ExitTrap)) {
            System.setSecurityManager(new ExitTrap());
        }
        DorratiaServer.start(RuntimeEnvironment.getApplication().getString(R.string.dorratia_server_url));
        Host host = new Host();
        host.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        return host;
    }

    public EgretNativeAndroid engine() {
        return SDKMsgTool.nativeAndroid;
    }

    public Activity top() {
        return activities.get(activities.size() - 1);
    }

    /** The game's JS side sends a message on the interface. */
    public void send(String name, String message) {
        engine().callFromJS(name, message);
        settle();
    }

    /** The last message to JS on "sendToJS" with that key, or null. */
    public String toJS(String key) {
        String found = null;
        for (String message : engine().sentToJS) {
            if (message.startsWith("sendToJS ") && message.contains("\"key\":\"" + key + "\"")) {
                found = message.substring("sendToJS ".length());
            }
        }
        return found;
    }

    /** Taps the button, or the link, that shows the text on the dialog on top, else on the top activity. */
    public void tap(String text) {
        TextView view = find(screen(), v -> v.isClickable() && v.getText().toString().equals(text));
        if (view != null) {
            view.performClick();
        } else {
            view = find(screen(), v -> v.getText().toString().contains(text));
            Spanned spanned = (Spanned) view.getText();
            int start = spanned.toString().indexOf(text);
            spanned.getSpans(start, start + text.length(), ClickableSpan.class)[0].onClick(view);
        }
        settle();
    }

    public void type(String text) {
        ((EditText) find(screen(), v -> v instanceof EditText)).setText(text);
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    /** The channel SDK's own account switch, which its user starts. */
    public void switchAccount() {
        User.getInstance().switchAccount(top());
        settle();
    }

    /**
     * Runs the main thread until nothing is queued on it and no thread of the app is at work, then
     * opens the activities that were started.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            boolean busy = appThreadBusy();
            boolean queued = !looper.isIdle();
            looper.idle();
            follow();
            if (!busy && !queued) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void follow() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            open(intent);
        }
        activities.removeIf(Activity::isFinishing);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !shownDialogs.contains(dialog)) {
                shownDialogs.add(dialog);
                List<String> texts = new ArrayList<>();
                find(dialog.getWindow().getDecorView(), v -> v.length() > 0 && texts.add(v.getText().toString()) && false);
                System.out.println("[device] dialog " + texts);
            }
        }
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("[device] start " + type.getSimpleName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            activities.add(activity);
            View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (content instanceof WebView) {
                System.out.println("[device] " + type.getSimpleName() + " loads " + shadowOf((WebView) content).getLastLoadedUrl());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog on top, else the top activity. */
    private View screen() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return top().getWindow().getDecorView();
    }

    /** The first shown TextView under view that matches. */
    private static TextView find(View view, Predicate<TextView> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && match.test((TextView) view)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A thread that runs the app's code, or that has just started. */
    private static boolean appThreadBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (entry.getKey() == Thread.currentThread() || entry.getKey().isDaemon()) {
                continue;
            }
            if (entry.getValue().length == 0) {
                return true;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (isApp(frame.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isApp(String className) {
        return className.startsWith("com.dorratia.") && !className.startsWith("com.dorratia.server.")
                && !className.startsWith("com.dorratia.start.");
    }

    /** Lets everything through but the app's own System.exit. */
    private static class ExitTrap extends SecurityManager {
        /**
         * This is empty, unlike java.lang.SecurityManager, which asks AccessController and throws
         * AccessControlException for any permission not granted, so here nothing is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        /**
         * This is also empty, where SecurityManager would check the permission against the given
         * AccessControlContext and throw when it is denied.
         */
        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        /**
         * SecurityManager checks the exitVM RuntimePermission. This version refuses an exit only
         * when a com.dorratia frame outside the server and start packages is on the calling
         * thread's stack. Exits made without such a frame pass unchecked.
         */
        @Override
        public void checkExit(int status) {
            for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                if (isApp(frame.getClassName())) {
                    throw new Exit(status);
                }
            }
        }
    }
}
