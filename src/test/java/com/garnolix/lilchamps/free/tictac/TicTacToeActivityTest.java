/*
 * Tests tic-tac-toe by opening it from the games menu before each test, then playing through its
 * options dialog, its nine cell buttons and its public board state. The board arr holds 0 for
 * empty, 1 for the phone or first player's cross and 2 for the second player's or user's dot.
 * Whole games are played with clicks. Win checks and the phone's move choice are tested directly
 * on boards written into arr through board(). Cell numbers run 1 to 9, row by row.
 */
package com.garnolix.lilchamps.free.tictac;

import static com.garnolix.kidsflashcards.Screens.click;
import static com.garnolix.kidsflashcards.Screens.next;
import static com.garnolix.kidsflashcards.Screens.nextName;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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

/** J8: tic-tac-toe, opened from the games menu. */
@RunWith(RobolectricTestRunner.class)
public class TicTacToeActivityTest {

    /**
     * Holds the cell ids in row-major order, so cell n is arr[(n-1)/3][(n-1)%3]. For example, cell
     * 6 is arr[1][2].
     */
    static final int[] CELLS = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7,
            R.id.b8, R.id.b9};
    TicTacToeActivity game;
    Dialog options;

    @Before
    public void openFromGamesMenu() {
        GameMenu games = Robolectric.buildActivity(GameMenu.class).setup().get();
        click(games, "Tic Tac Toe");
        game = next(games);
        options = ShadowDialog.getLatestDialog();
    }

    /**
     * Taps cells by their 1-based number. A 0 would index outside CELLS.
     */
    void play(int... cells) {
        for (int cell : cells) {
            game.findViewById(CELLS[cell - 1]).performClick();
        }
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * An empty cell has no drawable, so the null check makes it report false instead of throwing.
     */
    boolean shows(int cell, int drawable) {
        Drawable mark = ((ImageButton) game.findViewById(CELLS[cell - 1])).getDrawable();
        return mark != null && mark.getConstantState().equals(game.getDrawable(drawable).getConstantState());
    }

    @Test
    public void twoPlayersAlternateUntilARowWinsThenPlayAgain() {
        // Choosing two players reveals the name fields.
        options.findViewById(R.id.muliplaySelect).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.player_name_set).getVisibility());
        ((EditText) options.findViewById(R.id.player1)).setText("Ann");
        ((EditText) options.findViewById(R.id.player2)).setText("");
        options.findViewById(R.id.playNow).performClick();
        assertFalse(options.isShowing());

        // The moves alternate starting with cross: 1 and 2 are Ann's crosses, 4 and 5 the second
        // player's dots.
        play(1, 4, 2, 5);
        assertTrue(shows(1, R.drawable.system_cross));
        assertTrue(shows(4, R.drawable.system_dot));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cell 3 completes the top row 1-2-3 for Ann.
        play(3);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        // The message uses the platform line separator between its two lines.
        assertEquals("Congratulations." + System.lineSeparator() + "Ann wins !!",
                ((TextView) result.findViewById(R.id.win_label)).getText().toString());
        assertEquals("Ann : 1", text(R.id.player1));
        assertEquals("Player 2 : 0", text(R.id.player2));

        // Playing again clears the board and makes the cells clickable again.
        result.findViewById(R.id.playNow).performClick();
        assertArrayEquals(new int[3], game.arr[0]);
        assertTrue(game.findViewById(R.id.b1).isClickable());
    }

    @Test
    public void fullBoardWithoutALineIsADraw() {
        options.findViewById(R.id.muliplaySelect).performClick();
        options.findViewById(R.id.playNow).performClick();
        // Cross takes 1, 3, 4, 8 and 9, and dot takes 2, 5, 6 and 7. No line is complete before
        // the ninth move, and none after it.
        play(1, 2, 3, 5, 4, 6, 8, 7);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        play(9);
        assertEquals("    Game Draw !    ", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.win_label)).getText().toString());
    }

    @Test
    public void thePhoneAnswersEachMoveWithItsMarkUntilTheGameEnds() {
        options.findViewById(R.id.hard).performClick();
        options.findViewById(R.id.playNow).performClick();
        // Visits cells in order and plays only empty, clickable ones, stopping once a result
        // dialog shows.
        for (int cell = 1; cell <= 9 && !ShadowDialog.getLatestDialog().isShowing(); cell++) {
            if (game.findViewById(CELLS[cell - 1]).isClickable()) {
                play(cell);
                assertTrue(shows(cell, R.drawable.system_dot));
                int[] marks = new int[3];
                for (int i = 0; i < 9; i++) {
                    // Counts empty, phone and user marks, and checks that every cross on screen is
                    // a 1 in arr.
                    marks[game.arr[i / 3][i % 3]]++;
                    assertEquals(game.arr[i / 3][i % 3] == 1, shows(i + 1, R.drawable.system_cross));
                }
                // After the user's move and the phone's reply, both sides hold equal marks unless
                // the game has just ended.
                assertTrue(marks[1] == marks[2] || ShadowDialog.getLatestDialog().isShowing());
            }
        }
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.win_label))
                .getText().toString();
        // On hard the user is never expected to win.
        assertTrue(message, message.equals("Mobile Wins !!") || message.contains("Draw"));
    }

    /**
     * Resets the game, then fills arr from nine digits in row-major order. For example,
     * "220110000" puts 2s at cells 1 and 2 and 1s at cells 4 and 5.
     */
    void board(String rows) {
        game.new_game("");
        for (int i = 0; i < 9; i++) {
            game.arr[i / 3][i % 3] = rows.charAt(i) - '0';
        }
    }

    @Test
    public void aFullLineWinsAndNothingElseDoes() {
        options.findViewById(R.id.playNow).performClick();
        // Covers the bottom row, the middle column and both diagonals for player 2.
        for (String line : new String[] {"000000222", "020020020", "200020002", "002020200"}) {
            board(line);
            assertTrue(line, game.result_check(2));
            assertFalse(line, game.result_check(1));
        }
        // A lone mark, a scattered board and a full board with no line must all count as open.
        for (String open : new String[] {"100000000", "120200010", "121211212"}) {
            board(open);
            assertFalse(open, game.result_check(1));
            assertFalse(open, game.result_check(2));
        }
    }

    /** The phone (1) has two in the middle row; the user (2) two in the top row. */
    int phoneMoveOn(int difficulty) {
        options.findViewById(new int[] {R.id.easy, R.id.medium, R.id.hard}[difficulty]).performClick();
        options.findViewById(R.id.playNow).performClick();
        board("220110000");
        game.CompGame();
        // Cell 3 blocks the user's top row, and cell 6 completes the phone's middle row. 0 means
        // the phone chose neither.
        return game.arr[0][2] == 1 ? 3 : game.arr[1][2] == 1 ? 6 : 0;
    }

    @Test
    public void easyWinsMediumBlocksHardWinsFirst() {
        // Easy takes the win at 6, medium blocks at 3, and hard takes the win.
        assertEquals(6, phoneMoveOn(0));
        assertEquals(3, phoneMoveOn(1));
        assertEquals(6, phoneMoveOn(2));
    }

    @Test
    public void thePhonesMarkLandsOnTheCellItChose() {
        options.findViewById(R.id.playNow).performClick();
        // Each cell is tried on an emptied board. The phone's cross must land there, and the cell
        // must stop taking taps.
        for (int i = 0; i < 9; i++) {
            board("000000000");
            game.player = 1;
            game.comp_play(i / 3, i % 3);
            assertEquals(1, game.arr[i / 3][i % 3]);
            assertTrue(shows(i + 1, R.drawable.system_cross));
            assertFalse(game.findViewById(CELLS[i]).isClickable());
        }
    }

    boolean looks(View view, int drawable) {
        return view.getBackground().getConstantState().equals(game.getDrawable(drawable).getConstantState());
    }

    @Test
    public void optionsShowTheirChoicesAndTheButtonsLeadOnward() {
        // In single-player mode the skill choice is visible from the start.
        assertEquals(View.VISIBLE, options.findViewById(R.id.skill_level).getVisibility());
        options.findViewById(R.id.medium).performClick();
        // The chosen level shows its selected background while the others keep their plain ones.
        assertTrue(looks(options.findViewById(R.id.medium), R.drawable.medium_ok));
        assertTrue(looks(options.findViewById(R.id.easy), R.drawable.easy));
        options.findViewById(R.id.muliplaySelect).performClick();
        // Switching to two players hides the skill choice.
        assertEquals(View.GONE, options.findViewById(R.id.skill_level).getVisibility());
        options.findViewById(R.id.playNow).performClick();
        // After two players are chosen, game_mode reads 0, while medium_mode keeps the earlier
        // medium choice.
        assertEquals(0, game.game_mode);
        assertTrue(game.medium_mode);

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
