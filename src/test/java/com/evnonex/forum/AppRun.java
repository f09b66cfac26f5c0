/*
 * Runs the app as a launcher rather than a test: it starts local forum API and IM servers and
 * builds the activity intent and its extras from system properties. It can set a theme and sign in
 * through the login screen first, then launches, performs the requested typing and clicks, prints
 * the texts of the top window and can save that window as a PNG. launch and idle call each other:
 * each launch idles the looper, and idle launches any newly started activity, so last holds the
 * most recently launched one. The top window is read from the window manager's view list by
 * reflection.
 */
package com.evnonex.forum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.stub.ForumApiServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.im.ImServer;
import common.base.core.util.ThemeUtils;
import common.platform.data.user.UserManager;

/**
 * The start command: launches an activity as a user would and prints what its top window shows.
 * mvn -B -q test -Dtest=AppRun -Drun.activity=... -Drun.extras="k=v;n=i:5;f=b:true"
 * -Drun.clicks="id_name,id_name=text" -Drun.shot=target/run.png -Drun.login=name/password
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp") // the screen is the size of the picture
public class AppRun {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the most recently launched activity; the login step and the final finishing
     * check read it.
     */
    private ActivityController<?> last;

    /** Runs before the app is created, so that its settings point at the stand-in servers. */
    @BeforeClass
    public static void startServers() throws Exception {
        System.out.println("== forum API stand-in at " + ForumApiServer.start());
        String im = ImServer.start();
        // The IM address goes into im.host before the app is created.
        System.setProperty("im.host", im);
        System.out.println("== IM stand-in at " + im);
    }

    @Test
    public void run() throws Exception {
        // Without run.activity the start activity is launched.
        String name = System.getProperty("run.activity", "com.evnonex.forum.activity.StartActivity");
        Intent intent = new Intent(app, Class.forName(name));
        String extras = System.getProperty("run.extras", "");
        // Pairs are split at ';' and each at its first '=', so a value may hold '='; prefixes i:,
        // l: and b: give int, long and boolean, and s: or no prefix a string. "n=i:5" puts int 5
        // and "u=s:i:x" the string "i:x"; a pair without '=', such as the empty default, is
        // skipped.
        for (String pair : extras.split(";")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.startsWith("i:")) {
                    intent.putExtra(key, Integer.parseInt(value.substring(2)));
                } else if (value.startsWith("l:")) {
                    intent.putExtra(key, Long.parseLong(value.substring(2)));
                } else if (value.startsWith("b:")) {
                    intent.putExtra(key, Boolean.parseBoolean(value.substring(2)));
                } else {
                    intent.putExtra(key, value.startsWith("s:") ? value.substring(2) : value);
                }
            }
        }
        String theme = System.getProperty("run.theme", "");
        // onCreate runs again so the app reads the stored mode as it would at a real start.
        if (!theme.isEmpty()) {
            // the stored theme mode (-1 follow system, 1 day, 2 night), as the app then finds it at its start
            ThemeUtils.setMode(Integer.parseInt(theme));
            app.onCreate();
        }
        String login = System.getProperty("run.login", "");
        // Split at the first slash, so the password may itself contain '/'.
        if (login.contains("/")) {
            // name/password: typed into the sign-in screen first, as a user would
            launch(new Intent(app, LoginActivity.class));
            ((TextView) last.get().findViewById(R.id.et_username)).setText(login.substring(0, login.indexOf('/')));
            ((TextView) last.get().findViewById(R.id.et_password)).setText(login.substring(login.indexOf('/') + 1));
            System.out.println("== sign in as " + login.substring(0, login.indexOf('/')));
            last.get().findViewById(R.id.btn_login).performClick();
            idle();
            System.out.println("== signed in: " + UserManager.getInstance().isLogin());
        }
        // Robolectric plays no sound: every media source counts as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Nor does it read media: each video the forum stand-in serves gets its length from the stand-in's data.
        ForumApiServer.mediaLengths().forEach((url, ms) -> ShadowMediaMetadataRetriever.addMetadata(url,
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms)));
        launch(intent);
        // Entries are comma-separated; "id=text" types the text without idling, while a bare id
        // clicks and then idles so the click's effects settle before the next entry.
        for (String click : System.getProperty("run.clicks", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            String text = click.contains("=") ? click.substring(click.indexOf('=') + 1) : null;
            click = text == null ? click : click.substring(0, click.indexOf('='));
            // The id name is resolved to a resource id, and the top window is fetched again for
            // every entry, so a dialog opened by an earlier click is the one searched.
            int id = app.getResources().getIdentifier(click, "id", app.getPackageName());
            View view = topWindow() == null ? null : find(topWindow(), id);
            if (view == null) {
                System.out.println("== no view " + click + " in the top window");
                continue;
            }
            if (text != null) {
                System.out.println("== type " + text + " into " + click);
                ((TextView) view).setText(text);
                continue;
            }
            System.out.println("== click " + click);
            view.performClick();
            idle();
        }
        // A finished activity is destroyed before the top window is looked up.
        if (last.get().isFinishing()) {
            System.out.println("== " + last.get().getClass().getSimpleName() + " finished");
            last.destroy();
        }
        View top = topWindow();
        if (top == null) {
            System.out.println("== no window is showing");
            return;
        }
        System.out.println("== texts of the top window");
        printTexts(top);
        String shot = System.getProperty("run.shot", "");
        if (!shot.isEmpty()) {
            // Laid out at exactly 480 by 800 pixels, the size the class qualifiers give the
            // screen, then drawn into a bitmap of that size.
            top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            top.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality of 100 has no effect on the file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picture saved to " + shot);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        System.out.println("== start " + intent + " " + intent.getExtras());
        // setup takes the activity through create, start and resume; idling afterwards lets its
        // first work run and follows any activity it starts.
        last = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup();
        idle();
    }

    private Class<?> classOf(Intent intent) {
        try {
            // Returns null when the intent names no component or its class cannot be loaded.
            return Class.forName(intent.getComponent().getClassName());
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the main looper, delayed posts included, and follows each activity that gets started. */
    private void idle() {
        // Answers of the stand-in servers arrive in real time: let both clocks run.
        for (int i = 0; i < 20; i++) {
            // Each round advances the looper clock by run.idle times 50 ms, 250 ms by default, and
            // sleeps 50 ms of real time for server replies; 20 rounds give 5 seconds of looper
            // time and about one real second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("run.idle", 5) * 50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A newly started activity with a loadable class is launched, which idles again and so
        // follows chains of starts; any other start is only printed before idling once more.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            if (next.getComponent() != null && classOf(next) != null) {
                launch(next);
            } else {
                System.out.println("== started " + next + " " + next.getExtras());
                idle();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static View topWindow() throws Exception {
        // WindowManagerGlobal keeps the root views of its windows in the private mViews list in
        // the order they were added, so the last visible one is taken as the top.
        Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> views = (List<View>) field.get(WindowManagerGlobal.getInstance());
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).getVisibility() == View.VISIBLE) {
                return views.get(i);
            }
        }
        return null;
    }

    /** The first view with the id that is shown (a user taps only those), else the first one. */
    private static View find(View top, int id) {
        View shown = shown(top, id);
        return shown != null ? shown : top.findViewById(id);
    }

    private static View shown(View view, int id) {
        // A hidden view hides its whole subtree, so the search stops there; otherwise it goes
        // depth first in child order.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Prints the texts of shown views depth first, skipping empty ones and whole hidden
        // subtrees.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
