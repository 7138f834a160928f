/*
 * Launches the activity named by the app's launcher intent under Robolectric and runs the main
 * looper's queued work. It then draws that activity's window into a bitmap and saves it as a PNG,
 * so the first screen can be checked without a device.
 */
package com.garnolix.kidsflashcards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric hosts the app, this starts the activity that the
 * manifest's MAIN/LAUNCHER filter names, prints it and writes its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest's MAIN/LAUNCHER entry. If the app declares no
        // launcher activity it is null, and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        // setup() drives the activity through create, start and resume and makes it visible. The
        // cast from Class.forName is unchecked, which is why the method suppresses that warning.
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(name), launch).setup().get();
        // Runs work posted during startup, such as dialogs shown on open, so it appears in the
        // screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + name);

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Window written to target/start.png");
    }
}
