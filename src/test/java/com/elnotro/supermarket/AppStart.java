/*
 * Walks the app's screens under Robolectric twice, building each activity from the intent the one
 * before started, until a screen starts nothing. For each screen it prints the visible view tree
 * with ids, texts and pixel sizes, and saves a PNG snapshot of it. The optional tap view is
 * clicked on every first-launch screen that has it, so a tap can change which screen comes next.
 */
package com.elnotro.supermarket;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does: the manifest's launcher entry, then each screen that the one
 * before opens. It prints every screen's views and writes a picture of it to target/screens/.
 * Run it with: mvn -q test -Dtest=AppStart [-Dtap=btn_agree]; tap names a view to press on the
 * first launch. A second launch follows, with whatever the first one stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts screens across both launches, so snapshot names keep increasing (1-…, 2-…, and so on)
     * and the second launch never overwrites the first launch's files.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        launch("first launch", System.getProperty("tap", ""));
        launch("second launch", "");
    }

    private void launch(String title, String tap) throws Exception {
        System.out.println("== " + title);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs work posted during setup, so views added or changed by posted work appear in
            // the printout and the snapshot.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            System.out.println("-- " + screen.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
            print(root, "  ");
            save(root, ++screens + "-" + screen.getSimpleName());
            // getIdentifier returns 0 for an unknown name, and an empty tap skips the lookup, so
            // only an id that exists leads to a click.
            int tapId = tap.isEmpty() ? 0 : activity.getResources().getIdentifier(tap, "id", app.getPackageName());
            if (tapId != 0 && activity.findViewById(tapId) != null) {
                System.out.println("   tap " + tap);
                activity.findViewById(tapId).performClick();
            }
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("   to Unity: " + item.msg);
        }
        // Clearing the log keeps the second launch from listing the first launch's Unity messages
        // again.
        ShadowLog.reset();
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up by name; views without an id have a negative id and
        // print none.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // The decor view has a size only after setup lays it out; a zero width or height would
        // make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
