/*
 * Robolectric base for the app tests. Before each test a new ApiServer starts, and start() builds
 * activities and records their controllers. After each test every recorded activity is torn down,
 * and the server, the app singletons and the default locale are reset. idle() runs the main looper
 * on its fake clock only. waitFor() also gives real time to the API's background threads so their
 * answers arrive. Helpers read the recorded requests, take started intents from the application's
 * queue, and open the toolbar's context menu. Tests that stop the server start a new one
 * themselves, because tearDown stops it again.
 */
package com.gun0912.airasia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.feed.FeedContextMenuManager;
import com.gun0912.airasia.server.ApiServer;
import com.gun0912.airasia2.R;
import com.gun0912.contextmenu.ContextMenuDialogFragment;
import com.gun0912.library.LibraryActivity;
import com.gun0912.library.custom.CustomActivityManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs each test against a fresh API replacement, and closes what a test opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ApiServer server;
    /**
     * Every controller made by start() is kept here so tearDown can destroy the screens a test
     * left open.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Captured when the test object is built and restored after the test, because some tests
     * switch the default to Korean.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startServer() {
        server = ApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        // The manager is a static singleton that outlives each test, so entries left by this
        // test's activities would otherwise reach the next test.
        CustomActivityManager.getInstance().getActivityList().clear();
        FeedContextMenuManager.getInstance().hideContextMenu();
        server.stop();
        Locale.setDefault(locale);
        // Runs after the server stops, so the next test builds its AirAsia instance against its
        // own server.
        resetAirAsia();
    }

    /** Drops the AirAsia instance, so that the next one is made from the stored state, as at start. */
    protected static void resetAirAsia() throws Exception {
        // Reaches the nested holder's static field by name through reflection, so renaming that
        // class or field breaks every test.
        Field instance = Class.forName(AirAsia.class.getName() + "$InstanceHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected CustomApplication app() {
        return (CustomApplication) RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        // setup() drives create, start and resume, and the idle that follows lets posted work and
        // the intro animations run.
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper for a moment of its clock, animations included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** Runs the main looper until the condition holds, giving the API's threads real time. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall time. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round moves the looper clock on by 50 ms and then sleeps 20 ms of real time, so
            // results posted from other threads get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle lets animations started by the result settle before the test asserts.
        idle();
    }

    /** Pulls to refresh, as the user's swipe does, and waits for the reload's answer. */
    protected static void refresh(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private listener field is read by reflection and called directly. The wait ends only
        // when the screen clears the spinner, which it must do on success and on failure.
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    /** The intents of the screens started since the last call. */
    protected List<Intent> startedActivities() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity takes each intent off the queue, so every intent is returned once
        // and a later call sees only newer starts.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(intent);
        }
        return intents;
    }

    /**
     * Drains the whole queue, including intents for other classes. Returns null when nothing
     * matched.
     */
    protected Intent started(Class<?> cls) {
        for (Intent intent : startedActivities()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    protected int count(String method, String path) {
        // Streams over the list while holding its monitor. The path is matched as a prefix, so
        // "/comment" also counts a request to "/comments/16".
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(r -> r.method.equals(method) && r.path.startsWith(path)).count();
        }
    }

    protected ApiServer.Request last(String method, String path) {
        synchronized (server.requests) {
            // Keeping the second of each pair leaves the most recent matching request, or null
            // when none matched.
            return server.requests.stream().filter(r -> r.method.equals(method) && r.path.startsWith(path))
                    .reduce((first, second) -> second).orElse(null);
        }
    }

    /** Opens the main menu from the toolbar icon, and answers its column of items. */
    protected static ViewGroup openMenu(LibraryActivity activity) {
        idle();
        Toolbar toolbar = activity.getToolbar();
        // Every ImageButton child is clicked, so the menu icon does not have to sit at a fixed
        // index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // Throws a NullPointerException if no menu fragment was shown. The item column is taken as
        // the parent of the first item view.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG);
        return (ViewGroup) menu.getDialog().findViewById(R.id.context_menu_item).getParent();
    }

    protected static String title(ViewGroup menu, int item) {
        // item is the row's index in the column that openMenu returns.
        return ((TextView) menu.getChildAt(item).findViewById(R.id.context_menu_title)).getText().toString();
    }

    /** Registers a user for the country through the app, as the country picker does. */
    protected void registerUser(String country) {
        // commit() writes synchronously, so addUser already reads the chosen country and
        // registration id.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("country", country).putString("registration_id", "reg-test").commit();
        app().addUser();
        // The user is created through the API, so the method waits until AirAsia reports a
        // logged-in user.
        waitFor(() -> AirAsia.getInstance().getLoginUser() != null);
        assertNotNull(AirAsia.getInstance().getLoginUser());
    }
}
