package com.elnotro.supermarket;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a device does and reads what Unity was told. */
final class AppDriver {
    private AppDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app through the manifest's launcher entry. */
    static LaunchActivity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }

    /** Builds the screen that the given one started last, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The game screen, reached through the launcher with consent already given. */
    static MainActivity startGame() {
        app().getSharedPreferences(Constants.PRIVACY_SAVE_KEY, Context.MODE_PRIVATE).edit()
                .putBoolean(Constants.PRIVACY_SAVE_KEY, true).commit();
        return follow(launch(), MainActivity.class);
    }

    /** The last message sent to Unity, as "object.method: message", or null. */
    static String lastUnity() {
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).msg;
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
