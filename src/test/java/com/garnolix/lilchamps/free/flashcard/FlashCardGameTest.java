/*
 * Tests the memory game by opening it from the games menu, as a user would, before each test. Each
 * test deals through the options dialog, reads the game's private cards and soundPool fields by
 * reflection and taps card views in the grid. A card counts as covered when its background matches
 * the square drawable, and as revealed when its face bitmaps match. The star rating is tested by
 * setting turns and game_mode and calling the private finishGame directly.
 */
package com.garnolix.lilchamps.free.flashcard;

import static com.garnolix.kidsflashcards.Screens.click;
import static com.garnolix.kidsflashcards.Screens.idle;
import static com.garnolix.kidsflashcards.Screens.next;
import static com.garnolix.kidsflashcards.Screens.nextName;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garnolix.kidsflashcards.GameMenu;
import com.garnolix.kidsflashcards.MainMenu;
import com.garnolix.kidsflashcards.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** J9: the memory game, opened from the games menu. */
@RunWith(RobolectricTestRunner.class)
public class FlashCardGameTest {

    FlashCardGame game;
    /**
     * The dialog that is current once the game has opened. deal clicks its difficulty and playNow
     * buttons.
     */
    Dialog options;

    @Before
    public void openFromGamesMenu() {
        GameMenu games = Robolectric.buildActivity(GameMenu.class).setup().get();
        click(games, "Memory Game");
        game = next(games);
        options = ShadowDialog.getLatestDialog();
    }

    /**
     * Reads a private field of the current game by reflection. A wrong name throws
     * NoSuchFieldException and fails the test.
     */
    Object field(String name) throws Exception {
        Field field = FlashCardGame.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(game);
    }

    /** Deals a game of the given difficulty (easy, medium, hard) and returns its cards by cell. */
    int[][] deal(int mode) throws Exception {
        // The mode indexes the three difficulty ids, 0 easy to 2 hard. The cards array returned is
        // indexed [x][y], the same order card(x, y) takes.
        options.findViewById(new int[] {R.id.easy, R.id.medium, R.id.hard}[mode]).performClick();
        options.findViewById(R.id.playNow).performClick();
        return (int[][]) field("cards");
    }

    View card(int x, int y) {
        // The grid is the TableLayout held as the first child of TableRow03. Its rows are y and
        // each row's children are x.
        TableLayout table = (TableLayout) ((TableRow) game.findViewById(R.id.TableRow03)).getChildAt(0);
        return ((TableRow) table.getChildAt(y)).getChildAt(x);
    }

    /**
     * Drawables loaded from the same resource share a ConstantState, so equal states mean the card
     * shows the square back.
     */
    boolean covered(View card) {
        return card.getBackground().getConstantState()
                .equals(game.getDrawable(R.drawable.square).getConstantState());
    }

    /**
     * A face-up card's background must be a BitmapDrawable, or this cast throws.
     */
    Bitmap face(View card) {
        return ((BitmapDrawable) card.getBackground()).getBitmap();
    }

    /** Taps two cards and waits out the half second before they are judged. */
    void turn(int x1, int y1, int x2, int y2) throws InterruptedException {
        card(x1, y1).performClick();
        card(x2, y2).performClick();
        // A real one-second sleep outlasts the half-second delay before a pair is judged. The
        // idle(0) call then lets the delayed judgement be processed before the test asserts.
        Thread.sleep(1000);
        idle(0);
    }

    @Test
    public void easyGameFindsEveryPairWithAChimeAndEndsWithStars() throws Exception {
        int[][] cards = deal(0);
        // Marks the chime as loaded in the shadow SoundPool, so the play checked later can be
        // recorded.
        shadowOf((SoundPool) field("soundPool")).notifyResourceLoaded(R.raw.chime, true);
        for (int value = 0; value < 6; value++) {
            int[] cells = new int[4];
            int found = 0;
            // The 3 by 4 easy grid has 12 cells, with x = i % 3 and y = i / 3. For example, i = 7
            // gives x 1, y 2. Each value sits on two cells, so cells ends as x1, y1, x2, y2.
            for (int i = 0; i < 12; i++) {
                if (cards[i % 3][i / 3] == value) {
                    cells[found++] = i % 3;
                    cells[found++] = i / 3;
                }
            }
            turn(cells[0], cells[1], cells[2], cells[3]);
            assertFalse(covered(card(cells[0], cells[1])));
            // sameAs compares pixels, so a matched pair must show identical faces and stay face
            // up.
            assertTrue(face(card(cells[0], cells[1])).sameAs(face(card(cells[2], cells[3]))));
        }
        assertTrue(shadowOf((SoundPool) field("soundPool")).wasResourcePlayed(R.raw.chime));
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        // Six pairs found with no miss take six turns, which earns three full stars.
        assertTrue(((TextView) over.findViewById(R.id.win_label)).getText().toString().endsWith("Turn : 6"));
        assertEquals(3, stars(over, R.drawable.full_star));

        // Playing again resets the turn counter to "0" and turns every card back face down.
        over.findViewById(R.id.playNow).performClick();
        assertEquals("0", ((TextView) game.findViewById(R.id.no_turns)).getText().toString());
        assertTrue(covered(card(0, 0)));
    }

