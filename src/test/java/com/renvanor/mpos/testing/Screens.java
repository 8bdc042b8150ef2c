package com.renvanor.mpos.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.renvanor.mpos.R;
import com.renvanor.mpos.controls.CommonDialog;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app as Android would under Robolectric: runs the main looper while the app's
 * background work answers, and opens each screen that the app starts.
 */
public final class Screens {

    private static android.app.Application providersStarted;
    private static final java.util.Map<Activity, ActivityController<?>> CONTROLLERS = new java.util.WeakHashMap<>();

    private Screens() {
    }

    /** Runs the main looper until the condition holds, or fails after the timeout; its clock keeps up with the real one. */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** The device's identity that a real device has and the host leaves empty (Prefs derives its key name from it). */
    public static void device() {
        if (providersStarted != RuntimeEnvironment.getApplication()) {
            // Android creates the manifest's content providers when the app starts; the host doesn't
            providersStarted = RuntimeEnvironment.getApplication();
            CONTROLLERS.clear();
            newProcessLifecycle();
            try {
                for (ProviderInfo provider : providersStarted.getPackageManager().getPackageInfo(providersStarted.getPackageName(),
                        PackageManager.GET_PROVIDERS).providers) {
                    if (!provider.name.endsWith("FileProvider")) {
                        Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
                    }
                }
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
    }

    /**
     * The host keeps one process lifecycle for all runs, still counting the screens that the last
     * run left open; a new process starts with none started, as after the app was in the background.
     */
    private static void newProcessLifecycle() {
        try {
            Object owner = ProcessLifecycleOwner.get();
            for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
                java.lang.reflect.Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
                field.setAccessible(true);
                if (field.getType() == int.class) {
                    field.setInt(owner, 0);
                } else {
                    field.setBoolean(owner, true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    /** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest. */
    public static Activity launch() {
        device();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
            return show(open(type, launcher));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen and what it shows. */
    public static Activity show(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Another app opens a link (a VIEW intent) as Android delivers it: to the manifest's activity for it, through
     * onNewIntent of its open instance when its launch mode keeps one per task (singleTask, singleInstance), else to a
     * new instance (a singleTop one is not on top: the other app is).
     */
    public static Activity openLink(android.net.Uri link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        for (java.util.Map.Entry<Activity, ActivityController<?>> open : CONTROLLERS.entrySet()) {
            if (open.getKey().getClass().getName().equals(target.name) && !open.getKey().isFinishing()
                    && (target.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || target.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE)) {
                open.getValue().newIntent(intent);
                return open.getKey();
            }
        }
        try {
            return show(open(Class.forName(target.name).asSubclass(Activity.class), intent.setClassName(target.packageName, target.name)));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the app: every screen it opened is paused and stopped, as Android does. */
    public static void toBackground() {
        for (ActivityController<?> controller : CONTROLLERS.values()) {
            controller.pause().stop();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** What moves a screen that the app opened through its lifecycle (pause, stop, resume, ...). */
    public static ActivityController<?> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Runs the main looper until the supplier gives something, and returns it. */
    public static <T> T waitFor(String what, long timeoutMs, java.util.function.Supplier<T> supplier) {
        Object[] found = new Object[1];
        waitUntil(what, timeoutMs, () -> (found[0] = supplier.get()) != null);
        @SuppressWarnings("unchecked")
        T result = (T) found[0];
        return result;
    }

    /** Waits for the app to start an activity and opens it as Android would. */
    public static Activity next(long timeoutMs) {
        Intent[] started = new Intent[1];
        waitUntil("the next screen", timeoutMs,
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return show(open(type, started[0]));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that a screen shows, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the app run for a while (its delayed steps, animations and background answers). */
    public static void pause(long ms) {
        long end = android.os.SystemClock.uptimeMillis() + ms;
        waitUntil("time", ms + 5000, () -> android.os.SystemClock.uptimeMillis() >= end);
    }

    /** The text of the app's latest toast (its own toast view), or null. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Waits for the app's alert and returns its message. */
    public static String alert() {
        waitUntil("an alert", 10000, () -> ShadowDialog.getLatestDialog() instanceof CommonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtAlertDialogMessage)).getText().toString();
    }

    /** The dialog that shows, once one does. */
    public static View dialog() {
        waitUntil("a dialog", 2000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks an entry of the screen's options menu, as a tap on it does; it must be shown. */
    public static void menu(Activity activity, int itemId) {
        MenuItem item = menuItem(activity, itemId);
        if (!item.isVisible()) {
            throw new AssertionError("menu entry not shown");
        }
        activity.onOptionsItemSelected(item);
        pause(200);
    }

    public static MenuItem menuItem(Activity activity, int itemId) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId);
    }

    /** The screen that the activity started for a result, opened as Android would; the caller stops. */
    public static Activity started(Activity caller) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil("a screen for a result", 5000, () -> (started[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller(caller).pause().stop();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].intent.getComponent().getClassName());
            return show(open(type, started[0].intent));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result of a finished screen back to the screen that started it, before it resumes as on a device. */
    public static void giveBack(Activity caller, Activity finished) {
        waitUntil("the screen finished", 5000, finished::isFinishing);
        controller(caller).restart();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        controller(caller).resume();
        pause(200);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first shown view that reads the text (or its nearest clickable parent). */
    public static void tap(View root, String text) {
        clickable(root, text).performClick();
        pause(200);
    }

    public static void longTap(Activity activity, String text) {
        clickable(activity.getWindow().getDecorView(), text).performLongClick();
        pause(200);
    }

    private static View clickable(View root, String text) {
        View[] found = new View[1];
        waitUntil(text + " on screen", 5000, () -> (found[0] = find(root, text)) != null);
        View view = found[0];
        // A RippleView takes the touches of its children.
        while (!view.hasOnClickListeners() && !(view instanceof com.renvanor.mpos.controls.RippleView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The dashboard's view of the table with the name. */
    public static View tableView(View view, String name) {
        TextView number = view.findViewById(R.id.txtTableNumber);
        if (number != null && number.getText().toString().equals(name) && view.getId() != R.id.txtTableNumber
                && view.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tableView(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the entry of a list (a sheet's actions) that reads the text, the list laid out as on the screen. */
    public static void tapEntry(ViewGroup list, String text) {
        waitUntil("the list", 2000, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > 0;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The first shown text view that reads the text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
