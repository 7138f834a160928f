/*
 * Shows one alphabet flashcard at a time: the letter on the left button, a picture loaded from
 * assets on the right, and the spoken letter and word through the inherited say. The counter
 * indexes Values.alphaChars and Values.alphaPics together and wraps at both ends. setPanel is the
 * one place that moves it and refreshes the views, voice and image. Stepping forward from the last
 * card shows an interstitial ad when one is ready, and closing that ad performs the advance. A
 * trace dialog hosts MyView, which draws finger strokes over a bitmap holding a cut-out of the
 * current letter, using the mPaint stroke paint set up in this activity.
 */
package com.garnolix.kidsflashcards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garnolix.lilchamps.utils.AppUtils;
import com.garnolix.lilchamps.utils.Values;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;

import java.io.InputStream;

public class AlphabetsActivity extends BaseActivity {

	ImageButton rightPanel;
	Button leftPanel;

	InterstitialAd mInterstitialAd;
	/**
	 * Index into Values.alphaChars and Values.alphaPics, read together, so both arrays must have
	 * the same length; setPanel's wrap-around keeps it in 0..length-1.
	 */
	int counter = 0;
	String TAG = "AlphabetsActivity";
	String currentLetter = "A";
	String currentWord = "";

	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	private AdView adView;

	TranslateAnimation translation;
	Animation rightBounce, leftBounce, leftBounceBack;

	RelativeLayout drawLayout;
	MyView myView;
	private Paint paint;
	Typeface font;

	/**
	 * Raw display size taken in onCreate; MyView sizes its bitmap from these, so they must be set
	 * before the trace dialog opens.
	 */
	int width;
	int height;

	String LEFT = "LEFT";
	String RIGHT = "RIGHT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alphabets);

		Display display = getWindowManager().getDefaultDisplay();
		// currentLanguage is static in BaseActivity, so forcing English here changes the voice
		// folder for every screen that speaks afterwards.
		currentLanguage = "en";

		width = display.getWidth();
		height = display.getHeight();

