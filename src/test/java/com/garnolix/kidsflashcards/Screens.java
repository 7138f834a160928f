/*
 * Static helpers shared by the screen tests. start and next launch an activity through Robolectric
 * from the intent the app built, so targets and extras arrive as in the app; click and stroke
 * imitate taps and drags; draw renders a view for pixel checks. hostVoices must run before screens
 * start: it gives every clip the length CLIP_MS and names it by its byte offset, and voice
 * computes that same name from an asset path for comparison with playing.
 */
package com.garnolix.kidsflashcards;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Test host: starts screens as the app starts them, taps views by their words, and plays the
 * voice clips for a fixed time each, naming each by its place in the resource package.
 */
public final class Screens {

    public static final int CLIP_MS = 2000;

    private Screens() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the intent's component; the cast is unchecked, so a wrong
            // expected type fails only where the result is used.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return start(intent);
    }

    /**
     * Unlike next, it only reads the name, and throws NullPointerException if nothing was started.
     */
    public static String nextName(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    public static void click(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the word, ignoring case, and clicks the first match.
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no view says " + word);
        }
        found.get(0).performClick();
        // Runs work the click posted to the main looper before the caller checks results.
        idle(0);
    }

    public static void click(Activity activity, String word) {
        click(activity.getWindow().getDecorView(), word);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void stroke(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time; ten evenly spaced moves follow, e.g. 35 pixels apart for
        // a stroke from x 50 to 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static Bitmap draw(View view) {
        // The view must already have a size, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Every voice clip lasts CLIP_MS and is known by its offset in the resource package. */
    public static void hostVoices() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
        // Every file-descriptor source becomes the text of its offset, which tells clips in the
        // one resource package apart.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
    }

    public static DataSource voice(String folder, String word) throws IOException {
        try (AssetFileDescriptor clip = RuntimeEnvironment.getApplication().getAssets()
                .openFd(folder + "/VOICE/en/" + word + ".ogg")) {
            // For voice("ANIMALS", "find") this opens ANIMALS/VOICE/en/find.ogg; openFd needs the
            // asset stored uncompressed.
            return DataSource.toDataSource(String.valueOf(clip.getStartOffset()));
        }
    }

    public static DataSource playing() {
        return shadowOf(BaseActivity.mp).getDataSource();
    }
}