    @Test
    public void eachModeDealsItsGridWithEveryFaceOnExactlyTwoCards() throws Exception {
        // Each entry is {columns, rows}: easy 3 by 4, medium 4 by 4, hard 4 by 5.
        int[][] sizes = {{3, 4}, {4, 4}, {4, 5}};
        for (int mode = 0; mode < 3; mode++) {
            // Reopening the options through "Menu" deals each mode in the same activity.
            click(game, "Menu");
            options = ShadowDialog.getLatestDialog();
            int[][] cards = deal(mode);
            assertEquals(sizes[mode][0], cards.length);
            assertEquals(sizes[mode][1], cards[0].length);
            // The number of faces is half the cells: 6, 8 or 10. A value outside that range throws
            // here and fails the test.
            int[] times = new int[sizes[mode][0] * sizes[mode][1] / 2];
            for (int[] column : cards) {
                for (int value : column) {
                    times[value]++;
                }
            }
            int[] twice = new int[times.length];
            java.util.Arrays.fill(twice, 2);
            assertArrayEquals(twice, times);
        }
    }

    @Test
    public void twoDifferentCardsShowTheirFacesThenTurnBack() throws Exception {
        int[][] cards = deal(0);
        // If card (1,0) matches (0,0), card (2,0) cannot, since each face appears on exactly two
        // cards.
        int x = cards[0][0] == cards[1][0] ? 2 : 1;
        card(0, 0).performClick();
        card(x, 0).performClick();
        assertFalse(face(card(0, 0)).sameAs(face(card(x, 0))));
        // The turn counter rises as soon as the second card is tapped, before the judgement delay.
        assertEquals("1", ((TextView) game.findViewById(R.id.no_turns)).getText().toString());
        Thread.sleep(1000);
        idle(0);
        assertTrue(covered(card(0, 0)));
        assertTrue(covered(card(x, 0)));
    }

    /**
     * Counts how many of the three star views show the given drawable, by comparing constant
     * states.
     */
    int stars(Dialog over, int drawable) {
        int count = 0;
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3}) {
            count += ((ImageView) over.findViewById(id)).getDrawable().getConstantState()
                    .equals(game.getDrawable(drawable).getConstantState()) ? 1 : 0;
        }
        return count;
    }

    /** Ends a game of the mode after the given turns; returns full and half stars. */
    int[] rating(int mode, int turns) throws Exception {
        // Sets the static game_mode and the turns field directly, then invokes the private
        // finishGame. This rates the game without playing it.
        FlashCardGame.game_mode = mode;
        game.turns = turns;
        Method finish = FlashCardGame.class.getDeclaredMethod("finishGame");
        finish.setAccessible(true);
        finish.invoke(game);
        Dialog over = ShadowDialog.getLatestDialog();
        return new int[] {stars(over, R.drawable.full_star), stars(over, R.drawable.half_star)};
    }

    @Test
    public void starsFollowTheTurnsForEachMode() throws Exception {
        // A game is dealt first, so finishGame runs on a started game.
        deal(0);
        // Each pair marks a boundary. In mode 1, 10 turns is the last score for three full stars
        // and 11 drops to two and a half. Mode 2 breaks between 14 and 15. In mode 3, 28 still
        // earns a half star and 29 leaves one.
        assertArrayEquals(new int[] {3, 0}, rating(1, 10));
        assertArrayEquals(new int[] {2, 1}, rating(1, 11));
        assertArrayEquals(new int[] {1, 0}, rating(1, 25));
        assertArrayEquals(new int[] {3, 0}, rating(2, 14));
        assertArrayEquals(new int[] {2, 1}, rating(2, 15));
        assertArrayEquals(new int[] {3, 0}, rating(3, 16));
        assertArrayEquals(new int[] {1, 1}, rating(3, 28));
        assertArrayEquals(new int[] {1, 0}, rating(3, 29));
    }

    @Test
    public void gameButtonsLeadOnward() {
        // Each nextName check compares the class name of the next started activity with the screen
        // the button should lead to.
        options.findViewById(R.id.playNow).performClick();
        click(game, "Menu");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(game, "Quit");
        assertEquals(GameMenu.class.getName(), nextName(game));
        click(game, "Main Menu");
        assertEquals(MainMenu.class.getName(), nextName(game));
        game.onBackPressed();
        assertEquals(GameMenu.class.getName(), nextName(game));
    }
}
