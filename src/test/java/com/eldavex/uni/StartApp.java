/*
 * Runs the app the way a launcher would and reports what the first real screen shows. It resolves
 * the package's launch intent to an activity class by name, builds it under Robolectric, waits
 * until PreferenceKeeper holds the fetched local data, and then advances the main looper so that
 * the splash starts its next activity. That next activity is built from the intent the splash
 * recorded. Its view tree is printed, and the decor view is rendered into a PNG, a step that may
 * fail without failing the test.
 */
package com.eldavex.uni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldavex.uni.util.PreferenceKeeper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: the app launched from its launcher intent under Robolectric, against the API
 * replacement; prints the screen that the splash opens and its texts, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    /**
     * Runs the test class through JUnitCore so that it can be started as a plain program; each
     * failure's stack trace is printed, and the exit status is 0 only when every test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns the intent of the manifest's launcher activity, or
        // null when there is none, in which case getComponent below throws and fails the test.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so the test follows whichever activity the manifest
        // declares; setup() drives it through create, start and resume and makes it visible.
        Activity splash = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                launcher.getComponent().getClassName()), launcher).setup().get();
        System.out.println("Opened: " + splash.getClass().getSimpleName());
        // Without this wait, the count on the next line would dereference a null
        // PreferenceKeeper.getLocalData().
        waitFor(() -> PreferenceKeeper.getLocalData() != null);
        System.out.println("Local data fetched: " + PreferenceKeeper.getLocalData().getCountries().size() + " countries");
        // Robolectric's paused main looper runs delayed messages only when its clock is advanced;
        // idleFor moves it two seconds, so anything the splash posted with a delay up to that runs
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This takes the next intent the splash started, or null if it started none, which makes
        // the next statement throw.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName()), intent).setup().get();
        System.out.println("Opened: " + screen.getClass().getSimpleName());
        // The decor view is the window's root, so the dump and the picture include the window
        // frame as well as the content layout.
        View root = screen.getWindow().getDecorView();
        print(root);
        try {
            // A zero width or height makes createBitmap throw, and a native graphics library that
            // fails to load raises a LinkageError; both are caught below, so the picture is
            // optional.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("No picture: " + e);
        }
    }

    /**
     * Walks the tree depth-first in child order; an INVISIBLE or GONE view returns at once, so its
     * whole subtree is skipped, and only non-empty texts are printed, including those of TextView
     * subclasses such as buttons.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
