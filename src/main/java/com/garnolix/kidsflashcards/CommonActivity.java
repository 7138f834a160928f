/*
 * Runs a flashcard screen for one word category chosen by the BUTTON_SELECTED extra, plus a
 * four-choice picture puzzle in a full-screen dialog. Left and right taps move a wrapping counter
 * through the category's word array; setImagePanel loads the card image, speaks the word and shows
 * its label. A rightward wrap past the last card can first show an interstitial ad, whose close
 * handler advances the card. In the puzzle, setPuzzle fills four image buttons whose tags hold
 * their words, and checkPuzzle compares a tapped tag with currentPuzzleString, scheduling the next
 * round through handler after a right pick.
 */
package com.garnolix.kidsflashcards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolix.lilchamps.utils.AppUtils;
import com.garnolix.lilchamps.utils.Values;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;

import java.io.InputStream;
import java.util.Random;

/**
 * Sound, speech, progress and asset helpers such as playSound, say, find and getAssetImage come
 * from BaseActivity; the state here is shared by the card panel and the puzzle dialog.
 */
public class CommonActivity extends BaseActivity {

    public static String TAG = "CommonActivity";
    /**
     * Word list of the selected category; counter indexes it and each word also names its image
     * asset and string resource.
     */
    String[] currentArray;
    /**
     * leftBounce holds the zoom_in animation that rightPanel plays each time a card is shown or
     * its word is repeated.
     */
    Animation leftBounce, leftBounce1, leftBounce2;
    ImageButton rightPanel;
    TextView displayName;
    Animation rotation;
    InterstitialAd mInterstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Index of the card on rightPanel, kept in 0..currentArray.length-1 by the wrap logic in
     * setImagePanel.
     */
    int counter = 0;
    float displayScale;
    /**
     * Serves as both the asset folder prefix and the category passed to say and find; the value
     * "COLORS" switches every image path to tinting a single shared picture.
     */
    String currentFolder;
    /**
     * Word of the card on the main panel, spoken by sayCurrentWord; setPuzzle declares a local of
     * the same name, so building a puzzle leaves this field unchanged.
     */
    String currentWord;

    ImageView puzzle_button1, puzzle_button2, puzzle_button3, puzzle_button4;
    ImageButton nextPuzzleButton;

    /**
     * Number of puzzle choices, which matches the four puzzle_button views that setPuzzle fills by
     * index.
     */
    int DEFAULT_BOX = 4;

    /**
     * Answer of the current puzzle round; checkPuzzle compares button tags with it and
     * currentQuestion speaks it.
     */
    public String currentPuzzleString;

    private AdView adView;

    /**
     * Holds the last scaled puzzle image so onHomeClick can recycle it before leaving.
     */
    Bitmap gridBitmap;

    /**
     * Star images for particle bursts; randInt(stars_array.length - 1) returns 0..3, so every pick
     * is a valid index.
     */
    int[] stars_array = {R.drawable.star_blue, R.drawable.star_green,
            R.drawable.star_pink, R.drawable.star_red};

    /**
     * Direction tokens compared by setImagePanel; any other string changes no index and just
     * redisplays the current card.
     */
    String LEFT = "LEFT";
    String RIGHT = "RIGHT";