		leftBounce = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce);
		rightBounce = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoom_in);
		leftBounceBack = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bounce_back);

		leftPanel = (Button) findViewById(R.id.leftPanel);
		rightPanel = (ImageButton) findViewById(R.id.rightPanel);

		font = Typeface.createFromAsset(getAssets(),
				"fonts/FrederickatheGreat-Regular.ttf");
		translation = new TranslateAnimation(0, 0, 0, getDisplayWidth());
		translation.setStartOffset(500);
		translation.setDuration(2000);
		translation.setFillAfter(true);
		translation.setInterpolator(new BounceInterpolator());

		// Starting at the last index lets the RIGHT step below wrap to 0, so the first card shown
		// is index 0 (with 26 letters, 25 wraps to 0).
		counter = Values.alphaChars.length - 1;
		setPanel(RIGHT);

		// progress is the inherited dialog that onHomeClick and BaseActivity's back and destroy
		// handlers show and dismiss; creating it here makes it non-null for them.
		progress = new ProgressDialog(this);
		progress.dismiss();

		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		// Load the banner declared in the layout.
		AdView mAdView = (AdView) findViewById(R.id.add_banner_layout);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(AppUtils.Key).build();
		mAdView.loadAd(adRequest);

		initVoicePool();
		setGameSounds();

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AD_UNIT_ID);

		// Closing the ad is what moves from the last card to the first, because onRightClick shows
		// the ad instead of calling setPanel; a fresh ad is then requested for the next pass.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				setPanel(RIGHT);
			}
		});

		// Begin loading your interstitial.
		requestNewInterstitial();

	}

	private void requestNewInterstitial() {

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AppUtils.Key).build();

		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Moves counter one step for LEFT or RIGHT, then redraws both panels, fires two identical star
	 * bursts from the letter, speaks and loads the picture; any other string leaves counter
	 * unchanged and only refreshes the current card.
	 */
	public void setPanel(String _button) {
		// With 26 entries, LEFT from 0 gives 25 and RIGHT from 25 gives 0; otherwise the step is
		// minus or plus one.
		if (_button.equals(LEFT))
			if (counter == 0)
				counter = Values.alphaChars.length - 1;
			else
				counter--;
		if (_button.equals(RIGHT))
			if (counter == Values.alphaChars.length - 1)
				counter = 0;
			else
				counter++;
		leftPanel.startAnimation(leftBounce);
		leftPanel.setBackgroundResource(R.drawable.transparent);
		leftPanel.setTypeface(font);
		leftPanel.setTextColor(Color.DKGRAY);
		leftPanel.setShadowLayer(5, 3, 3, getResources().getColor(R.color.shadow));

		ParticleSystem ps1 = new ParticleSystem(this, 30, R.drawable.star_pink,
				700);
		ps1.setSpeedRange(0.2f, 0.5f).setRotationSpeed(144)
				.setAcceleration(0.00005f, 90).oneShot(leftPanel, 100);

		ParticleSystem ps2 = new ParticleSystem(this, 30, R.drawable.star_pink,
				700);
		ps2.setSpeedRange(0.2f, 0.5f).setRotationSpeed(144)
				.setAcceleration(0.00005f, 90).oneShot(leftPanel, 100);

		rightPanel.startAnimation(rightBounce);

		currentLetter = Values.alphaChars[counter];
		currentWord = Values.alphaPics[counter];
		leftPanel.setText(currentLetter);

		// say splits on the space into two clips, the letter then the word, played one after the
		// other from ALPHABETS/VOICE/<language>.
		say(currentLetter + " " + currentWord, "ALPHABETS");

		Log.i(TAG, currentLetter + ">> counter >> " + counter
				+ " >>> currentWord >> " + currentWord);

		// The picture file is named after the word; if it cannot be opened the error is logged and
		// the previous image stays on screen.
		try (InputStream in = getAssets()
					.open("ALPHABETS/" + currentWord + ".png")) {
			Drawable d = Drawable.createFromStream(in, null);
			rightPanel.setImageDrawable(d);
		} catch (Exception e) {
			Log.i(TAG, "Error " + e.getMessage());
		}
	}

	public void onLeftClick(View v) {
		setPanel(LEFT);
		playSound(BUTTON_CLICK_SOUND);
	}

	/**
	 * Only the last card waits on the interstitial; when it has not loaded, the user advances
	 * straight away.
	 */
	public void onRightClick(View v) {
		if (counter == Values.alphaChars.length - 1) {
			if (mInterstitialAd.isLoaded())
				mInterstitialAd.show();
			else {
				Log.i(TAG, "Ad not loaded >>>>>>>>>>>>>>");
				setPanel(RIGHT);
			}
		} else
			setPanel(RIGHT);

		playSound(BUTTON_CLICK_SOUND);
	}

	public void onRepeatClick(View v) {
		say(currentLetter + " " + currentWord, "ALPHABETS");
	}

	public void onHomeClick(View v) {
		playSound(BUTTON_CLICK_SOUND);
		Intent intent = new Intent(AlphabetsActivity.this, MenuActivity.class);
		startActivity(intent);
		finish();
		progress.show();
		System.gc();
	}

	/**
	 * Screen width in pixels from the default display's metrics, used as the drop distance of the
	 * bounce translation.
	 */
	private int getDisplayWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		AlphabetsActivity.this.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * Stroke paint for tracing: MyView's onDraw and touch_up both draw with it, and clearPanel
	 * replaces it with a copy.
	 */
	private Paint mPaint;
	
	/**
	 * Opens a title-less dialog, puts a new MyView into its traceDraw layout and sets up a red,
	 * round-ended 12-pixel stroke; each click builds a fresh view and bitmap for the current
	 * letter.
	 */
	public void onLetterTraceClick(View v) {
		ParticleSystem ps1 = new ParticleSystem(this, 50, R.drawable.star_pink,
				1000);
		ps1.setSpeedRange(0.2f, 0.5f).setRotationSpeed(144)
				.setAcceleration(0.00005f, 90).oneShot(v, 100);
		
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.setContentView(R.layout.trace_dialog);
	    dialog.show();
	    
	    myView = new MyView(this);
	    drawLayout = (RelativeLayout) dialog.findViewById(R.id.traceDraw);
	    drawLayout.addView(myView);

	    mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(12);
        
        drawLayout.setBackgroundColor(Color.BLUE);
        
	    Button declineButton = (Button) dialog.findViewById(R.id.dialog_close);
        // if decline button is clicked, close the custom dialog
        declineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });
	}

	/**
	 * Finger-tracing view: its bitmap holds a white sheet with the current letter cut out,
	 * finished strokes are baked into that bitmap, and the stroke in progress lives in mPath until
	 * the finger lifts.
	 */
	public class MyView extends View {
        /**
         * Minimum movement in pixels on either axis before a new segment is added, so small
         * jitters are dropped.
         */
        private static final float TOUCH_TOLERANCE = 4;
        
        private Bitmap  mBitmap;
        private Canvas  mCanvas;
        private Path    mPath;
        private Paint   mBitmapPaint;
        
        public MyView(Context c) {
            super(c);
            
            Resources r = getResources();
            float scale = r.getDisplayMetrics().density;
            
            // Sized from the activity's display width and height, not from the view's own layout
            // size.
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            
            Typeface newfont = Typeface.createFromAsset(
            		getAssets(), "fonts/PrintDashed_TT.ttf");

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            mCanvas.drawPaint(paint);
            
            Log.i(TAG, "scale " + scale);
            // Text size scales with screen density, e.g. density 2.0 gives 600 pixels.
            paint.setTextSize((int) (300 * scale));
            paint.setStrokeWidth(40);	
            paint.setAntiAlias(true);
            paint.setTypeface(newfont);
            // SRC_IN with alpha 0 over the opaque white sheet clears the glyph's pixels to
            // transparent, so the gray onDraw paints first shows through in the letter's shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            
            int xPos = (mCanvas.getWidth() / 4);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyph
            // vertically: height 1920, ascent -600, descent 150 gives 960 + 225 = 1185.
            int yPos = (int) ((mCanvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2)) ;
            paint.setAlpha(0);
           
            // Transparent placeholder of the current letter
            mCanvas.drawText(currentLetter, xPos, yPos, paint);
           
        }
        
        /**
         * Starts an empty path and fills the whole bitmap white, which also removes the letter
         * cut-out along with the strokes.
         */
        public void clearPanel() {
        	 mPath = new Path();
             mPaint = new Paint(mPaint);
        	mBitmap.eraseColor(Color.WHITE);
        	invalidate();
	       }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            // Gray backdrop, visible only where the bitmap is transparent.
            canvas.drawColor(0xFFAAAAAA);

            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            
            // The stroke still being drawn, shown live on top until touch_up commits it.
            canvas.drawPath(mPath, mPaint);
        }
        
        private float mX, mY;
        
        private void touch_start(float x, float y) {
        	 mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }
        /**
         * Curves through the previous point to the midpoint for a smooth line: from (100,100), a
         * move to (102,103) is ignored, while (108,100) adds a curve ending at (104,100) and
         * becomes the new anchor.
         */
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;
            }
        }
        private void touch_up() {
            // Extends the path from the last midpoint to the last accepted point, so the end of
            // the stroke is not cut short.
            mPath.lineTo(mX, mY);
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            // Returning true for every event keeps move and up events coming after a down; other
            // actions, such as cancel, leave mPath as it is.
            return true;
        }
    }

}
