/*
 * Drives the alphabet screen the way a child reaches it: each test builds the flashcard menu, taps
 * Alphabets and starts the screen it launched. Voice clips are hosted by Screens, so the playing
 * clip can be compared with a named asset and moved on by idling one clip length. The tests cover
 * letter-then-word speech, stepping with wraparound, the click sound, Home and Back, and the
 * tracing dialog.
 */
package com.garnolix.kidsflashcards;

import static com.garnolix.kidsflashcards.Screens.CLIP_MS;
import static com.garnolix.kidsflashcards.Screens.click;
import static com.garnolix.kidsflashcards.Screens.draw;
import static com.garnolix.kidsflashcards.Screens.idle;
import static com.garnolix.kidsflashcards.Screens.next;
import static com.garnolix.kidsflashcards.Screens.nextName;
import static com.garnolix.kidsflashcards.Screens.playing;
import static com.garnolix.kidsflashcards.Screens.stroke;
import static com.garnolix.kidsflashcards.Screens.voice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J3 and J4: alphabet cards and letter tracing, opened from the flashcard menu. */
@RunWith(RobolectricTestRunner.class)
public class AlphabetsActivityTest {

    AlphabetsActivity alphabets;

    @Before
    public void openFromMenu() {
        // Must come before any screen starts so its clips get the fixed length and offset-based
        // names.
        Screens.hostVoices();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "Alphabets");
        alphabets = next(menu);
    }

    String letter() {
        return ((Button) alphabets.findViewById(R.id.leftPanel)).getText().toString();
    }

    @Test
    public void opensOnAppleSpeaksLetterThenWordAndStepsWithClickSound() throws Exception {
        assertEquals("A", letter());
        assertNotNull(((ImageButton) alphabets.findViewById(R.id.rightPanel)).getDrawable());
        assertEquals(voice("ALPHABETS", "A"), playing());
        // After one clip the letter's word follows, here A then apple.
        idle(CLIP_MS);
        assertEquals(voice("ALPHABETS", "apple"), playing());

        // Reports the click sound as loaded before Next, which should play it.
        shadowOf(alphabets.soundPool).notifyResourceLoaded(R.raw.button_click, true);
        click(alphabets, "Next");
        assertEquals("B", letter());
        assertEquals(voice("ALPHABETS", "B"), playing());
        assertTrue(shadowOf(alphabets.soundPool).wasResourcePlayed(R.raw.button_click));

        // Repeat restarts the speech, and one clip later the word ball is heard.
        click(alphabets, "Repeat");
        idle(CLIP_MS);
        assertEquals(voice("ALPHABETS", "ball"), playing());

        click(alphabets, "Home");
        assertEquals(MenuActivity.class.getName(), nextName(alphabets));
        alphabets.onBackPressed();
        assertEquals(MainMenu.class.getName(), nextName(alphabets));
    }

    @Test
    public void stepsWrapAtBothEnds() throws Exception {
        // Back from A wraps to Z; Next from Z wraps to A, and 26 more Nexts come round to A again.
        click(alphabets, "Back");
        assertEquals("Z", letter());
        assertEquals("zebra", alphabets.currentWord);
        click(alphabets, "Next");
        assertEquals("A", letter());
        for (int i = 0; i < 26; i++) {
            click(alphabets, "Next");
        }
        assertEquals("A", letter());
        assertEquals("apple", alphabets.currentWord);
    }

    @Test
    public void traceShowsTheLetterTakesRedStrokesAndCloses() {
        click(alphabets, "Next");
        click(alphabets, "Trace");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup traceDraw = dialog.findViewById(R.id.traceDraw);
        View myView = traceDraw.getChildAt(0);
        Bitmap before = draw(myView);
        int grey = 0;
        // Samples every fourth pixel each way and counts the exact outline grey; over 500 hits
        // means the letter is drawn.
        for (int x = 0; x < before.getWidth(); x += 4) {
            for (int y = 0; y < before.getHeight(); y += 4) {
                grey += before.getPixel(x, y) == 0xFFAAAAAA ? 1 : 0;
            }
        }
        assertTrue("letter outline shows", grey > 500);

        // A vertical stroke down x = 20 from y 20 to 200, so (20, 100) lies on it.
        stroke(myView, 20, 20, 20, 200);
        Bitmap after = draw(myView);
        assertEquals(Color.RED, after.getPixel(20, 100));

        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
