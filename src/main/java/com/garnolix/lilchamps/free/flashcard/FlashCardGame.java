/*
 * Runs a memory game where the player flips pairs of face-down cards in a grid until every pair is
 * matched. A non-cancelable options dialog sets the static game_mode, and its Play button sizes
 * and deals the grid through newGame, createRow, createImageButton and loadCards. ButtonListener
 * turns cards face up, and after a second card a Timer posts to UpdateCardsHandler, which compares
 * the two on the main thread. firstCard and seconedCard are shared by these callbacks under the
 * static lock. When the matched pairs reach half of totalCards, the interstitial (if loaded, then
 * its close callback) or finishGame shows a star rating.
 */
package com.garnolix.lilchamps.free.flashcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garnolix.kidsflashcards.GameMenu;
import com.garnolix.kidsflashcards.MainMenu;
import com.garnolix.kidsflashcards.R;
import com.garnolix.lilchamps.utils.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FlashCardGame extends Activity {
	private String TAG = "Flash Card";

	/**
	 * Indexed [column][row]; each entry is a pair value from 0 to size/2 - 1 and is used as an
	 * index into images, not as an image id.
	 */
	private int[][] cards;
	private TableLayout mainTable;
	/**
	 * Holds image ids 1 to 21 in shuffled order; a pair value of 4 shows the image whose id sits
	 * at position 4.
	 */
	private List<Integer> images;
	private Context context;
	/**
	 * Cards face up in the current turn; while both are set, a check is pending and ButtonListener
	 * ignores taps.
	 */
	private Card firstCard;
	private Card seconedCard;
	private ButtonListener buttonListener;
	private UpdateCardsHandler handler;
	/**
	 * Static, so every instance of this activity shares it across the click listener, the timer
	 * task and the handler.
	 */
	private static Object lock = new Object();
	private int ROW_COUNT = -1, COL_COUNT = -1;
	/**
	 * counter counts matched pairs and totalCards is the grid size; the game ends when counter
	 * equals totalCards / 2.
	 */
	private int counter = 0, totalCards = 0;

	private SoundPool soundPool;
	private SparseIntArray soundPoolMap;
	/**
	 * Set once any sample finishes loading; the status argument is not checked.
	 */
	private boolean loaded = false;

	/**
	 * Rating levels 1 to 5 in half-star steps, read by setStarts.
	 */
	private int ONE_START = 1;
	private int ONE_HALF_START = 2;
	private int TWO_START = 3;
	private int TWO_HALF_STAR = 4;
	private int THREE_STAR = 5;
	/**
	 * Keys into soundPoolMap, which maps each to the sample id that SoundPool returns.
	 */
	private int BUTTON_CLICK_SOUND = 1;
	private int CHIME_SOUND = 2;
	private int CLAPS_SOUND = 3;
	boolean isGameRunning = false;
	Random random = new Random();
	Button button;
	TextView no_turns, label;
	ImageButton easy, medium, hard;
	ImageView star1, star2, star3;

	Animation pop_up_1, pop_up_2, pop_up_3;
	/**
	 * Static, so the chosen difficulty outlives this activity instance: 1 deals 3 columns by 4
	 * rows, 2 deals 4 by 4, 3 deals 4 by 5.
	 */
	static int game_mode = 1;
	int turns;
	int windowwidth, windowheight;
	Animation alphaAnimation, growAnimation;
	/**
	 * Drawable shown on every face-down card; picked once per game in newGame.
	 */
	int coverCard = 0;
	/**
	 * Width and height of a card in pixels.
	 */
	int cardDimention = 150;
	boolean easy_mode = true, medium_mode = false, hard_mode = false;
	/**
	 * With a single entry, random.nextInt(imageCover.length) is always 0, so this drawable is
	 * always the cover.
	 */
	int imageCover[] = { R.drawable.square, // 1
	};

	/**
	 * Chooses the asset folder flash_card1 to flash_card4 that face images are read from during
	 * one game.
	 */
	int randomNumber = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSettings();
		// Window features must be requested before setContentView; requesting them later throws at
		// run time.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);
		setProgressBarVisibility(true);
		alphaAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alpha_animation);
		alphaAnimation.reset();
		growAnimation = AnimationUtils.loadAnimation(this,
				R.anim.grow_from_middle);
		handler = new UpdateCardsHandler();
		loadImages();
		setContentView(R.layout.flash_cards);
		no_turns = (TextView) findViewById(R.id.no_turns);
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		context = mainTable.getContext();
		// Create a SoundPool
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						loaded = true;
					}
				});
		// Each load returns a pool sample id; playSound looks it up by the BUTTON_CLICK_SOUND,
		// CHIME_SOUND or CLAPS_SOUND key.
		soundPoolMap = new SparseIntArray();
		soundPoolMap.put(BUTTON_CLICK_SOUND,
				soundPool.load(this, R.raw.button_click, BUTTON_CLICK_SOUND));
		soundPoolMap.put(CHIME_SOUND,
				soundPool.load(this, R.raw.chime, CHIME_SOUND));
		soundPoolMap.put(CLAPS_SOUND,
				soundPool.load(this, R.raw.claps, CLAPS_SOUND));

		// A quarter of the width left after initSettings subtracts 50; a 1080 px screen gives 1030
		// * 0.25 = 257.5, truncated to 257.
		Double cardW = (windowwidth * 0.25);
		cardDimention = cardW.intValue();

		Log.i(TAG, " card dimention " + cardDimention + " >> " + cardW);
		showOptionMenu();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AD_UNIT_ID);
		// When a shown ad is closed, the next one starts loading and the game-over dialog follows,
		// so the ad only delays finishGame.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				finishGame();
			}
		});
		requestNewInterstitial();
	}

	/**
	 * Starts loading an ad so that isLoaded can be true by the time the last pair is matched.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AppUtils.Key).build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Reopens the difficulty dialog; the running game and chronometer keep going until Play deals
	 * a new grid.
	 */
	public void onMenuClick(View v) {
		// we need to show menu
		showOptionMenu();
	}

	/**
	 * Leaves for the game menu and closes this activity so back does not return to the board.
	 */
	public void onQuitClick(View v) {
		Intent i = new Intent(this, GameMenu.class);
		startActivity(i);
		finish();
		System.gc();
	}

	public void onMainMenuClick(View v) {
		Intent i = new Intent(this, MainMenu.class);
		startActivity(i);
		finish();
		System.gc();
	}

	public void initSettings() {
		context = getApplicationContext();
		// Both sizes are reduced by 50 px; only the width feeds the card size.
		windowwidth = getWindowManager().getDefaultDisplay().getWidth() - 50;
		windowheight = getWindowManager().getDefaultDisplay().getHeight() - 50;
		Log.i(TAG, "widht " + windowwidth + " height " + windowheight);
	}

	/**
	 * Builds a fresh dialog each time and rebinds easy, medium and hard to its buttons, so
	 * setEasyMode and its siblings style whichever dialog opened last.
	 */
	public void showOptionMenu() {
		final Dialog mdialog = new Dialog(this, R.style.DialogSlideAnim);
		/** Removing the title bars of the dialog */
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.flash_options);
		mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so the player must press Play to close it and start a game.
		mdialog.setCancelable(false);
		mdialog.show();
		ImageButton playNow = (ImageButton) mdialog.findViewById(R.id.playNow);
		easy = (ImageButton) mdialog.findViewById(R.id.easy);
		medium = (ImageButton) mdialog.findViewById(R.id.medium);
		hard = (ImageButton) mdialog.findViewById(R.id.hard);

		playNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// counter and totalCards are reset here, because newGame resets only turns and the
				// board.
				switch (game_mode) {
				case 1:
					counter = 0;
					totalCards = 12;
					newGame(3, 4);
					break;
				case 2:
					counter = 0;
					totalCards = 16;
					newGame(4, 4);
					break;
				case 3:
					counter = 0;
					totalCards = 20;
					newGame(4, 5);
					break;
				}

				mdialog.dismiss();
			}
		});

		easy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game_mode = 1;
				setEasyMode();
			}
		});
		medium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game_mode = 2;
				setMediumMode();
			}
		});
		hard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				game_mode = 3;
				setHardMode();
			}
		});
	}

	/**
	 * Marks the chosen difficulty with its _ok background; the three mode flags are set but
	 * game_mode is what newGame and the rating read.
	 */
	private void setEasyMode() {
		easy.setBackgroundResource(R.drawable.easy_ok);
		medium.setBackgroundResource(R.drawable.medium);
		hard.setBackgroundResource(R.drawable.hard);
		easy_mode = true;
		medium_mode = false;
		hard_mode = false;
	}

	private void setMediumMode() {
		easy.setBackgroundResource(R.drawable.easy);
		medium.setBackgroundResource(R.drawable.medium_ok);
		hard.setBackgroundResource(R.drawable.hard);
		easy_mode = false;
		medium_mode = true;
		hard_mode = false;
	}

	private void setHardMode() {
		easy.setBackgroundResource(R.drawable.easy);
		medium.setBackgroundResource(R.drawable.medium);
		hard.setBackgroundResource(R.drawable.hard_ok);
		easy_mode = false;
		medium_mode = false;
		hard_mode = true;
	}

	/**
	 * Arguments are columns then rows: newGame(4, 5) builds 5 rows of 4 buttons holding 20 cards.
	 */
	private void newGame(int col, int row) {
		no_turns.setText("0");
		Collections.shuffle(images);
		// nextInt(4) yields 0 to 3, so the folder number is 1 to 4.
		randomNumber = random.nextInt(4) + 1; // between 1 and 4
		Log.i(TAG, "Random number " + randomNumber);
		coverCard = imageCover[random.nextInt(imageCover.length)];
		Log.i(TAG, " new game with col " + col + " row " + row);
		ROW_COUNT = row;
		COL_COUNT = col;
		cards = new int[COL_COUNT][ROW_COUNT];

		TableRow tr = (TableRow) findViewById(R.id.TableRow03);
		// A new TableLayout replaces the old grid, dropping the previous buttons and their
		// listeners.
		tr.removeAllViews();
		mainTable = new TableLayout(context);
		tr.addView(mainTable);

		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}
		// The rows must exist before loadCards runs only because it reads ROW_COUNT and COL_COUNT,
		// which were set above.
		firstCard = null;
		loadCards();
		turns = 0;
		((Chronometer) findViewById(R.id.chronometer1))
				.setBase(SystemClock.elapsedRealtime());
		((Chronometer) findViewById(R.id.chronometer1)).start();
	}

	/**
	 * Ids are stored in a list so they can be reshuffled each game; ten pairs in hard mode use
	 * positions 0 to 9.
	 */
	private void loadImages() {
		images = new ArrayList<Integer>();

		images.add(1);
		images.add(2);
		images.add(3);
		images.add(4);
		images.add(5);
		images.add(6);
		images.add(7);
		images.add(8);
		images.add(9);
		images.add(10);

		images.add(11);
		images.add(12);
		images.add(13);
		images.add(14);
		images.add(15);
		images.add(16);
		images.add(17);
		images.add(18);
		images.add(19);
		images.add(20);
		images.add(21);

		Collections.shuffle(images);
	}

	/**
	 * Deals every pair value exactly twice over the grid; any exception is logged and leaves cards
	 * partly filled.
	 */
	private void loadCards() {
		try {
			int size = ROW_COUNT * COL_COUNT;
			List<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			// Each pass removes one number from list, which holds i + 1 entries at this point.
			for (int i = size - 1; i >= 0; i--) {
				int t = 0;
				if (i > 0) {
					// nextInt(i) returns 0 to i - 1, so the last entry still in list is not picked
					// on this pass; at i = 0 the sole entry is taken.
					t = random.nextInt(i);
				}
				t = list.remove(t).intValue();
				// Position i is column i % COL_COUNT, row i / COL_COUNT, and t % (size / 2) pairs
				// numbers: with 12 cards, 3 and 9 both become value 3, and i = 7 with 3 columns
				// lands at column 1, row 2.
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
			}
		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y) {
		TableRow row = new TableRow(context);
		row.setPadding(0, 0, 0, 0);
		row.setHorizontalGravity(Gravity.CENTER);
		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}
		return row;
	}

	private View createImageButton(int x, int y) {
		button = new Button(context);
		TableRow.LayoutParams lp = new TableRow.LayoutParams();
		lp.setMargins(0, 0, 0, 0);
		lp.width = cardDimention;
		lp.height = cardDimention;
		button.setBackgroundResource(coverCard);
		// Packs the position into the view id, for example column 2, row 3 becomes 203;
		// ButtonListener decodes it, which holds while rows stay under 100.
		button.setId(x * 100 + y);
		button.setOnClickListener(buttonListener);
		button.setPadding(0, 0, 0, 0);
		button.setLayoutParams(lp);
		return button;
	}

	class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			isGameRunning = true;
			synchronized (lock) {
				// Taps are ignored between the second card and the handler's check, so at most two
				// cards are face up.
				if (firstCard == null || seconedCard == null) {
					// decode the card position from the view id
					int id = v.getId();
					// Reverses the packing in createImageButton: id 203 gives x = 2 and y = 3.
					int x = id / 100;
					int y = id % 100;
					turnCard((Button) v, x, y);
				}
			}
		}

		private void turnCard(Button button, int x, int y) {
			// Face image comes from the shuffled images list at the card's pair value, read from
			// the asset folder chosen for this game.
			button.setBackgroundDrawable(getBitmapFromAsset(images
					.get(cards[x][y])));

			button.startAnimation(alphaAnimation);

			// this is the first card
			if (firstCard == null) {
				firstCard = new Card(button, x, y);
			} else {
				// user clicked on the same card
				if (firstCard.x == x && firstCard.y == y) {
					// Tapping the already open first card again counts no turn and does not fill
					// the second slot.
					return;

				}
				// this is the seconded card
				seconedCard = new Card(button, x, y);
				// A turn is counted for each second card, matched or not, and drives the star
				// rating.
				turns++;
				no_turns.setText(String.valueOf(turns));

				// Waits 500 ms so both faces stay visible. The timer thread only posts a message and
				// then ends, and the handler, created on the main thread in onCreate, updates the views.
				final Timer t = new Timer(false);
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {
						try {
							synchronized (lock) {
								handler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							Log.e("E1", e.getMessage());
						}
						// Cancelling the timer after its one task ends its thread.
						t.cancel();
					}
				};
				t.schedule(tt, 500);
			}
		}
	}

	class UpdateCardsHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				checkCards();
			}
		}

		/**
		 * Runs on the main thread from handleMessage; compares pair values, not buttons, so two
		 * different cards with the same value match.
		 */
		public void checkCards() {
			Log.i(TAG, "cards " + cards);

			try {
				if (cards != null
						&& cards[seconedCard.x][seconedCard.y] == cards[firstCard.x][firstCard.y]) {
					// Removing the listeners keeps a matched pair face up and untappable for the
					// rest of the game.
					firstCard.button.setOnClickListener(null);
					seconedCard.button.setOnClickListener(null);
					counter += 1;
					Log.i(TAG, "Total hits " + counter);
					playSound(CHIME_SOUND);
					// Easy ends at the 6th match (12 / 2); the game-over dialog appears here only
					// if no ad is ready, otherwise after the ad closes.
					if (totalCards / 2 == counter) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
							finishGame();
						}
					}
				} else {
					// Mismatch: both cards return to the cover and replay the grow animation.
					seconedCard.button.setBackgroundResource(coverCard);
					firstCard.button.setBackgroundResource(coverCard);
					seconedCard.button.clearAnimation();
					seconedCard.button.startAnimation(growAnimation);
					firstCard.button.clearAnimation();
					firstCard.button.startAnimation(growAnimation);
				}
				// Clearing both slots is what lets ButtonListener accept taps again.
				firstCard = seconedCard = null;
				if (isGameRunning) {
					isGameRunning = false;
				}
			} catch (Exception e) {
				Log.i(TAG, "Exception e" + e.getMessage());
			}
		}
	}

	/**
	 * Returns null if the asset cannot be opened; the stream is closed by try-with-resources.
	 */
	private Drawable getBitmapFromAsset(Integer imageId) {
		Drawable d=null;
	    try (InputStream in = getAssets().open("flash_card"+randomNumber+"/"+imageId + ".png")) {
	    	Log.i(TAG, "random number "+randomNumber);
	          d = Drawable.createFromStream(in, null);
	    } catch (IOException e) {
	         Log.i(TAG, e.getMessage());
	    }
	    return d;
	}
	
	private void finishGame() {
		((Chronometer) findViewById(R.id.chronometer1)).stop();
		// The chronometer's shown text, such as 01:23, is captured after stopping it, so it
		// matches the final time.
		String totalTime = ((Chronometer) findViewById(R.id.chronometer1))
				.getText().toString();
		final Dialog mdialog = new Dialog(this, R.style.DialogSlideAnim);
		/** Removing the title bars of the dialog */
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.game_over);
		mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mdialog.setCancelable(false);
		mdialog.show();
		ImageButton playNow = (ImageButton) mdialog.findViewById(R.id.playNow);
		label = (TextView) mdialog.findViewById(R.id.win_label);
		// Multi-line so the newline splits time and turns onto two lines.
		label.setSingleLine(false);
		label.setText("Time : " + totalTime + "\nTurn : " + turns);
		star1 = (ImageView) mdialog.findViewById(R.id.star1);
		star2 = (ImageView) mdialog.findViewById(R.id.star2);
		star3 = (ImageView) mdialog.findViewById(R.id.star3);

		// star rating by number of turns, per game mode
		if (game_mode == 1) {
			// Thresholds rise with board size; in easy, 15 turns falls in 11 to 16 and gives
			// TWO_HALF_STAR, shown as two full stars and a half.
			if (turns <= 10) {
				setStarts(THREE_STAR);
			} else if (turns > 10 && turns <= 16) {
				setStarts(TWO_HALF_STAR);
			} else if (turns > 16 && turns <= 20) {
				setStarts(TWO_START);
			} else if (turns > 20 && turns <= 24) {
				setStarts(ONE_HALF_START);
			} else {
				setStarts(ONE_START);
			}
		} else if (game_mode == 2) {
			if (turns <= 14) {
				setStarts(THREE_STAR);
			} else if (turns > 14 && turns <= 18) {
				setStarts(TWO_HALF_STAR);
			} else if (turns > 18 && turns <= 22) {
				setStarts(TWO_START);
			} else if (turns > 22 && turns <= 26) {
				setStarts(ONE_HALF_START);
			} else {
				setStarts(ONE_START);
			}
		} else {
			if (turns <= 16) {
				setStarts(THREE_STAR);
			} else if (turns > 16 && turns <= 20) {
				setStarts(TWO_HALF_STAR);
			} else if (turns > 20 && turns <= 24) {
				setStarts(TWO_START);
			} else if (turns > 24 && turns <= 28) {
				setStarts(ONE_HALF_START);
			} else {
				setStarts(ONE_START);
			}
		}
		// Same dealing as the options dialog's Play button, reusing the difficulty last chosen.
		playNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (game_mode) {
				case 1:
					counter = 0;
					totalCards = 12;
					newGame(3, 4);
					break;
				case 2:
					counter = 0;
					totalCards = 16;
					newGame(4, 4);
					break;
				case 3:
					counter = 0;
					totalCards = 20;
					newGame(4, 5);
					break;
				}

				mdialog.dismiss();
			}
		});
		playSound(CLAPS_SOUND);
	}

	/**
	 * Shows the star images for the given rating (1 to 5 half-star steps).
	 */
	private void setStarts(int _rating) {
		// Values outside 1 to 5 leave the star images as the layout set them, but still animate
		// them.
		switch (_rating) {
		case 1:
			star1.setImageResource(R.drawable.full_star);
			star2.setImageResource(R.drawable.no_star);
			star3.setImageResource(R.drawable.no_star);
			break;
		case 2:
			star1.setImageResource(R.drawable.full_star);
			star2.setImageResource(R.drawable.half_star);
			star3.setImageResource(R.drawable.no_star);
			break;
		case 3:
			star1.setImageResource(R.drawable.full_star);
			star2.setImageResource(R.drawable.full_star);
			star3.setImageResource(R.drawable.no_star);
			break;
		case 4:
			star1.setImageResource(R.drawable.full_star);
			star2.setImageResource(R.drawable.full_star);
			star3.setImageResource(R.drawable.half_star);
			break;
		case 5:
			star1.setImageResource(R.drawable.full_star);
			star2.setImageResource(R.drawable.full_star);
			star3.setImageResource(R.drawable.full_star);
			break;
		}
		// Separate animations per star let each pop out on its own timing.
		pop_up_1 = AnimationUtils.loadAnimation(this, R.anim.pop_out_1);
		pop_up_2 = AnimationUtils.loadAnimation(this, R.anim.pop_out_2);
		pop_up_3 = AnimationUtils.loadAnimation(this, R.anim.pop_out_3);
		star1.setAnimation(pop_up_1);
		star2.setAnimation(pop_up_2);
		star3.setAnimation(pop_up_3);

	}

	/**
	 * Plays the sample at the music stream's current level and does nothing until loaded is set.
	 */
	private void playSound(int soundIndex) {
		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales to 0 to 1 for SoundPool, for example current 7 of max 15 gives about 0.47.
		float volume = streamVolumeCurrent / streamVolumeMax;

		if (loaded) {
			// Priority 1, loop 0 plays once, rate 1f is normal speed; the same volume goes to both
			// channels.
			soundPool.play(soundPoolMap.get(soundIndex), volume, volume, 1, 0,
					1f);
		}
	}
	
	/**
	 * Leaves images null, so it must run only when no further newGame or card turn will use the
	 * list.
	 */
	public void recycleImages(){
		images = null;
		if (mainTable != null) { mainTable.removeAllViews();}
		if(soundPoolMap!=null){
			soundPoolMap.clear();
		}
		images = null;
	}
	
	/**
	 * Walks the view tree, detaching each background drawable's callback and emptying every
	 * ViewGroup after its children.
	 */
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	        view.getBackground().setCallback(null);
	    }
	    // AdapterView is skipped because it does not support removeAllViews.
	    if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
	 
	@Override
	protected void onDestroy() {
	   super.onDestroy();
	   // Releases the pool's native resources; the samples cannot be played after this.
	   soundPool.release();
	   System.gc();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes to the game menu rather than the previous screen and closes this activity.
		Intent i = new Intent(this, GameMenu.class);
		startActivity(i);
		finish();
		System.gc();
	}
	
	InterstitialAd mInterstitialAd;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
}
