/*
 * Base screen for the flashcard activities: speaks word clips from assets through one static
 * MediaPlayer, plays short effects through a per-screen SoundPool, loads asset images, and sends
 * back presses to MainMenu. say and find fill the static currentArray, playNextAudio plays the
 * entry at count, and each clip's completion callback calls playNextAudio again until the array
 * runs out. Since the player, array, count and language are static, a new screen's speech replaces
 * any still playing, and mpOwner records which screen releases the player. Subclasses call
 * initVoicePool before setGameSounds.
 */
package com.garnolix.kidsflashcards;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends Activity {

	public Context context;
	public static String currentLanguage = "en";
	public String ENGLISH = "en";
	public String SPANISH = "es";

	ProgressDialog progress;
	public String MEDIA_FOLDER;
	/**
	 * Clip names still to be spoken, shared by all screens, so one sequence runs at a time.
	 */
	public static String[] currentArray;
	static int count = 0;
	static MediaPlayer mp;
	/** The screen whose completion listener mp holds; only it releases mp when destroyed. */
	static BaseActivity mpOwner;

	public SoundPool soundPool;
	public Map<String, Integer> soundPoolArray = new HashMap<String, Integer>();
	public boolean loaded = false;
	public String BUTTON_CLICK_SOUND = "button_click_sound";
	public String CHIME_SOUND = "chime_sound";
	public String CLAPS_SOUND = "claps_sound";
	public String KIDS_CHEAR = "kids_chear";
	public String FAILURE_SOUND = "failer_sound";

	public int PREORITY_1 = 1;

	String TAG = "BaseActivity";

	/**
	 * Does nothing once count reaches the end of the array, which is how a spoken sequence stops.
	 */
	public void playNextAudio(String _mediaFolder) {
		if (currentArray != null && count < currentArray.length) {
			String str = currentArray[count];
			Log.i(TAG, "mediaFolder " + _mediaFolder + " for string " + str);
			playSoundLoop(context, str + ".ogg", _mediaFolder);
			count++;
		}
	}

	public void playSoundLoop(Context context, String _audioFile,
			final String _folderName) {

		try {
			if (mp == null)
				mp = new MediaPlayer();
			else {
				mp.stop();
				mp.reset();
			}
			Log.i(TAG, "currentLanguage" + currentLanguage);

			AssetFileDescriptor afd = getAssets().openFd(
					_folderName + "/" + "VOICE" + "/" + currentLanguage
							+ "/" + _audioFile);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();

			mp.prepare();

			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					playNextAudio(_folderName);
				}
			});
			// Marks this screen as owner, since the completion listener just set calls back into
			// it.
			mpOwner = this;
			mp.start();
		} catch (IllegalArgumentException e) {
			//Method called with an invalid argument.
			Log.i(TAG, "IllegalArgumentException " + e.getMessage());
		} catch (IllegalStateException e) {
            //A state method was called in an illegal state
			Log.i(TAG, "IllegalStateException " + e.getMessage());
		} catch (IOException e) {
            //A signal or an IO operation had failed.
			Log.i(TAG, "IOException " + e.getMessage());
		}
	}

	/**
	 * say("A Apple", "ALPHABETS") gives ["A", "Apple"] and plays A.ogg then Apple.ogg; resetting
	 * count means a new call mid-sequence starts over with the new words.
	 */
	public void say(String sentense, String folder) {
		Log.i(TAG, "Sentense " + sentense);
		count = 0;
		currentArray = sentense.split(" ");
		playNextAudio(folder);
	}

	// to find starting letter voice + word voice
	public void find(String sentense, String folder, String _first) {
		Log.i(TAG, "Sentense " + sentense);
		count = 0;
		// Exactly two clips: _first, then the whole sentense as one clip name even if it contains
		// spaces.
		String current[] = { _first, sentense };
		currentArray = current;
		playNextAudio(folder);
	}

	/**
	 * All three start together and their scales multiply: 0 × 2 = 0 at the start, 1 × 1.25 = 1.25
	 * midway and 2 × 0.5 = 1 at the end, so the view pops past full size and settles, fading in
	 * over the first 200 ms.
	 */
	public void setButtonAnimaiton(View v) {
		ScaleAnimation grow = new ScaleAnimation(0, 2, 0, 2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		grow.setDuration(250);

		ScaleAnimation shrink = new ScaleAnimation(2, 0.5f, 2, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		shrink.setDuration(250);

		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(200);

		AnimationSet growAndShrink = new AnimationSet(true);
		growAndShrink.setInterpolator(new LinearInterpolator());
		growAndShrink.addAnimation(grow);
		growAndShrink.addAnimation(alpha);
		growAndShrink.addAnimation(shrink);

		v.startAnimation(growAndShrink);

	}

	/**
	 * Appends ".png" to the name; a file that cannot be opened surfaces as IOException.
	 */
	public static Drawable getAssetImage(Context context, String filename)
			throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream buffer = new BufferedInputStream(assets
				.open(filename + ".png"));
		Bitmap bitmap = BitmapFactory.decodeStream(buffer);
		buffer.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Returns a bitmap from the asset directory with the name given as argument
	 * 
	 * @param context
	 *            the application context
	 * @param strName
	 *            the name of the file with the image under asset directory. The
	 *            full path
	 * @return bitmap
	 */
	public static Bitmap getBitmapFromAsset(Context context, String strName) {
		AssetManager assetManager = context.getAssets();
		Bitmap bitmap = null;

		InputStream istr;
		try {

			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();

		} catch (IOException e) {
			Log.i("Utils", "Image not found " + strName);
		}

		return bitmap;
	}

	/**
	 * Plays one clip on its own, but its completion still calls playNextAudio, which goes on with
	 * whatever currentArray still holds.
	 */
	public void sayWord(String word, String folder) {
		playSoundLoop(context, word + ".ogg", folder);
	}

	public String getStringResourceByName(String aString) {
		String packageName = getPackageName();
		// getIdentifier returns 0 for an unknown name, and getString then throws
		// Resources.NotFoundException.
		int resId = getResources().getIdentifier(aString, "string", packageName);
		return getString(resId);
	}

	@Override
	public void onBackPressed() {
		// progress is not created in this class, hence the null check.
		if (progress != null)
			progress.show();
		Intent intent = new Intent(BaseActivity.this, MainMenu.class);
		startActivity(intent);
		finish();
		System.gc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progress != null)
			progress.dismiss();
		if (soundPool != null)
			soundPool.release();
		// Only the screen that last started the shared player releases it, so destroying an older
		// screen does not cut off speech started by a newer one.
		if (mpOwner == this) {
			mp.release();
			mp = null;
			mpOwner = null;
		}
	}

	public void setLanguage() {
		// set language
		Log.i(TAG, "getLanguage " + Locale.getDefault().getLanguage());
		// Static, so every screen then reads voice clips from the folder for the device language.
		currentLanguage = Locale.getDefault().getLanguage();
		Log.i(TAG, "currentLanguage " + currentLanguage);
	}

	public void initVoicePool() {

		// Up to 10 effects at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// Set on the first load completion, whatever its status, so playSound may be asked
				// for a sample that is still loading.
				loaded = true;
			}
		});

	}

	/**
	 * load returns sample ids at once; they are stored under the lowercase names that playSound
	 * looks up.
	 */
	public void setGameSounds() {
		soundPoolArray.put(BUTTON_CLICK_SOUND,
				soundPool.load(this, R.raw.button_click, PREORITY_1));
		soundPoolArray.put(CHIME_SOUND,
				soundPool.load(this, R.raw.chime, PREORITY_1));
		soundPoolArray.put(CLAPS_SOUND,
				soundPool.load(this, R.raw.claps, PREORITY_1));
		soundPoolArray.put(KIDS_CHEAR,
				soundPool.load(this, R.raw.kids_chears, PREORITY_1));
		soundPoolArray.put(FAILURE_SOUND,
				soundPool.load(this, R.raw.fail_buzzer, PREORITY_1));

	}

	public void playSound(String soundIndex) {

		Log.i(TAG, "Play sound");
		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Current volume 7 of maximum 15 gives about 0.47, used for both channels.
		float volume = streamVolumeCurrent / streamVolumeMax;

		if (loaded
				&& soundPoolArray.containsKey(soundIndex.toLowerCase())) {
			// Priority 1, loop 0 so it plays once, rate 1 for normal speed.
			soundPool.play(
					soundPoolArray.get(soundIndex.toLowerCase()),
					volume,
					volume, 1, 0, 1f);
		}
	}
}
