/*
 * Walks the app through up to five screens under Robolectric: it resolves a starting intent,
 * builds and sets up each activity, advances the main looper by four seconds of simulated time,
 * and takes the next started activity as the following screen. The last activity's decor view is
 * walked by printTexts, then drawn into an ARGB_8888 bitmap and saved as PNG. NATIVE graphics mode
 * makes Canvas drawing produce real pixels.
 */
package com.bellelin.smoke;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would (or the activity named by -Dactivity=...), runs its main
 * looper for a few seconds, follows the screens it opens, prints the visible texts of the last
 * one and saves it as target/screen.png. Run: mvn -q test -Dtest=StartApp [-Dactivity=class]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty default picks the launcher intent, and any other value is taken as a fully
        // qualified class name in this app's package.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        Activity activity = null;
        // The cap of five means screens that keep opening one another still end after the fifth.
        // The loop also stops as soon as a screen records no next intent.
        for (int screen = 0; intent != null && screen < 5; screen++) {
            // The class is loaded by name and checked to be an Activity, so a component naming any
            // other class throws ClassCastException here.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== " + type.getName());
            // setup() runs create, start, post-create, resume and visible, so the returned
            // activity has its window attached.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Four simulated seconds let delayed work posted by the screen run before looking for
            // the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // getNextStartedActivity consumes the intent it returns, so only the first activity a
            // screen started is followed.
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent carries no component to load, so it ends the walk instead of
            // failing in Class.forName.
            if (intent != null && intent.getComponent() == null) intent = null;
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // An unmeasured view reports zero size, and createBitmap rejects a zero dimension, so 720
        // by 1280 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which under Maven is the module root, so
        // the file lands in its target folder.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen saved: " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints the text of each non-empty TextView, including subclasses such
     * as Button. An INVISIBLE or GONE view returns before the recursion, so all of its children
     * are skipped too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
