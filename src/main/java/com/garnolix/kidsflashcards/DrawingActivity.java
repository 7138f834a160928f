/*
 * Fills the drawing_area frame with one DrawingPanel and turns each toolbar click into a single
 * panel call: colour, eraser, clear, background picture, dashed letter, save or settings. The
 * panel is made in onCreate and every handler uses it, so no handler may run before onCreate. The
 * settings screen is opened for a result only so that its return flags the panel.
 */
package com.garnolix.kidsflashcards;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import com.garnolix.lilchamps.utils.AppUtils;
import com.garnolix.lilchamps.utils.Values;

/**
 * Drawing screen: a DrawingPanel the size of the display, with its colours, eraser, tracing
 * pictures and letters, saving and brush settings.
 */
public class DrawingActivity extends BaseActivity {

	DrawingPanel drawingPanel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawing);
		Display display = getWindowManager().getDefaultDisplay();
		// Sized from the display's full width and height, not from the frame's measured size.
		drawingPanel = new DrawingPanel(this, display.getWidth(), display.getHeight());
		((FrameLayout) findViewById(R.id.drawing_area)).addView(drawingPanel);
	}

	/**
	 * Each colour button's background is its colour.
	 */
	public void onColorClick(View v) {
		drawingPanel.setCurrentColor(((ColorDrawable) v.getBackground()).getColor());
	}

	public void onEraserClick(View v) {
		// The toggle has already flipped when the click arrives, so checked means erasing.
		drawingPanel.setEreaser(((ToggleButton) v).isChecked());
	}

	public void onClearClick(View v) {
		drawingPanel.clearPanel();
	}

	public void onPictureClick(View v) {
		new ImageDialog(this, new ImageDialog.OnImageChangedListener() {
			@Override
			public void imageChanged(String image) {
				// A picked name such as ball loads images/drawing/ball.jpg from the assets.
				drawingPanel.setBackgroundImage(getBitmapFromAsset(DrawingActivity.this,
						"images/drawing/" + image + ".jpg"));
			}
		}).show();
	}

	public void onLetterClick(View v) {
		drawingPanel.setBackgroundText(Typeface.createFromAsset(getAssets(), "fonts/PrintDashed_TT.ttf"),
				AppUtils.pickRandomString(Values.alphaChars));
	}

	public void onSaveClick(View v) {
		drawingPanel.saveImage(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath());
	}

	public void onSettingsClick(View v) {
		startActivityForResult(new Intent(this, DrawingSettings.class), 0);
	}

	/**
	 * Request and result codes are ignored, so a cancelled settings screen still flags the panel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Back from the settings: the next stroke reads them.
		drawingPanel.setPreferenceChanged(true);
	}
}
