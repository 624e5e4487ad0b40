package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app the way Android would, with the stand-in servers: the manifest's launcher
 * activity under the manifest's Application, following every activity the app starts. For each
 * screen it prints the title and the visible texts and saves a PNG in target/screens. Each
 * argument is a tap, done in order: a view's id name, text or description (a dialog's button
 * too), found in the showing lists by scrolling; "name=text" types into a field. Not a test:
 * its name keeps it out of the test command; run it with main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private ActivityController<? extends Activity> current;
    private Dialog dialog;
    private int screens;
    private boolean shown;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<ServiceConnection> binds = Collections.newSetFromMap(new IdentityHashMap<>());

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader: the taps go over as a property.
        System.setProperty("launcher.taps", String.join("\n", args));
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ContentServer.start();
        ParseServer.start();
        RaceFeedServer.start();
        // Robolectric's MediaPlayer plays a source only when told what it holds: race audio, a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no service by itself: the manifest's services are made here, bound
        // ones get theirs, and a started one runs its start command (in settle).
        ServiceInfo[] declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(info.name).asSubclass(Service.class)).create();
            services.put(info.name, service);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name),
                    service.get().onBind(new Intent()));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        String taps = System.getProperty("launcher.taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split("\n")) {
            // "name=text" types the text into the field whose id name is name.
            int typed = tap.indexOf('=');
            String target = typed > 0 ? tap.substring(0, typed) : tap;
            View view = find(target);
            // Off-screen rows and cards: scroll the showing lists down, then back up, looking again.
            for (int direction = 1; view == null && direction >= -1; direction -= 2) {
                while (view == null && scroll(root(), direction)) {
                    shadowOf(Looper.getMainLooper()).idle();
                    view = find(target);
                }
            }
            if (view == null) {
                System.out.println("== no view for tap \"" + tap + "\"");
                continue;
            }
            System.out.println("== tap \"" + tap + "\"");
            if (typed > 0 && view instanceof TextView) {
                ((TextView) view).setText(tap.substring(typed + 1));
                settle();
                continue;
            }
            View clicked = view;
            while (!clicked.isClickable() && clicked.getParent() instanceof View) {
                clicked = (View) clicked.getParent();
            }
            // A card's title that nothing above takes: the card's clickable part (its picture).
            for (View up = view; !clicked.isClickable() && up.getParent() instanceof View; ) {
                up = (View) up.getParent();
                View part = clickable(up);
                clicked = part != null ? part : clicked;
            }
            clicked.performClick();
            settle();
        }
    }

    /** Starts an activity from its intent and shows it once it has settled. */
    private void open(Intent intent) throws Exception {
        if (current != null) {
            if (current.get().isFinishing()) {
                current.pause().stop().destroy();
            } else {
                current.pause().stop();
            }
        }
        // Android hands the intent over through a Parcel: the screen gets copies of its extras.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup();
        shown = false;
        settle();
    }

    /**
     * Runs the main looper for four seconds, a task at a time and drawing a frame each 50 ms as a
     * device would (so slides and animations move on). An activity started by a task is followed
     * at once, the way Android pauses the starting one before anything else runs; the screen
     * that started it is shown first if it has not been.
     */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            // Robolectric lists each bind among the started services too: the new connections
            // take back as many of the last intents (a screen starts, then binds), the rest start.
            List<Intent> started = new ArrayList<>();
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                started.add(service);
            }
            List<ServiceConnection> connections = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections());
            connections.addAll(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections());
            for (ServiceConnection connection : connections) {
                if (binds.add(connection) && !started.isEmpty()) {
                    started.remove(started.size() - 1);
                }
            }
            for (Intent service : started) {
                if (service.getComponent() != null && services.containsKey(service.getComponent().getClassName())) {
                    services.get(service.getComponent().getClassName()).withIntent(service).startCommand(0, 1);
                }
            }
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    if (!shown) {
                        show();
                    }
                    open(next);
                    return;
                }
            }
            // The newest dialog still showing (one closed over another leaves that one on top).
            dialog = null;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                dialog = shown.isShowing() ? shown : dialog;
            }
            draw();
            Thread.sleep(50);
        }
        show();
    }

    private Bitmap draw() {
        View view = root();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // A frame: pre-draw listeners first (image loaders wait for them to learn a view's size).
        view.getViewTreeObserver().dispatchOnPreDraw();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private View root() {
        return dialog != null ? dialog.getWindow().getDecorView() : current.get().getWindow().getDecorView();
    }

    private String describe() {
        StringBuilder texts = new StringBuilder();
        collect(current.get().getWindow().getDecorView(), texts);
        if (dialog != null) {
            texts.append("  [dialog]\n");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString();
    }

    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void show() throws Exception {
        shown = true;
        Activity activity = current.get();
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + (++screens) + ": " + name + " (" + activity.getTitle() + ")");
        System.out.print(describe());
        Bitmap bitmap = draw();
        if (bitmap != null) {
            File file = new File("target/screens", String.format("%02d-%s.png", screens, name));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  -> " + file);
        }
    }

    /** The first visible clickable view in view's tree. */
    private static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.isClickable()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Scrolls each showing list under view that can go further in direction by half its height. */
    private static boolean scroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        boolean scrolled = false;
        if ((view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView) && view.canScrollVertically(direction)) {
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(direction * view.getHeight() / 2);
            } else {
                view.scrollBy(0, direction * view.getHeight() / 2);
            }
            scrolled = true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrolled |= scroll(((ViewGroup) view).getChildAt(i), direction);
            }
        }
        return scrolled;
    }

    /** The visible view whose id name, text or description is the tap, dialog first. */
    private View find(String tap) {
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), tap) : null;
        return found != null ? found : find(current.get().getWindow().getDecorView(), tap);
    }

    private View find(View view, String tap) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String id = null;
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = null;
            }
        }
        if (tap.equals(id)
                || (view instanceof TextView && tap.equalsIgnoreCase(((TextView) view).getText().toString()))
                || (view.getContentDescription() != null && tap.equalsIgnoreCase(view.getContentDescription().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), tap);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
