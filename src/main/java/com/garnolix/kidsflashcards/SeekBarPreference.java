/*
 * Holds an int preference picked on a seek bar in a dialog, with the range read from android:min
 * and android:max (0 and 100 if absent). The bar counts from zero, so values are shifted by min
 * both ways. The value is written only when the dialog is confirmed.
 */
package com.garnolix.kidsflashcards;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * An int preference, set with a seek bar in a dialog between android:min and android:max.
 */
public class SeekBarPreference extends DialogPreference {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private final int min;
	private final int max;
	private int value;
	private SeekBar seekBar;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		min = attrs.getAttributeIntValue(ANDROID_NS, "min", 0);
		max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(max - min);
		seekBar.setProgress(value - min);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// If min is 1, progress 39 stores 40.
			value = seekBar.getProgress() + min;
			persistInt(value);
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, min);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(min) : (Integer) defaultValue;
		// Persisted at once so a default value is also stored before the dialog first opens.
		persistInt(value);
	}
}
