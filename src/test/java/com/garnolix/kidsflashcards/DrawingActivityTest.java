/*
 * Checks the drawing screen as reached from the main menu, reading results from the panel's
 * rendered pixels. Strokes are sent as touch sequences by Screens.stroke, and thickness measures
 * brush width by counting the non-white pixels a horizontal stroke leaves in one column. Settings
 * are changed either through the real settings screen and its seek bar dialog or by writing shared
 * preferences directly; either way the panel picks them up only after onActivityResult.
 */
package com.garnolix.kidsflashcards;

import static com.garnolix.kidsflashcards.Screens.click;
import static com.garnolix.kidsflashcards.Screens.draw;
import static com.garnolix.kidsflashcards.Screens.idle;
import static com.garnolix.kidsflashcards.Screens.next;
import static com.garnolix.kidsflashcards.Screens.nextName;
import static com.garnolix.kidsflashcards.Screens.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J10: the drawing screen, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DrawingActivityTest {

    DrawingActivity drawing;
    DrawingPanel panel;

    @Before
    public void openFromMainMenu() {
        MainMenu main = Robolectric.buildActivity(MainMenu.class).setup().get();
        click(main, "Drawing");
        drawing = next(main);
        panel = drawing.drawingPanel;
    }

    int pixel(int x, int y) {
        // Renders the whole panel anew on each call, so it reflects every stroke so far.
        return draw(panel).getPixel(x, y);
    }

    /** How many pixels of column x, from y - 50 to y + 50, are not white. */
    int thickness(int x, int y) {
        Bitmap shown = draw(panel);
        int count = 0;
        for (int i = y - 50; i <= y + 50; i++) {
            count += shown.getPixel(x, i) == Color.WHITE ? 0 : 1;
        }
        return count;
    }

    @Test
    public void strokesDrawInTheChosenColourAndBackGoesToMainMenu() {
        assertEquals(Color.WHITE, pixel(200, 100));
        // Before any swatch is tapped, strokes are black.
        stroke(panel, 50, 100, 400, 100);
        assertEquals(Color.BLACK, pixel(200, 100));

        // The swatch row is the first child of the drawing area's parent; child 1 is the second
        // swatch.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) drawing.findViewById(R.id.drawing_area).getParent()).getChildAt(0);
        swatches.getChildAt(1).performClick();
        stroke(panel, 50, 200, 400, 200);
        assertEquals(0xFFE53935, pixel(200, 200));

        drawing.onBackPressed();
        assertEquals(MainMenu.class.getName(), nextName(drawing));
    }

    @Test
    public void eraserPaintsTheCanvasColourUntilTurnedOff() {
        stroke(panel, 50, 100, 400, 100);
        // The toggle reads Eraser off while unchecked; tapping it turns erasing on, so a vertical
        // stroke through (200, 100) restores white there while (100, 100) keeps its black.
        click(drawing, "Eraser off");
        stroke(panel, 200, 50, 200, 150);
        assertEquals(Color.WHITE, pixel(200, 100));
        assertEquals(Color.BLACK, pixel(100, 100));
        // Tapping it again, now labelled Eraser on, turns erasing off and the same stroke draws
        // black.
        click(drawing, "Eraser on");
        stroke(panel, 200, 50, 200, 150);
        assertEquals(Color.BLACK, pixel(200, 100));
    }

    @Test
    public void aChosenPictureLandsUnderTheDrawing() {
        click(drawing, "Picture");
        // Picture choices are found by tag; picking ball closes the dialog and lays the picture
        // under the panel.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("ball").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int ball = pixel(200, 200);
        assertTrue(Integer.toHexString(ball), Color.red(ball) > 180 && Color.green(ball) < 90);
        stroke(panel, 50, 200, 400, 200);
        int traced = pixel(200, 200);
        // The black stroke lowers the red at (200, 200) but some red still shows through.
        assertTrue(Color.red(traced) < Color.red(ball) && Color.red(traced) > 40);
    }

    @Test
    public void aLetterShowsInThePanel() {
        click(drawing, "Letter");
        Bitmap shown = draw(panel);
        int grey = 0;
        for (int x = 0; x < shown.getWidth(); x += 4) {
            for (int y = 0; y < shown.getHeight(); y += 4) {
                int c = shown.getPixel(x, y);
                // Counts every fourth pixel each way that is not white and has equal red and blue
                // channels.
                grey += c != Color.WHITE && Color.red(c) == Color.blue(c) ? 1 : 0;
            }
        }
        assertTrue("letter pixels: " + grey, grey > 1000);
    }

    @Test
    public void saveWritesThePanelAsAPng() {
        stroke(panel, 50, 100, 400, 100);
        click(drawing, "Save");
        assertEquals("Drawing Saved", ShadowToast.getTextOfLatestToast());
        // The directory is expected to hold just the one saved file, as wide as the panel with the
        // stroke in black.
        File[] saved = drawing.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(panel.getWidth(), png.getWidth());
        assertEquals(Color.BLACK, png.getPixel(200, 100));
    }

    static SeekBar seekBar(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        // Depth-first: returns the first SeekBar among a view and its descendants, or null if
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aChangedBrushSizeAppliesFromTheStrokeAfterTheSettingsClose() {
        click(drawing, "Settings");
        PreferenceActivity settings = next(drawing);
        // Item 0 of the settings list is the brush size; clicking it opens the seek bar dialog.
        shadowOf(settings.getListView()).performItemClick(0);
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        seekBar(size.getWindow().getDecorView()).setProgress(39);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Progress 39 is stored as 40 because the bar counts from the preference's min.
        assertEquals(40, PreferenceManager.getDefaultSharedPreferences(drawing).getInt("brush_size", 0));

        // The settings have not returned yet, so this stroke still uses the old brush.
        stroke(panel, 50, 200, 600, 200);
        int before = thickness(300, 200);
        assertTrue("default brush: " + before, before >= 9 && before <= 12);
        settings.finish();
        // A cancelled result still reaches onActivityResult, which flags the panel whatever the
        // code.
        shadowOf(drawing).receiveResult(new Intent(drawing, DrawingSettings.class), Activity.RESULT_CANCELED, null);
        stroke(panel, 50, 400, 600, 400);
        int after = thickness(300, 400);
        assertTrue("changed brush: " + after, after >= 39 && after <= 42);
    }

    @Test
    public void blurTakesItsRadiusAndMask() {
        PreferenceManager.getDefaultSharedPreferences(drawing).edit().putBoolean("is_blur", true)
                .putInt("blur_radius", 20).putString("blur_mask", "2").commit();
        // Calling onActivityResult directly makes the next stroke read the edited preferences.
        drawing.onActivityResult(0, Activity.RESULT_CANCELED, null);
        stroke(panel, 50, 200, 600, 200);
        // OUTER keeps only the blur outside the stroke: its middle stays empty.
        assertEquals(Color.WHITE, pixel(300, 200));
        // The blur spreads the mark over more than 30 pixels of the column.
        assertTrue(thickness(300, 200) > 30);
    }
}
