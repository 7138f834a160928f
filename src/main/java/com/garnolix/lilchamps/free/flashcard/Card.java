package com.garnolix.lilchamps.free.flashcard;

import android.widget.Button;

/**
 * A turned card of the memory game: its view and its cell in the grid.
 */
public class Card {
	public Button button;
	public int x;
	public int y;

	public Card(Button button, int x, int y) {
		this.button = button;
		this.x = x;
		this.y = y;
	}
}
