/*
 * Opens each category screen from a fresh flashcard menu and checks its cards and its picture
 * puzzle. Cards are checked through the label, which is the string resource named by the current
 * word, and through the playing voice clip, compared by asset via Screens. Puzzle tests read the
 * dialog's four answer boxes by id, find the target by comparing each box tag with
 * currentPuzzleString, and step time by clip lengths to hear the prompt sequence. Sound effects
 * are marked loaded first so the SoundPool shadow can report them played.
 */
package com.garnolix.kidsflashcards;

import static com.garnolix.kidsflashcards.Screens.CLIP_MS;
import static com.garnolix.kidsflashcards.Screens.click;
import static com.garnolix.kidsflashcards.Screens.draw;
import static com.garnolix.kidsflashcards.Screens.idle;
import static com.garnolix.kidsflashcards.Screens.next;
import static com.garnolix.kidsflashcards.Screens.nextName;
import static com.garnolix.kidsflashcards.Screens.playing;
import static com.garnolix.kidsflashcards.Screens.voice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolix.lilchamps.utils.Values;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J5 and J6: the six categories' cards and their picture puzzle, opened from the flashcard menu. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    /**
     * Menu button text paired with the Values constant that names the category; the constant is
     * also the voice folder passed to Screens.voice.
     */
    static final String[][] CATEGORIES = {{"Vehicles", Values.VEHICLES}, {"Colors", Values.COLORS},
            {"Shapes", Values.SHAPES}, {"Animals", Values.ANIMALS}, {"Fruits", Values.FRUITS},
            {"Vegetables", Values.VEGETABLES}};

    @Before
    public void hostVoices() {
        Screens.hostVoices();
    }

    /**
     * A new menu for each call, since tapping a category finishes the menu that launched it.
     */
    CommonActivity open(String button) {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, button);
        return next(menu);
    }

    String label(CommonActivity cards) {
        return ((TextView) cards.findViewById(R.id.imageLabel)).getText().toString();
    }

    @Test
    public void eachCategoryOpensOnItsFirstWordSpeaksItAndWrapsBothWays() throws Exception {
        for (String[] category : CATEGORIES) {
            CommonActivity cards = open(category[0]);
            String[] words = cards.currentArray;
            String first = words[0];
            String last = words[words.length - 1];
            // The label shows the string resource named by the word, not the word itself.
            assertEquals(cards.getStringResourceByName(first), label(cards));
            assertNotNull(((ImageView) cards.findViewById(R.id.common_rightPanel)).getDrawable());
            assertEquals(voice(category[1], first), playing());

            // From the first card, Back wraps to the last, Next returns to the first, and Next
            // again reaches the second.
            click(cards, "Back");
            assertEquals(cards.getStringResourceByName(last), label(cards));
            assertEquals(voice(category[1], last), playing());
            click(cards, "Next");
            assertEquals(cards.getStringResourceByName(first), label(cards));
            click(cards, "Next");
            assertEquals(cards.getStringResourceByName(words[1]), label(cards));
            click(cards, "Repeat");
            assertEquals(voice(category[1], words[1]), playing());
        }
        CommonActivity cards = open("Fruits");
        click(cards, "Home");
        assertEquals(MenuActivity.class.getName(), nextName(cards));
        cards.onBackPressed();
        assertEquals(MainMenu.class.getName(), nextName(cards));
    }

    @Test
    public void colorCardIsTheSharedPictureTintedToItsColour() {
        CommonActivity colors = open("Colors");
        View panel = colors.findViewById(R.id.common_rightPanel);
        assertEquals("Red", label(colors));
        // Centre pixel of the picture: the first colour card, Red, is pure red and the next card
        // pure green.
        assertEquals(0xFFFF0000, draw(panel).getPixel(panel.getWidth() / 2, panel.getHeight() / 2));
        click(colors, "Next");
        assertEquals(0xFF00FF00, draw(panel).getPixel(panel.getWidth() / 2, panel.getHeight() / 2));
    }

    List<ImageView> boxes(Dialog puzzle) {
        return Arrays.asList((ImageView) puzzle.findViewById(R.id.puzzle_button1),
                (ImageView) puzzle.findViewById(R.id.puzzle_button2),
                (ImageView) puzzle.findViewById(R.id.puzzle_button3),
                (ImageView) puzzle.findViewById(R.id.puzzle_button4));
    }

    @Test
    public void puzzleShowsFourWordsAsksOnePraisesTheRightPickAndDealsAgain() throws Exception {
        CommonActivity animals = open("Animals");
        shadowOf(animals.soundPool).notifyResourceLoaded(R.raw.kids_chears, true);
        click(animals, "Puzzle");
        Dialog puzzle = ShadowDialog.getLatestDialog();
        Set<Object> shown = new HashSet<>();
        ImageView right = null;
        // All four boxes show a picture tagged with an animal name, the four tags differ, and the
        // box tagged with the target is kept as the right answer.
        for (ImageView box : boxes(puzzle)) {
            assertNotNull(box.getDrawable());
            assertTrue(Arrays.asList(Values.animalsArray).contains(box.getTag()));
            shown.add(box.getTag());
            right = box.getTag().equals(animals.currentPuzzleString) ? box : right;
        }
        assertEquals(4, shown.size());
        // The prompt says find first and names the target one clip later.
        assertEquals(voice("ANIMALS", "find"), playing());
        idle(CLIP_MS);
        assertEquals(voice("ANIMALS", animals.currentPuzzleString), playing());

        right.performClick();
        // A right pick plays one of three praise clips and the cheer sound.
        assertTrue(Arrays.asList(voice("MISC", "excellent"), voice("MISC", "good"),
                voice("MISC", "awesome")).contains(playing()));
        assertTrue(shadowOf(animals.soundPool).wasResourcePlayed(R.raw.kids_chears));
        // Two seconds on, a new round has begun with its find prompt.
        idle(2000);
        assertEquals(voice("ANIMALS", "find"), playing());

        // The right arrow deals a new round at once.
        puzzle.findViewById(R.id.puzzle_rightButton).performClick();
        assertEquals(voice("ANIMALS", "find"), playing());
        puzzle.findViewById(R.id.dialog_close).performClick();
        assertFalse(puzzle.isShowing());
    }

    @Test
    public void wrongPickSaysNoAndItsWordWithTheBuzzer() throws Exception {
        CommonActivity fruits = open("Fruits");
        shadowOf(fruits.soundPool).notifyResourceLoaded(R.raw.fail_buzzer, true);
        click(fruits, "Puzzle");
        ImageView wrong = null;
        for (ImageView box : boxes(ShadowDialog.getLatestDialog())) {
            // Keeps the last box whose tag is not the target; of four distinct tags at least three
            // qualify.
            wrong = box.getTag().equals(fruits.currentPuzzleString) ? wrong : box;
        }
        String target = fruits.currentPuzzleString;
        wrong.performClick();
        // A wrong pick says no with the buzzer, then names the picked fruit one clip later, and
        // the target stays the same.
        assertEquals(voice("FRUITS", "no"), playing());
        assertTrue(shadowOf(fruits.soundPool).wasResourcePlayed(R.raw.fail_buzzer));
        idle(CLIP_MS);
        assertEquals(voice("FRUITS", (String) wrong.getTag()), playing());
        assertEquals(target, fruits.currentPuzzleString);
    }

    @Test
    public void colorPuzzleTintsEachBoxAndAsksForTheColour() throws Exception {
        CommonActivity colors = open("Colors");
        click(colors, "Puzzle");
        Set<Integer> tints = new HashSet<>();
        for (ImageView box : boxes(ShadowDialog.getLatestDialog())) {
            // The colour boxes are told apart by their centre tint, which must differ in all four.
            tints.add(draw(box).getPixel(box.getWidth() / 2, box.getHeight() / 2));
        }
        assertEquals(4, tints.size());
        assertEquals(voice("COLORS", "find"), playing());
        idle(CLIP_MS);
        // For colours the prompt runs find, the colour's name, then the word color, one clip
        // apart.
        assertEquals(voice("COLORS", colors.currentPuzzleString), playing());
        idle(CLIP_MS);
        assertEquals(voice("COLORS", "color"), playing());

        // Tapping the question view restarts the prompt from find.
        ShadowDialog.getLatestDialog().findViewById(R.id.question).performClick();
        assertEquals(voice("COLORS", "find"), playing());
    }
}
