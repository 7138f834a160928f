package com.garnolix.kidsflashcards;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The brush settings that DrawingPanel reads from the default shared preferences.
 */
public class DrawingSettings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.drawing_settings);
	}
}
