package com.garnolix.kidsflashcards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The app's start: leads to the flashcard menu, the games menu and the drawing screen. Like
 * GameMenu, it finishes once another screen starts, and that screen's Back opens it anew.
 */
public class MainMenu extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
	}

	public void startFlashCardMenu(View v)
	{
		startActivity(new Intent(this, MenuActivity.class));
		finish();
	}
	public void startGameMenu(View v)
	{
		startActivity(new Intent(this, GameMenu.class));
		finish();
	}
	public void startDrawing(View v)
	{
		startActivity(new Intent(this, DrawingActivity.class));
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app here; BaseActivity's Back would open this menu again.
		finish();
	}
}
