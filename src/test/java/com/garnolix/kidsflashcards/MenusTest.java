/*
 * Walks the three menus as the app starts them: the launcher intent must open MainMenu, and each
 * button must start the expected screen, checked by the class name of the next started intent.
 * Because each tap finishes its menu, every button is tried on a newly built menu. Back is checked
 * too: from the main menu it leaves with nothing started, and from the two submenus it opens the
 * main menu.
 */
package com.garnolix.kidsflashcards;

import static com.garnolix.kidsflashcards.Screens.click;
import static com.garnolix.kidsflashcards.Screens.nextName;
import static com.garnolix.kidsflashcards.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnolix.lilchamps.free.flashcard.FlashCardGame;
import com.garnolix.lilchamps.free.tictac.TicTacToeActivity;
import com.garnolix.lilchamps.utils.Values;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1, J2 and J7: the main menu, the flashcard menu and the games menu. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    @Test
    public void launcherOpensMainMenuWhichLeadsToEachMenuAndBackLeaves() {
        Context app = RuntimeEnvironment.getApplication();
        // Started from the package's launch intent, so this checks which screen the manifest makes
        // the launcher entry.
        Activity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(main instanceof MainMenu);

        click(main, "Flash Cards");
        assertEquals(MenuActivity.class.getName(), nextName(main));
        // The main menu finishes as soon as it starts another screen.
        assertTrue(main.isFinishing());
        for (String[] button : new String[][] {{"Games", GameMenu.class.getName()},
                {"Drawing", DrawingActivity.class.getName()}}) {
            Activity again = Robolectric.buildActivity(MainMenu.class).setup().get();
            click(again, button[0]);
            assertEquals(button[1], nextName(again));
        }

        Activity last = Robolectric.buildActivity(MainMenu.class).setup().get();
        last.onBackPressed();
        assertTrue(last.isFinishing());
        // Back on the main menu finishes it without starting any screen.
        assertEquals(null, shadowOf(last).getNextStartedActivity());
    }

    @Test
    public void flashCardMenuOpensAlphabetsAndEachCategoryAndBackGoesToMainMenu() {
        String[][] buttons = {{"Vehicles", Values.VEHICLES}, {"Colors", Values.COLORS},
                {"Shapes", Values.SHAPES}, {"Animals", Values.ANIMALS}, {"Fruits", Values.FRUITS},
                {"Vegetables", Values.VEGETABLES}};
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        click(menu, "Alphabets");
        assertEquals(AlphabetsActivity.class.getName(), nextName(menu));
        for (String[] button : buttons) {
            menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            click(menu, button[0]);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
            // The extra is read by its literal key, so the test also pins the key that
            // Values.BUTTON holds.
            assertEquals(button[1], intent.getStringExtra("BUTTON_SELECTED"));
        }

        // This is the last menu built in the loop; its Back must start MainMenu.
        menu.onBackPressed();
        assertEquals(MainMenu.class.getName(), nextName(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void gamesMenuStartsEitherGameAndClosesAndBackGoesToMainMenu() {
        for (String[] button : new String[][] {{"Tic Tac Toe", TicTacToeActivity.class.getName()},
                {"Memory Game", FlashCardGame.class.getName()}}) {
            Activity games = Robolectric.buildActivity(GameMenu.class).setup().get();
            click(games, button[0]);
            assertEquals(button[1], nextName(games));
            // Each game start also finishes the games menu.
            assertTrue(games.isFinishing());
        }
        Activity games = Robolectric.buildActivity(GameMenu.class).setup().get();
        games.onBackPressed();
        assertEquals(MainMenu.class.getName(), nextName(games));
    }
}
