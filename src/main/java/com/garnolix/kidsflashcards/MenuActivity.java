package com.garnolix.kidsflashcards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnolix.lilchamps.utils.Values;

/**
 * The flashcard menu: the alphabet and the six picture categories.
 */
public class MenuActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
	}

	public void startAlphabets(View v)
	{
		startActivity(new Intent(this, AlphabetsActivity.class));
		finish();
	}

	/**
	 * Each category button's tag is the category name that CommonActivity reads.
	 */
	public void startCategory(View v)
	{
		Intent myIntent = new Intent(this, CommonActivity.class);
		myIntent.putExtra(Values.BUTTON, (String) v.getTag());
		startActivity(myIntent);
		finish();
	}
}
