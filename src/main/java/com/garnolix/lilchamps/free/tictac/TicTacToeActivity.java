/*
 * Runs a tic-tac-toe game on a 3x3 grid of image buttons, either between two people or against a
 * computer opponent with three skill levels. An options dialog sets the mode, skill and names,
 * then new_game rebuilds the board. Each tap goes through button_listener into after_move, which
 * records the mark in arr, checks for a win or a draw and, in single-player mode, hands control to
 * CompGame. CompGame counts marks per line into analysis_arr, tries a winning or blocking move
 * depending on skill, and otherwise weights cells in map_arr and picks at random among the
 * highest; it plays through comp_play, which re-enters after_move. The move counter, board and
 * scores are fields shared across games, and a loaded interstitial ad stands in for every third
 * result dialog.
 */
package com.garnolix.lilchamps.free.tictac;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnolix.kidsflashcards.GameMenu;
import com.garnolix.kidsflashcards.MainMenu;
import com.garnolix.kidsflashcards.R;
import com.garnolix.lilchamps.utils.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TicTacToeActivity extends Activity {
	/**
	 * Moves made so far, counting both human taps and computer moves. It is not reset between
	 * games, and its parity picks the symbol in two-player mode and whether the computer opens a
	 * single-player game.
	 */
	int count = 0;
	/**
	 * Board cells indexed [row][col]: 0 is empty, 1 is player 1 (the computer in single-player
	 * mode) and 2 is player 2 (the human in single-player mode).
	 */
	int arr[][] = new int[][] { new int[3], new int[3], new int[3] };
	/**
	 * Whose mark after_move records; button_listener and CompGame set it just before each move.
	 */
	int player = 1;
	/** game_mode: 0 for multi player, 1 for single player */
	int game_mode = 1;
	/**
	 * Per-line mark counts for the 8 lines: indexes 0-2 are rows, 3-5 columns, 6 the diagonal
	 * (0,0)-(2,2) and 7 the diagonal (0,2)-(2,0). Slot [0] counts player 1 marks and slot [1]
	 * counts player 2 marks.
	 */
	int[][] analysis_arr = new int[][] { new int[2], new int[2], new int[2],
			new int[2], new int[2], new int[2], new int[2], new int[2] };
	/**
	 * Cell weights for the computer's fallback move, rebuilt by f_e_map: 0 for occupied cells and
	 * 1 or more for empty ones.
	 */
	int map_arr[][] = { { 1, 1, 1 }, { 1, 1, 1 }, { 1, 1, 1 } };
	/**
	 * With 0 the human draws dots and the computer crosses; with 1 the symbols swap.
	 */
	int user_symbol = 0;

	boolean sound_enabled = true;
	int skin = 4;
	/**
	 * Images drawn for the two symbols, and the board layout that new_game inflates.
	 */
	int skin_cross = R.drawable.system_cross;
	int skin_dot = R.drawable.system_dot;
	int skin_layout = R.layout.tictactoe;
	int game_bg = 2;

	CharSequence player_name_1 = "Player 1";
	CharSequence player_name_2 = "Player 2";
	CharSequence currentMessage = "";
	int score_player_1 = 0;
	int score_player_2 = 0;
	int MENU_NEW_GAME = 0;
	int MENU_OPTIONS = 1;
	int MENU_QUIT = 2;
	final int NAME_DIALOG_ID = 1;
	final int HELP_DIALOG_ID = 2;

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	InterstitialAd mInterstitialAd;

	String TAG = "TicTac";
	boolean easy_mode = true;
	boolean medium_mode = false;
	boolean hard_mode = false;
	/**
	 * Paces the ads. It starts at 1, show_result increments it, and closing an ad sets it back to
	 * 1. Example: games end at 1 and 2 with plain dialogs, and the third ends at 3, where a loaded
	 * ad is shown; if none is loaded, the next try comes at 6.
	 */
	int winCount;
	// Easy
	ImageButton easy;
	// Medium
	ImageButton medium;
	// Hard
	ImageButton hard;
	// Single Player Button
	ImageButton singlePlayerSelect;
	// Mulit Player Button
	ImageButton muliplaySelect;

	/**
	 * Options dialog panels: the name fields serve two-player mode and the skill buttons serve
	 * single-player mode, and the mode buttons show one panel and hide the other.
	 */
	LinearLayout player_name_set, skill_level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tictactoe);
		player_name_2 = "Player 2";
		player_name_1 = "Player 1";
		score_player_1 = 0;
		score_player_2 = 0;
		// The options dialog opens at once; the board is only wired up when its play button calls
		// new_game.
		showOptionMenu();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AD_UNIT_ID);
		winCount = 1;
		// When an ad closes, the next ad is requested and the result dialog it stood in for is
		// shown. winCount is reset after show_result's increment, so counting restarts at 1.
		mInterstitialAd.setAdListener(new AdListener() {

			public void onAdClosed() {
				requestNewInterstitial();
				show_result();
				winCount = 1;
			}
		});
		requestNewInterstitial();

	}

	/**
	 * Builds a request that registers AppUtils.Key as a test device and starts loading it;
	 * after_move checks isLoaded before showing.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AppUtils.Key).build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void onMenuClick(View v) {
		showOptionMenu();
	}
	
	/**
	 * Starts GameMenu and finishes this activity, so the game in progress is dropped.
	 */
	public void onQuitClick(View v) {
		Intent intent = new Intent(this, GameMenu.class);
		startActivity(intent);
		finish();
		System.gc();
	}
	
	/**
	 * Same as onQuitClick, but the destination is MainMenu.
	 */
	public void onMainMenuClick(View v) {
		Intent intent = new Intent(this, MainMenu.class);
		startActivity(intent);
		finish();
		System.gc();
	}

	/**
	 * Builds a non-cancelable options dialog, so it closes only through its play button. The views
	 * are kept in fields so the setters below can restyle them. On play it copies non-empty names,
	 * zeroes both scores and starts a game.
	 */
	private void showOptionMenu() {

		final Dialog mdialog = new Dialog(TicTacToeActivity.this,
				R.style.DialogSlideAnim);
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.tic_tac_options);
		mdialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mdialog.setCancelable(false);
		mdialog.show();

		final EditText namep1 = (EditText) mdialog.findViewById(R.id.player1);
		final EditText namep2 = (EditText) mdialog.findViewById(R.id.player2);
		namep1.setText(player_name_1);
		namep2.setText(player_name_2);
		
		ImageButton playNow = (ImageButton) mdialog.findViewById(R.id.playNow);
		easy = (ImageButton) mdialog.findViewById(R.id.easy);
		medium = (ImageButton) mdialog.findViewById(R.id.medium);
		hard = (ImageButton) mdialog.findViewById(R.id.hard);
		player_name_set = (LinearLayout) mdialog
				.findViewById(R.id.player_name_set);
		skill_level = (LinearLayout) mdialog.findViewById(R.id.skill_level);
		singlePlayerSelect = (ImageButton) mdialog
				.findViewById(R.id.singlePlayerSelect);
		muliplaySelect = (ImageButton) mdialog
				.findViewById(R.id.muliplaySelect);
		// Restores the highlight for the mode and skill chosen last time. The setters keep exactly
		// one skill flag true, so the final else means hard.
		if (game_mode == 1) {
			setOnePlayer();
		} else {
			setTwoPlayer();
		}

		if (easy_mode) {
			setEasyMode();
		} else if (medium_mode) {
			setMediumMode();
		} else {
			setHardMode();
		}
		playNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				score_player_1 = 0;
				score_player_2 = 0;
				// Empty fields leave the previous names in place.
				if (namep1 != null && !namep1.getText().toString().equals("")) {
					player_name_1 = namep1.getText();
				}
				if (namep2 != null && !namep2.getText().toString().equals("")) {
					player_name_2 = namep2.getText();
				}

				if (namep1.getText().toString().equals("")) {
					new_game("Player1");
				} else {
					new_game(namep1.getText());
				}

				// Runs after new_game has inflated the board layout, which holds the turn label
				// that startBlink looks up.
				startBlink(1, true);
				mdialog.dismiss();
			}
		});
		easy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setEasyMode();
			}
		});

		medium.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setMediumMode();
			}
		});

		hard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setHardMode();
			}
		});

		singlePlayerSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				player_name_set.setVisibility(View.GONE);
				skill_level.setVisibility(View.VISIBLE);
				setOnePlayer();

			}
		});

		muliplaySelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				player_name_set.setVisibility(View.VISIBLE);
				skill_level.setVisibility(View.GONE);
				setTwoPlayer();
			}
		});
	}

	/**
	 * Each skill setter leaves exactly one of easy_mode, medium_mode and hard_mode true and swaps
	 * the three button images to match. CompGame reads these flags on every computer move.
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
	 * Sets game_mode to 1, meaning the human plays CompGame; setTwoPlayer sets it to 0. Only the
	 * images change here; the click handlers toggle the panels.
	 */
	private void setOnePlayer() {
		game_mode = 1;
		singlePlayerSelect.setImageDrawable(getResources().getDrawable(
				R.drawable.single_player));
		muliplaySelect.setImageDrawable(getResources().getDrawable(
				R.drawable.multi_player_i));
	}

	private void setTwoPlayer() {
		game_mode = 0;
		singlePlayerSelect.setImageDrawable(getResources().getDrawable(
				R.drawable.single_player_i));
		muliplaySelect.setImageDrawable(getResources().getDrawable(
				R.drawable.multi_player));
	}

	/**
	 * Returns true when no cell is 0. after_move only tests this after the win check, so a win on
	 * the last free cell still counts as a win.
	 */
	public boolean arr_isFull() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] == 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Re-inflates skin_layout, which replaces every view, so all nine cell buttons must be found
	 * again, given the shared listener and made clickable again. The score labels are refreshed
	 * before the board is cleared.
	 */
	public void new_game(CharSequence player_name) {
		currentMessage = "";
		setContentView(skin_layout);
		ImageButton b3 = (ImageButton) findViewById(R.id.b3);
		ImageButton b2 = (ImageButton) findViewById(R.id.b2);
		ImageButton b1 = (ImageButton) findViewById(R.id.b1);

		ImageButton b6 = (ImageButton) findViewById(R.id.b6);
		ImageButton b5 = (ImageButton) findViewById(R.id.b5);
		ImageButton b4 = (ImageButton) findViewById(R.id.b4);

		ImageButton b9 = (ImageButton) findViewById(R.id.b9);
		ImageButton b8 = (ImageButton) findViewById(R.id.b8);
		ImageButton b7 = (ImageButton) findViewById(R.id.b7);
		b1.setOnClickListener(button_listener);
		b2.setOnClickListener(button_listener);
		b3.setOnClickListener(button_listener);
		b4.setOnClickListener(button_listener);
		b5.setOnClickListener(button_listener);
		b6.setOnClickListener(button_listener);
		b7.setOnClickListener(button_listener);
		b8.setOnClickListener(button_listener);
		b9.setOnClickListener(button_listener);
		// Set Clickable
		b1.setClickable(true);
		b2.setClickable(true);
		b3.setClickable(true);
		b4.setClickable(true);
		b5.setClickable(true);
		b6.setClickable(true);
		b7.setClickable(true);
		b8.setClickable(true);
		b9.setClickable(true);

		// 3 matches neither player, so no score changes and the labels are only redrawn on the new
		// layout.
		set_score(3);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				arr[i][j] = 0;
			}
		}
		// Example: a single-player game that ended after 5 moves leaves count at 5, which is odd,
		// so the computer opens the next game.
		if (game_mode == 1 && (count % 2 != 0)) {
			CompGame();
		}
	}

	/**
	 * Handles a tap on any of the nine cells. The button is disabled first, so each cell can be
	 * taken only once per game. In two-player mode odd counts give player 1 a cross and even
	 * counts give player 2 a dot. In single-player mode every tap is player 2's, drawn according
	 * to user_symbol.
	 */
	View.OnClickListener button_listener = new View.OnClickListener() {
		public void onClick(View v) {
			ImageButton ibutton = (ImageButton) v;
			ibutton.setClickable(false);
			count++;
			// for player 1
			if (count % 2 != 0 && game_mode == 0) {
				player = 1;
				ibutton.setImageResource(skin_cross);
			}
			// for player 2
			else if (count % 2 == 0 || game_mode == 1) {
				player = 2;
				if (user_symbol == 0 && game_mode == 1) {
					ibutton.setImageResource(skin_dot);
				} else if (user_symbol == 1 && game_mode == 1) {
					ibutton.setImageResource(skin_cross);
				} else {
					ibutton.setImageResource(skin_dot);
				}
			}
			after_move(ibutton);
		}
	}; // END button_listener

	/**
	 * Records the mark, then decides the outcome. A win updates the score and message, a full
	 * board is a draw, and otherwise a human move in single-player mode triggers the computer's
	 * reply. If an ad is loaded and winCount is a multiple of three, the ad is shown in place of
	 * the result dialog, and onAdClosed shows the dialog afterwards.
	 */
	public void after_move(ImageButton ib) {
		CharSequence pos_str = (CharSequence) ib.getTag();
		// Each cell button needs a text tag whose first character is its cell number, 1-9 in
		// row-major order. Example: tag 6 maps to arr[1][(6-1)%3], which is arr[1][2].
		int pos = pos_str.charAt(0) - '0';

		if (player == 1) {
			if (pos < 4) {
				arr[0][pos - 1] = 1;
			} else if (pos < 7) {
				arr[1][(pos - 1) % 3] = 1;
			} else if (pos < 10) {
				arr[2][(pos - 1) % 3] = 1;
			}
		} else {
			if (pos < 4) {
				arr[0][pos - 1] = 2;
			} else if (pos < 7) {
				arr[1][(pos - 1) % 3] = 2;
			} else if (pos < 10) {
				arr[2][(pos - 1) % 3] = 2;
			}
		}
		// When there is no win, result_check also restarts the blinking turn label.
		boolean result = result_check(player);
		Log.i(TAG, "winCount >>>>>>>> " + winCount + " MOd >> " + (winCount % 3));

		if (result) {
			// In single-player mode player 1 is the computer, so this branch reports the
			// computer's win.
			if (player == 1) {
				set_score(1);
				if (game_mode == 0) { // Multiplayer mode
					currentMessage = "Congratulations." + System.getProperty("line.separator")
							+ player_name_1 + " wins !!";
					if (mInterstitialAd.isLoaded() && (winCount % 3 == 0)) {
						mInterstitialAd.show();
					} else {
						Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
						show_result();
					}
				} else { // Single player mode
					currentMessage = "Mobile Wins !!";
					if (mInterstitialAd.isLoaded() && (winCount % 3 == 0)) {
						mInterstitialAd.show();
					} else {
						Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
						show_result();
					}
				}
			} else {
				set_score(2);
				if (game_mode == 0) { // Multiplayer mode
					currentMessage = "Congratulations. " + System.getProperty("line.separator")
							+ player_name_2 + " wins !!";
					if (mInterstitialAd.isLoaded() && (winCount % 3 == 0)) {
						mInterstitialAd.show();
					} else {
						Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
						show_result();
					}
				} else { // Single Player mode
					currentMessage = "Congratulations. " + System.getProperty("line.separator")
							+ "You have won !!";
					if (mInterstitialAd.isLoaded() && (winCount % 3 == 0)) {
						mInterstitialAd.show();
					} else {
						Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
						show_result();
					}
				}
			}
		} else if (!result && arr_isFull()) {
			currentMessage = "    Game Draw !    ";
			if (mInterstitialAd.isLoaded() && (winCount % 3 == 0)) {
				mInterstitialAd.show();
			} else {
				Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
				show_result();
			}
		} else if (game_mode == 1 && player == 2 && !result) {
			CompGame();
		}

	}

	/**
	 * Adds a point for player 1 or 2 and rewrites both labels; any other number only refreshes
	 * them. In single-player mode the human is player 2 in arr, so score_player_2 is shown as
	 * "You" and score_player_1 as the computer's score, under player_name_2 set to "Mobile".
	 */
	public void set_score(int player_number) {

		TextView player1Score = (TextView) findViewById(R.id.player1);
		TextView player2Score = (TextView) findViewById(R.id.player2);
		if (player_number == 1) {
			score_player_1++;
		} else if (player_number == 2) {
			score_player_2++;
		}
		if (game_mode == 1) {
			player_name_2 = "Mobile";
			player1Score.setText("You : " + score_player_2);
			player2Score.setText(player_name_2 + " : " + score_player_1);
		} else {
			player1Score.setText(player_name_1 + " : " + score_player_1);
			player2Score.setText(player_name_2 + " : " + score_player_2);
		}
	}

	/**
	 * Stops the turn label blink and shows the non-cancelable game-over dialog with
	 * currentMessage. Its play button zeroes both scores before calling new_game. The method
	 * always returns true.
	 */
	public boolean show_result() {
		winCount++;
		startBlink(1, false);
		final Dialog mdialog = new Dialog(TicTacToeActivity.this,
				R.style.DialogSlideAnim);

		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mdialog.setContentView(R.layout.game_over);
		mdialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mdialog.setCancelable(false);
		mdialog.show();

		ImageButton playNow = (ImageButton) mdialog.findViewById(R.id.playNow);
		TextView label = (TextView) mdialog.findViewById(R.id.win_label);
		label.setText(currentMessage);
		ImageView star22 = (ImageView) mdialog.findViewById(R.id.star2);
		star22.setImageResource(R.drawable.cup);

		playNow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				score_player_1 = 0;
				score_player_2 = 0;
				new_game(player_name_1);
				mdialog.dismiss();
			}
		});
		return true;
	}

	/**
	 * Returns true if player_local fills any row, column or diagonal, checking them in that order
	 * and stopping at the first full line. If there is no win, it returns false and starts the
	 * turn label blinking with player_local's name.
	 */
	public boolean result_check(int player_local) {
		boolean result = true;
		// for rows
		boolean win = true;
		int k = 0;
		int i = 0;
		for (; i < 3; i++) {
			// Set before each row so the flag describes one row at a time.
			win = true;
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] != player_local) {
					win = false;
					break;
				}
			}
			if (win)
				break;
		}
		if (win) {
			return result;
		}
		// for columns
		win = true;
		for (i = 0; i < 3; i++) {
			win = true;
			for (int j = 0; j < 3; j++) {
				if (arr[j][i] != player_local) {
					win = false;
					break;
				}
			}
			if (win)
				break;
		}
		if (win) {
			return result;
		}
		// for diagonal 1
		win = true;
		// k moves with the row, giving cells (0,0), (1,1) and (2,2).
		for (i = 0; i < 3; i++) {
			if (arr[i][k++] != player_local) {
				win = false;
				break;
			}
		}
		if (win) {
			return result;
		}
		// for diagonal 2
		k = 2;
		win = true;
		for (i = 0; i < 3; i++) {
			if (arr[i][k--] != player_local) {
				win = false;
				break;
			}
		}
		if (win) {
			return result;
		}
		result = false;
		Log.i("TIC", "<<<<<<<<<<<<<<<<<" + player_local);
		startBlink(player_local, true);

		return result;
	}

	/**
	 * Either fades the turn label in and out without end, showing player_local's name, or stops
	 * the animation and clears the text.
	 */
	private void startBlink(int player_local, boolean start) {
		TextView turn = (TextView) findViewById(R.id.turn);
		Animation anim;
		anim = new AlphaAnimation(0.0f, 1.0f);
		if (start) {
			if (player_local == 1) {
				turn.setText(player_name_1 + " Turn");
			} else {
				turn.setText(player_name_2 + " Turn");
			}
			turn.startAnimation(anim);
			anim.setDuration(200); // You can manage the blinking time with
									// this parameter
			anim.setStartOffset(20);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
		} else {
			turn.clearAnimation();
			turn.setText("");
		}
	}

	/**
	 * Plays the computer's move as player 1. count advances here too, so its parity stays in step
	 * with the human's taps. Easy only tries to complete its own line, medium only blocks, and
	 * hard tries winning and then blocking. When no such move applies, the choice comes from the
	 * weighted map.
	 */
	public void CompGame() {
		player = 1;
		count++;
		analysis_array();
		// && short-circuits, so easy_move_win is skipped in medium mode and easy_move_block in
		// easy mode. The branch bodies are empty because the helpers make the move themselves.
		if (!medium_mode && easy_move_win()) {

		} else if (!easy_mode && easy_move_block()) {

		} else {
			f_e_map();
			best_move();
		}
	}

	/**
	 * Picks among the cells holding the highest map_arr weight. after_move only calls CompGame
	 * while a cell is empty, so the highest weight is at least 1 and only empty cells become
	 * candidates.
	 */
	public void best_move() {

		// ******** BEST Move
		int highest = 0;

		int k = 0;
		int pos[][] = new int[][] { new int[2], new int[2], new int[2],
				new int[2], new int[2], new int[2], new int[2], new int[2],
				new int[2] }; // 9x2 - initalised all elements with 0
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (map_arr[i][j] > highest) {
					highest = map_arr[i][j];
				}
			}
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (map_arr[i][j] == highest) {
					pos[k][0] = i;
					pos[k][1] = j;
					k++;
				}
			}
		}

		// (int)(Math.random()*5) is 0-4, which is then reduced mod k. With k of 6 or more, only
		// the first five candidates in row-major order can be drawn. With k = 3, draws 0,1,2,3,4
		// map to 0,1,2,0,1.
		int random_index = ((int) ((Math.random()) * 5)) % k;
		int x = pos[random_index][0];
		int y = pos[random_index][1];
		comp_play(x, y);

		// ****** END BEST MOVE
	}

	// Weights the empty cells on lines that hold exactly one mark
	public void f_e_map() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				map_arr[i][j] = 1;
			}
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] == 1 || arr[i][j] == 2) {
					map_arr[i][j] = 0;
				}
			}
		}
		// Example: with only a mark at (0,0), row 0, column 0 and diagonal 6 each hold one mark.
		// Cells (0,1), (0,2), (1,0), (2,0), (1,1) and (2,2) rise to 2, while (1,2) and (2,1) stay
		// at 1. Lines with no mark or with two or more marks add nothing.
		for (int i = 0; i < 8; i++) {
			if ((analysis_arr[i][0] == 1 && analysis_arr[i][1] == 0)
					|| (analysis_arr[i][0] == 0 && analysis_arr[i][1] == 1)) {

				int k = 0;

				// for rows
				if (i < 3) {
					for (int j = 0; j < 3; j++) {
						if (map_arr[i][j] != 0) {
							map_arr[i][j] = map_arr[i][j] + 1;
						}
					}
				}
				// columns
				else if (i < 6) {
					for (int j = 0; j < 3; j++) {
						if (map_arr[j][i - 3] != 0) {
							map_arr[j][i - 3] = map_arr[j][i - 3] + 1;
						}
					}
				}
				// diagonal i=6
				else if (i == 6) {
					for (int j = 0; j < 3; j++) {
						if (map_arr[j][k] != 0) {
							map_arr[j][k] = map_arr[j][k] + 1;
						}
						k++;
					}
				}
				// diagonal i=7
				else if (i == 7) {

					k = 2;
					for (int j = 0; j < 3; j++) {
						if (map_arr[j][k] != 0) {
							map_arr[j][k] = map_arr[j][k] + 1;
						}
						k--;
					}
				}
			}
		}

	}

	/**
	 * Finds the first line, in analysis_arr order, with two player 2 marks and no player 1 mark,
	 * and plays its one empty cell as the computer. Returns false when there is no such line,
	 * which leaves CompGame to use the weighted map.
	 */
	public boolean easy_move_block() {
		boolean played = true;
		boolean flag = false;
		int k = 0, i = 0;
		for (i = 0; i < 8; i++) {
			if (analysis_arr[i][0] == 0 && analysis_arr[i][1] == 2) {
				flag = true;
				break;
			}
		}

		// After the break, i still holds the matching line index. Rows map to arr[i][j], columns
		// to arr[j][i-3], and 6 and 7 to the two diagonals, as in analysis_array.
		if (flag) {
			// for rows
			if (i < 3) {
				for (int j = 0; j < 3; j++) {
					if (arr[i][j] == 0) {
						comp_play(i, j);
						return played;
					}
				}
				return false;
			}
			// for cols
			else if (i < 6) {
				for (int j = 0; j < 3; j++) {
					if (arr[j][i - 3] == 0) {
						comp_play(j, i - 3);
						return played;
					}
				}
				return false;
			} else if (i == 6) {
				// for diagonal 1
				for (int j = 0; j < 3; j++) {
					if (arr[j][k] == 0) {
						comp_play(j, k);
						return played;
					}
					k++;
				}
				return false;
			} else if (i == 7) {
				// for diagonal 2
				k = 2;
				for (int j = 0; j < 3; j++) {
					if (arr[j][k] == 0) {
						comp_play(j, k);
						return played;
					}
					k--;
				}
			}
		}
		return false;
	}

	/**
	 * Runs the same scan as easy_move_block, but looks for two player 1 (computer) marks and none
	 * of player 2's, so the computer completes that line and wins.
	 */
	public boolean easy_move_win() {
		boolean played = true;
		boolean flag = false;
		int k = 0, i = 0;
		for (i = 0; i < 8; i++) {
			if (analysis_arr[i][0] == 2 && analysis_arr[i][1] == 0) {
				flag = true;
				break;
			}
		}

		if (flag) {
			// for rows
			if (i < 3) {
				for (int j = 0; j < 3; j++) {
					if (arr[i][j] == 0) {
						comp_play(i, j);
						return played;
					}
				}
				return false;
			}
			// for cols
			else if (i < 6) {
				for (int j = 0; j < 3; j++) {
					if (arr[j][i - 3] == 0) {
						comp_play(j, i - 3);
						return played;
					}
				}
				return false;
			} else if (i == 6) {
				// for diagonal 1
				for (int j = 0; j < 3; j++) {
					if (arr[j][k] == 0) {
						comp_play(j, k);
						return played;
					}
					k++;
				}
				return false;
			} else if (i == 7) {
				// for diagonal 2
				k = 2;
				for (int j = 0; j < 3; j++) {
					if (arr[j][k] == 0) {
						comp_play(j, k);
						return played;
					}
					k--;
				}
			}
		}
		return false;
	}

	/**
	 * Turns a board cell into its ImageButton by offsetting b1's id: row 0 subtracts y, row 1 adds
	 * 3 - y, row 2 adds 6 - y. Example: (1,2) becomes b1's id + 1 and (2,0) becomes b1's id + 6.
	 * This relies on the generated view ids sitting at those offsets. after_move then records the
	 * cell from the button's tag, not from x and y.
	 */
	public void comp_play(int x, int y) {
		ImageButton ib_tmp = (ImageButton) findViewById(R.id.b1);
		int ib_id = ib_tmp.getId();
		Log.i(TAG, "temp id " + ib_id);
		if (x == 0 && y == 0) {
		} else {
			// For row 0
			if (x == 0) {
				ib_id -= y;
			} else
			// For row 1
			if (x == 1) {
				ib_id += 3 - y;
			} else
			// For row 2
			if (x == 2) {
				ib_id += 6 - y;
			}
		}
		Log.i(TAG, "temp id " + ib_id);
		ImageButton ib = (ImageButton) findViewById(ib_id);
		// The computer draws the opposite symbol to the human's under user_symbol.
		if (user_symbol == 0) {
			ib.setImageResource(skin_cross);
		} else {
			ib.setImageResource(skin_dot);
		}
		ib.setClickable(false);
		after_move(ib);

	}

	/**
	 * Recounts every line from scratch on each computer move. The array is a reused field, so it
	 * must be zeroed first or counts from earlier moves would pile up.
	 */
	public void analysis_array() {
		for (int i = 0; i < 8; i++) {
			analysis_arr[i][0] = analysis_arr[i][1] = 0;
		}
		// for rows
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[i][j] == 1) {
					analysis_arr[i][0]++;
				} else if (arr[i][j] == 2) {
					analysis_arr[i][1]++;
				}
			}
		}
		// for cols
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				if (arr[j][i] == 1) {
					analysis_arr[i + 3][0]++;
				} else if (arr[j][i] == 2) {
					analysis_arr[i + 3][1]++;
				}
			}
		}
		// for diagonal 1

		int k = 0;

		for (int i = 0; i < 3;) {
			if (arr[i][k] == 1) {
				analysis_arr[6][0]++;
			} else if (arr[i][k] == 2) {
				analysis_arr[6][1]++;
			}
			i++;
			k++;
		}
		// for diagonal 2
		k = 2;
		for (int i = 0; i < 3;) {
			if (arr[i][k] == 1) {
				analysis_arr[7][0]++;
			} else if (arr[i][k] == 2) {
				analysis_arr[7][1]++;
			}
			i++;
			k--;
		}
	}

	/**
	 * Back goes to GameMenu rather than the previous screen, like onQuitClick.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, GameMenu.class);
		startActivity(intent);
		finish();
		System.gc();
	}

}
