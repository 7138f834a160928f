/*
 * Menu screen whose two handlers each start one game, tic-tac-toe or flash cards, and finish this
 * activity so it leaves the back stack.
 */
package com.garnolix.kidsflashcards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnolix.lilchamps.free.flashcard.FlashCardGame;
import com.garnolix.lilchamps.free.tictac.TicTacToeActivity;

public class GameMenu extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu);		
	}	
	
	public void startTicTacToe(View v)
	{
		Intent myIntent = new Intent(this, TicTacToeActivity.class);
		startActivity(myIntent);
		finish();	
	}
	public void startFlashCards(View v)
	{
		Intent myIntent = new Intent(this, FlashCardGame.class);
		startActivity(myIntent);
		finish();	
	}
	
	/**
	 * Back returns to MainMenu explicitly, since this screen is finished rather than left on the
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
		System.gc();
	}
}