    /** Holds the next puzzle after a right pick; emptied by a new pick and when the puzzle closes. */
    Handler handler = new Handler();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comman_pannel);

        currentArray = null;

        Resources r = getResources();
        displayScale = r.getDisplayMetrics().density;
        Log.i(TAG, "Display scale " + displayScale);
        progress = new ProgressDialog(this);

        Display display = getWindowManager().getDefaultDisplay();
        Log.i(TAG, "height >> " + display.getHeight());

        leftBounce = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in);
        leftBounce1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in);
        rightPanel = (ImageButton) findViewById(R.id.common_rightPanel);
        displayName = (TextView) findViewById(R.id.imageLabel);

        // getExtras returns null when the intent carries no extras, so launching this screen
        // requires the BUTTON_SELECTED string.
        String selectedMenu = getIntent().getExtras().getString("BUTTON_SELECTED");

        // The extra must match one of these six names, because the next statement after the chain
        // reads currentArray.length.
        if(selectedMenu.equals("VEHICLES")) {
            currentArray = Values.vehiclesArray;
            currentFolder = "VEHICLES";
        } else if(selectedMenu.equals("COLORS")) {
            currentArray = Values.colorsArray;
            currentFolder = "COLORS";
        } else if(selectedMenu.equals("SHAPES")) {
            currentArray = Values.shapesArray;
            currentFolder = "SHAPES";
        } else if(selectedMenu.equals("ANIMALS")) {
            currentArray = Values.animalsArray;
            currentFolder = "ANIMALS";
        } else if(selectedMenu.equals("FRUITS")) {
            currentArray = Values.fruitsArray;
            currentFolder = "FRUITS";
        } else if(selectedMenu.equals("VEGETABLES")) {
            currentArray = Values.vegetablesArray;
            currentFolder = "VEGETABLES";
        }

        // Starting at the last index makes the first RIGHT step wrap to 0; with ten words counter
        // goes 9 to 0, so the first card appears.
        counter = currentArray.length - 1;

        setImagePanel(RIGHT);

        // progress is created above in this method and dismissed once the first card is up;
        // onHomeClick shows it again on the way out.
        progress.dismiss();

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        // The banner that gets loaded is the AdView declared in the layout, looked up here under
        // the same name as the field.
        AdView adView = (AdView) this.findViewById(R.id.add_banner_layout);

        // Emulator and AppUtils.Key are registered as test devices so those devices get test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(AppUtils.Key)
                .build();

        adView.loadAd(adRequest);

        Log.i(TAG, "Language set to " + currentLanguage);

        initVoicePool();
        setGameSounds();

        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AD_UNIT_ID);
        // Closing the ad loads a replacement and then performs the card advance that onRightClick
        // skipped when it showed the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
                setImagePanel(RIGHT);
            }
        });

        // Loading upfront gives the first ad time to finish before the user reaches the last card.
        requestNewInterstitial();
    }

    /**
     * Each InterstitialAd here is shown once per load, so this runs at start-up and again after
     * every close.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AppUtils.Key).build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Returns a value from 0 to max inclusive; randInt(2) calls nextInt(3) and yields 0, 1 or 2.
     */
    public static int randInt(int max) {
        int min = 0;

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Steps back one card with wrap-around; setImagePanel then speaks the new word.
     */
    public void onLeftClick(View v) {
        setButtonAnimaiton(v);
        setImagePanel(LEFT);
        playSound(BUTTON_CLICK_SOUND);
    }

    /**
     * Only the wrap from the last card back to the first can be replaced by an ad; if none is
     * loaded yet, the step happens at once.
     */
    public void onRightClick(View v) {
        if (counter == currentArray.length - 1) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                setButtonAnimaiton(v);
                setImagePanel(RIGHT);
                playSound(BUTTON_CLICK_SOUND);
            }
        } else {
            setButtonAnimaiton(v);
            setImagePanel(RIGHT);
            playSound(BUTTON_CLICK_SOUND);
        }
    }

    public void onRepeatClick(View v) {
        sayCurrentWord();
    }

    /**
     * Builds a new full-screen puzzle dialog on each tap and points the puzzle_button fields at
     * its views, so earlier dialogs' buttons are no longer referenced.
     */
    public void onPuzzleClick(View v) {
        playSound(BUTTON_CLICK_SOUND);
        setButtonAnimaiton(v);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_puzzle);
        dialog.show();
        // Cancels a pending next-round runnable so setPuzzle does not run for a dialog that is
        // already closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface d) {
                handler.removeCallbacksAndMessages(null);
            }
        });

        // Declining
        ImageButton declineButton = (ImageButton) dialog
                .findViewById(R.id.dialog_close);
        declineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Question
        ImageButton inform = (ImageButton) dialog
                .findViewById(R.id.question);
        // Replays the spoken prompt for the current answer without changing the round.
        inform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentQuestion();
            }
        });

        puzzle_button1 = (ImageView) dialog
                .findViewById(R.id.puzzle_button1);
        puzzle_button2 = (ImageView) dialog
                .findViewById(R.id.puzzle_button2);
        puzzle_button3 = (ImageView) dialog
                .findViewById(R.id.puzzle_button3);
        puzzle_button4 = (ImageView) dialog
                .findViewById(R.id.puzzle_button4);
        nextPuzzleButton = (ImageButton) dialog
                .findViewById(R.id.puzzle_rightButton);

        nextPuzzleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPuzzle();
            }
        });

        // All four buttons route to checkPuzzle, which tells them apart only by the word tag set
        // in setPuzzle.
        puzzle_button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPuzzle(v);
            }
        });

        puzzle_button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPuzzle(v);
            }
        });

        puzzle_button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPuzzle(v);
            }
        });

        puzzle_button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkPuzzle(v);
            }
        });

        // Starts the first round as soon as the dialog is wired.
        setPuzzle();

    }

    /**
     * The tapped view's tag, set by setPuzzle, is its word; a match with currentPuzzleString
     * counts as the right pick.
     */
    private void checkPuzzle(View v) {
        Log.i(TAG, "tag >> " + v.getTag() + ">> currentPuzzleString " + currentPuzzleString);
        setButtonAnimaiton(v);
        if (v.getTag().equals(currentPuzzleString)) {
            String expArray[] = {"excellent", "good", "awesome"};
            // randInt(2) gives an index 0 to 2, so one of the three praise words is chosen at
            // random.
            int randomNum = randInt(expArray.length - 1);
            String currentExp = expArray[randomNum];
            Log.i(TAG, "current exp >> " + currentExp);
            sayWord(currentExp, "MISC");

            // Clearing before posting means repeated right taps within the two seconds leave only
            // one scheduled round.
            handler.removeCallbacksAndMessages(null);
            playSound(KIDS_CHEAR);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPuzzle();
                }
            }, 2000);
        } else {
            // A wrong pick speaks the tapped word with the "no" form of find and plays the failure
            // sound; the round stays open.
            find(v.getTag().toString(), currentFolder, "no");
            playSound(FAILURE_SOUND);
        }
    }

    /**
     * Fires 30 particles of a random star colour from nextPuzzleButton, each living 700 ms with a
     * downward pull at 90 degrees.
     */
    public void setSparkles(ImageView v) {
        int randomStar = randInt(stars_array.length - 1);

        new ParticleSystem(this, 30, stars_array[randomStar],
                700).setSpeedRange(0.2f, 0.5f)
                .setAcceleration(0.00005f, 90).oneShot(nextPuzzleButton, 100);
    }

    /**
     * Skips straight to a new round, as nextPuzzleButton's listener also does.
     */
    public void onPuzzleRightClick(View v) {
        setButtonAnimaiton(v);
        setPuzzle();
    }

    /**
     * Builds one round: asks AppUtils for DEFAULT_BOX words from the category, picks one as the
     * answer, puts each word's image and tag on a button in order, then speaks the prompt.
     */
    private void setPuzzle() {
        playSound(BUTTON_CLICK_SOUND);
        // Blanking first means a button whose image fails to load below shows nothing rather than
        // the previous round's picture.
        puzzle_button1.setImageDrawable(null);
        puzzle_button2.setImageDrawable(null);
        puzzle_button3.setImageDrawable(null);
        puzzle_button4.setImageDrawable(null);
        String [] puzzleArray = AppUtils.generateRandoms(currentArray, DEFAULT_BOX);
        currentPuzzleString = AppUtils.pickRandomString(puzzleArray);
        Log.i(TAG, "Current Puzzle string" + currentPuzzleString + " >> " + puzzleArray.length);
        // Buttons are filled only when exactly four words come back; otherwise they stay blank,
        // yet the question is still asked.
        if(puzzleArray.length == DEFAULT_BOX){
            String currentWord;

            for(int i = 0; i < puzzleArray.length; i++){
                currentWord = puzzleArray[i];
                Log.i(TAG, "Current currentWord >> " + currentWord + " >> currentFolder >> " + currentFolder +" i " + i);
                if(currentFolder.equals("COLORS")){
                    // Colours share one picture; try-with-resources closes the asset stream even
                    // if decoding or tinting throws.
                    try (InputStream in = getAssets().open(currentFolder + "/colors.png")) {
                        Drawable colorDraw = Drawable.createFromStream(in, null);
                        // SRC_ATOP paints the colour only where the image is opaque, keeping its
                        // shape; a word outside this list leaves the picture untinted.
                        if(currentWord.equals("red")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("yellow")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("green")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("blue")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("white")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("black")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("grey")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("pink")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.rgb(255, 105, 180), PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("cyan")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.SRC_ATOP));
                        } else if(currentWord.equals("purple")){
                            colorDraw.setColorFilter(new PorterDuffColorFilter(Color.rgb(128, 0, 128), PorterDuff.Mode.SRC_ATOP));
                        }
                        // Index i picks the button, so puzzleArray order decides button order and
                        // each tag carries its word for checkPuzzle.
                        if(i == 0){
                            puzzle_button1.setImageDrawable(colorDraw);
                            puzzle_button1.setTag(currentWord);
                        } else if(i == 1){
                            puzzle_button2.setImageDrawable(colorDraw);
                            puzzle_button2.setTag(currentWord);
                        } else if(i == 2){
                            puzzle_button3.setImageDrawable(colorDraw);
                            puzzle_button3.setTag(currentWord);
                        } else if(i == 3){
                            puzzle_button4.setImageDrawable(colorDraw);
                            puzzle_button4.setTag(currentWord);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "Error " + e.getMessage());
                    }
                } else {
                    try {
                        gridBitmap = getBitmapFromAsset(this, currentFolder + "/" + currentWord + ".png");
                        // Halving uses integer division, so a 401x300 image becomes 200x150; the
                        // false flag turns off bilinear filtering.
                        gridBitmap = Bitmap.createScaledBitmap(gridBitmap, gridBitmap.getWidth() / 2, gridBitmap.getHeight() / 2, false);
                        if(i == 0){
                            puzzle_button1.setImageBitmap(gridBitmap);
                            puzzle_button1.setTag(currentWord);
                        } else if(i == 1){
                            puzzle_button2.setImageBitmap(gridBitmap);
                            puzzle_button2.setTag(currentWord);
                        } else if(i == 2){
                            puzzle_button3.setImageBitmap(gridBitmap);
                            puzzle_button3.setTag(currentWord);
                        } else if(i == 3){
                            puzzle_button4.setImageBitmap(gridBitmap);
                            puzzle_button4.setTag(currentWord);
                        }
                    } catch (Exception e) {
                        // Each word has its own try, so one missing asset leaves only that button
                        // blank and the loop goes on.
                        Log.i(TAG, "Error " + e.getMessage());
                    }
                }
            }
        }
        // Speaks the new answer prompt, which also runs when the buttons were left blank.
        currentQuestion();
    }

    /**
     * Speaks the main card's word, then replays the bounce and a star burst on rightPanel.
     */
    public void sayCurrentWord() {
        say(currentWord, currentFolder);
        rightPanel.startAnimation(leftBounce);
        int randomStar = randInt(stars_array.length - 1);
        new ParticleSystem(this, 30, stars_array[randomStar],
                700).setSpeedRange(0.2f, 0.5f)
                .setAcceleration(0.00005f, 90).oneShot(rightPanel, 100);
    }

    /**
     * Colours are asked with a built phrase, for example "find red color"; other categories use
     * the "find" form of find with the answer word.
     */
    public void currentQuestion() {
        if(currentFolder.equals("COLORS")){
            say("find " + currentPuzzleString + " color", currentFolder);
        } else {
            find(currentPuzzleString, currentFolder, "find");
        }
    }

    /**
     * Leaving for the menu frees the last puzzle bitmap and finishes this activity so it does not
     * stay on the back stack.
     */
    public void onHomeClick(View v) {
        playSound(BUTTON_CLICK_SOUND);
        setButtonAnimaiton(v);
        if(gridBitmap != null){
            gridBitmap.recycle();
        }
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
        if (progress != null) {
            progress.show();
        }
        // Call garbage collection
        System.gc();
    }

    /**
     * Moves counter one step in the given direction with wrap-around, then shows, labels and
     * speaks the card at that index.
     */
    private void setImagePanel(String button) {
        // With five words, LEFT from index 0 goes to 4 and RIGHT from 4 goes back to 0.
        if (button.equals(LEFT)) {
            if (counter == 0) {
                counter = currentArray.length - 1;
            } else {
                counter--;
            }
        }
        if (button.equals(RIGHT)) {
            if (counter == currentArray.length - 1) {
                counter = 0;
            } else {
                counter++;
            }
        }
        // Every card change gets the zoom animation and a random-colour star burst from
        // rightPanel.
        rightPanel.startAnimation(leftBounce);
        int randomStar = randInt(stars_array.length - 1);
        new ParticleSystem(this, 30, stars_array[randomStar],
                700).setSpeedRange(0.2f, 0.5f)
                .setAcceleration(0.00005f, 90).oneShot(rightPanel, 100);
        if(currentFolder.equals("COLORS")){
            try {
                // The COLORS card asks getAssetImage for the shared "colors" picture without an
                // extension and then tints it, whereas setPuzzle opens colors.png directly.
                Drawable colorDraw = getAssetImage(this, currentFolder + "/colors");
                currentWord = currentArray[counter];
                // The label text comes from a string resource named after the word, which may
                // differ from the word itself.
                String colorString = getStringResourceByName(currentWord);
                if(currentWord.equals("red")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("yellow")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("green")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("blue")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("white")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("black")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("grey")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("pink")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.rgb(255, 105, 180), PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("cyan")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.CYAN, PorterDuff.Mode.SRC_ATOP));
                } else if(currentWord.equals("purple")){
                    colorDraw.setColorFilter(new PorterDuffColorFilter(Color.rgb(128, 0, 128), PorterDuff.Mode.SRC_ATOP));
                }
                // sayCurrentWord also starts another bounce and star burst, so a colour card
                // change runs two of each.
                if(currentWord != ""){
                    sayCurrentWord();
                    displayName.setText(colorString);
                }
                // Any exception from loading or tinting is logged and leaves the previous image
                // and label showing.
                rightPanel.setImageDrawable(colorDraw);
            } catch (Exception e) {
                Log.i(TAG, "Error " + e.getMessage());
            }
        } else {
            // The word is taken before the try, so even if the image load fails currentWord
            // already names the new card for the repeat button.
            currentWord = currentArray[counter];
            String currentWordString = getStringResourceByName(currentWord);
            try {
                Drawable drawable = getAssetImage(this, currentFolder + "/" + currentWord);
                rightPanel.setImageDrawable(drawable);
                if(currentWord != ""){
                    sayCurrentWord();
                    displayName.setText(currentWordString);
                }
            } catch (Exception e) {
                Log.i(TAG, "Error " + e.getMessage());
            }
        }

    }

}
