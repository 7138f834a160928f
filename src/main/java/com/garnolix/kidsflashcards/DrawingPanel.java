/*
 * Finger-painting view that keeps finished strokes in an offscreen bitmap and the stroke under the
 * finger in a separate Path. Touch events grow the path, and on lift it is painted into the bitmap
 * through mCanvas. onDraw shows the bitmap with the live path on top. Brush settings sit in plain
 * int fields and reach mPaint only when a stroke starts, after reloading shared preferences if a
 * caller flagged a change. Background text, background image, clearing and saving all write or
 * read that same bitmap.
 */
package com.garnolix.kidsflashcards;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DrawingPanel extends View implements View.OnTouchListener {
	private static final String TAG = "DrawingPanel";
	/**
	 * The stroke being drawn; touch_up resets it, so it is empty between strokes.
	 */
	private Path mPath;
	private Paint mPaint;
	/**
	 * Used only to draw the background text.
	 */
	private Paint paint;
	private MaskFilter mEmboss;
	private int height;
	private int width;
	private int DEFAULT_BRUSH_COLOR = Color.BLACK;
	private int DEFAULT_BRUSH_SIZE = 10;
	private int DEFAULT_CANVAS_COLOR = Color.WHITE;
	private int DEFAULT_ALPHA = 255;
	private float DEFAULT_FLOAT = 0;
	private int DEFAULT_INT = 0;
	private int DEFAULT_BLUR_MASK = 1;
	private int DEFAULT_DASHED_DISTANCE = 20;
	private int DEFAULT_DASHED_WIDTH = 5;
	/**
	 * The order matters: the "blur_mask" preference is parsed as an index 0 to 3 into this array,
	 * and setBackgroundImage uses index 1, NORMAL.
	 */
	private BlurMaskFilter.Blur[] blurMaskArray = new BlurMaskFilter.Blur[] {BlurMaskFilter.Blur.INNER,BlurMaskFilter.Blur.NORMAL,BlurMaskFilter.Blur.OUTER,BlurMaskFilter.Blur.SOLID};
	/**
	 * When true, the next stroke start rebuilds mPaint from shared preferences once and then
	 * clears the flag.
	 */
	private boolean isPreferenceChanged = false;
	private boolean isEreaser = false;
	private int currentColor;
	private int currentAlpha;
	private int currentPencilWidth;
	private int currentCanvasColor;
	private MaskFilter  mBlur;

	
	static   String mImagePath;
	
    /**
     * Draws into mBitmap, the persistent picture; everything except the live stroke lands here.
     */
    private Canvas mCanvas;     
    private Bitmap  mBitmap;     
    private Paint   mBitmapPaint; 
    
    File file;

    /**
     * Last accepted touch point; touch_move measures movement from here.
     */
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 4;

    public DrawingPanel(Context context, int w, int h) {

        super(context);
        Log.i(TAG,"new Drawing panel");
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);
        
    	height = h;
    	width = w;
    	
        // Sized from the constructor arguments, not from the view; onSizeChanged does not recreate
        // it, so the drawing area stays this size.
        mBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 },0.4f, 10, 8.2f);
		// getDefaultPaint already assigns mPaint itself; this assignment stores the same object.
		mPaint = getDefaultPaint();	
		// These only fill the fields; mPaint receives them at the first touch through
		// setCurrentParameters.
		setCurrenPencilWidth(DEFAULT_BRUSH_SIZE);
		setCurrentColor(DEFAULT_BRUSH_COLOR);
		setCurrentAlpha(DEFAULT_ALPHA);
		
        mCanvas = new Canvas(mBitmap); 
        
        mPath = new Path();   
		
	    mBitmapPaint = new Paint(Paint.DITHER_FLAG);
	    
	    setCanvasColor(DEFAULT_CANVAS_COLOR);
	    
	    mBitmap.eraseColor(DEFAULT_CANVAS_COLOR);
	    
    }
    
    
    public void setBackgroundText (Typeface drawFont ,String text)
    {
        Log.i(TAG,"Width :"+width+"  >> Height :"+height);
        
    	// clearPanel wipes the bitmap to white first, so the text lands on a blank page.
    	clearPanel();

    	paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setColor(Color.DKGRAY);
        paint.setAntiAlias(true);
        paint.setTypeface(drawFont);
        // SRC_IN keeps the source only where the bitmap already has alpha; after clearPanel every
        // pixel is opaque white, so all glyphs appear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setStrokeWidth(10);
        paint.setTextSize(550);
        paint.setAlpha(180);
        // Position ignores the text's own width: on a 700 by 1000 panel the text starts at x 200
        // with its baseline at y 500.
        mCanvas.drawText(text,(width/3.5f), (height/2f), paint);
        mCanvas.setBitmap(mBitmap);
        
        mPaint.setAlpha(100);
        setCurrentAlpha(100);
        // Only stored here, like the alpha. Both reach mPaint when the next touch_start calls
        // setCurrentParameters.
        setCurrenPencilWidth(20);
    	 invalidate();
    }
    
	
    @Override 
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {     

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);    
   } 
    
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)     
    {      
            super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override 
    protected void onDraw(Canvas canvas) 
    {
            // Bitmap first, then the live path, so the stroke in progress shows above the
            // committed picture before it is stored.
            canvas.drawBitmap( mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath( mPath, mPaint);
    }
    
    private void touch_start(float x, float y) {
        // Settings are applied only here, so a change made mid-stroke takes effect on the next
        // stroke.
        setCurrentParameters();
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves shorter than 4 pixels on both axes are ignored and mX, mY stay put, so small
        // jitter accumulates until one axis reaches the tolerance.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Smooths with a quadratic curve: control point at the previous point, end at the
            // midpoint. From (10,10) to (20,14) the curve ends at (15,12); touch_up later adds the
            // last half step.
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        mPath.lineTo(mX, mY);
        // Commits the stroke to the bitmap; the reset afterwards stops onDraw drawing it a second
        // time.
        mCanvas.drawPath( mPath, mPaint);
        mPath.reset();
    }    
    
    @Override 
    public boolean onTouch(View arg0, MotionEvent event) {     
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
            // Returning true claims the gesture so MOVE and UP keep arriving; actions other than
            // these three leave the path untouched.
            return true;     
    }
    
    private void setCurrentParameters()
    {
     	if(isPreferenceChanged)
     	{
    		// A fresh paint drops any earlier mask filter, shadow or dash, including the blur set
    		// by setBackgroundImage.
    		mPaint = getDefaultPaint();
    		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		    
		    Log.i(TAG,"Preference has been changed ");
		    Log.i(TAG,"Transperency :"+sharedPrefs.getBoolean("is_brush_transferency",false));
		    Log.i(TAG,"Brush Size :"+sharedPrefs.getInt("brush_size",5));
		    Log.i(TAG,"Brush alpha :"+sharedPrefs.getInt("brush_transferency",250));
		    
		    
		    int brush_size = sharedPrefs.getInt("brush_size", DEFAULT_BRUSH_SIZE);

			setCurrenPencilWidth(brush_size);
		    
			if(sharedPrefs.getBoolean("is_brush_transferency",false))
			{
				mPaint.setAlpha(sharedPrefs.getInt("brush_transferency", DEFAULT_ALPHA));
				setCurrentAlpha(sharedPrefs.getInt("brush_transferency", DEFAULT_ALPHA));

			}
			else
			{
				mPaint.setAlpha(DEFAULT_ALPHA);
				setCurrentAlpha(DEFAULT_ALPHA);
			}
			
			if(sharedPrefs.getBoolean("is_emboss",false))
			{
				mPaint.setMaskFilter(mEmboss);
			}
			if(sharedPrefs.getBoolean("is_shadow",false))
			{
				// Zero offsets place the black shadow evenly around the stroke, with radius from
				// the preferences.
				mPaint.setShadowLayer(sharedPrefs.getInt("shadow_radius", DEFAULT_INT), 0, 0, Color.BLACK);
			}
			
			if(sharedPrefs.getBoolean("is_blur",false))
			{
				float blur_radius  = sharedPrefs.getInt("blur_radius", DEFAULT_INT);
				// The preference is stored as a string and must parse to 0 to 3 to index
				// blurMaskArray.
				int blur_mask = Integer.valueOf(sharedPrefs.getString("blur_mask", null));
				Log.i(TAG," blur mask "+Integer.valueOf(sharedPrefs.getString("blur_mask", null)));
				// A Paint holds one mask filter, so blur replaces emboss when both are enabled.
				mPaint.setMaskFilter(new BlurMaskFilter(blur_radius, blurMaskArray[blur_mask]));
			}
			if(sharedPrefs.getBoolean("is_dashed",false))
			{
				float dashed_width  = sharedPrefs.getInt("dashed_width", DEFAULT_DASHED_WIDTH);
				float dashed_distance  = sharedPrefs.getInt("dashed_distance", DEFAULT_DASHED_DISTANCE);
				 // Dashes alternate width on and distance off, with phase 1; with the defaults
				 // that is 5 pixels drawn and 20 skipped.
				 mPaint.setPathEffect(new DashPathEffect(new float[] {dashed_width,dashed_distance },1));

			}
			
			isPreferenceChanged = false;
     	}

		// Runs at every stroke start; this final alpha overrides the alpha set above, which holds
		// the same stored value.
		mPaint.setStrokeWidth(getCurrenPencilWidth());
		if(isEreaser)
		{
			// The eraser just paints in the canvas color, so over background text or an image it
			// covers them with that color.
			mPaint.setColor(getCanvasColor());
		}
		else
		{
			mPaint.setColor(getCurrentColor());
		}
		mPaint.setAlpha(getCurrentAlpha());
    }

   

	 private Paint getDefaultPaint()
	 {
        // Replaces mPaint as a side effect as well as returning it.
        mPaint = new Paint(Paint.DITHER_FLAG); 
        mPaint.setAntiAlias(true);     
        mPaint.setDither(true);     
        mPaint.setStyle(Paint.Style.STROKE);     
        mPaint.setStrokeJoin(Paint.Join.ROUND);     
        mPaint.setStrokeCap(Paint.Cap.ROUND);     
        mPaint.setStrikeThruText(true);
        return mPaint;
	 }

	 
	public void setEraser() {

	}
	 

	public int getCurrentColor() {
		return currentColor;
	}
	
	public void setCurrentColor(int _currentColor) {
		currentColor = _currentColor;
	}
	
	public int getCurrenPencilWidth() {
		return currentPencilWidth;
	}
	
	public void setCurrenPencilWidth(int _currenPencilWidth) {
		currentPencilWidth = _currenPencilWidth;
	}
	
	public int getCanvasColor() {
		return currentCanvasColor;
	}
	
	public void setCanvasColor(int canvasColor) {
		currentCanvasColor = canvasColor;
		// Wipes every stroke, so changing the background color clears the picture.
		mBitmap.eraseColor(canvasColor);
		invalidate();
	}


	
	public void setBackgroundImage(Bitmap bitmap ) {
		clearPanel();
		
		mBitmapPaint.setAlpha(255);	
		// Drawn at full alpha with its top-left corner at the origin of the panel bitmap.
		mCanvas.drawBitmap(bitmap, 0, 0, mBitmapPaint);
		 invalidate();
		 
		mPaint.setAlpha(100);
		// This blur stays on mPaint across strokes until a preference change rebuilds the paint.
		mPaint.setMaskFilter(new BlurMaskFilter(5, blurMaskArray[1]));
		setCurrentAlpha(100);
		setCurrenPencilWidth(25);
		
	}




	public boolean isPreferenceChanged() {
		return isPreferenceChanged;
	}
	
	public void setPreferenceChanged(boolean isPreferenceChanged) {
		this.isPreferenceChanged = isPreferenceChanged;
	}
	
	public void setCurrentAlpha(int _alpha) {
		currentAlpha = _alpha;
	}
	
	public int getCurrentAlpha() {
		return currentAlpha;
	}


	public boolean isEreaser() {
		return isEreaser;
	}


	public void setEreaser(boolean isEreaser) {
		this.isEreaser = isEreaser;
	}
	
    
	
	public void saveImage(String savedFilePath)
	{
		Calendar currentDate = Calendar.getInstance(); //Get the current date
		// Names the file after the current time down to the second; a second save within the same
		// second overwrites the first.
		SimpleDateFormat formatter= new SimpleDateFormat("yyyyMMMddHmmss");
		String dateNow = formatter.format(currentDate.getTime());
		file = new File(savedFilePath,dateNow+".png");
		try {
	        FileOutputStream fos = new FileOutputStream(file);
	       	// Saves only the committed bitmap, not a stroke still in progress; PNG is lossless, so
	       	// the quality value has no effect.
	       	mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            Toast.makeText(getContext(), "Drawing Saved", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Log.e("Panel", "FileNotFoundException", e);
			Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			 Log.e("Panel", "IOEception", e);
			 Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
		}

	}
	
	public void clearPanel()
	{
		 mPath = new Path();
		 // The copy keeps every current paint setting, including mask filter and effects.
		 mPaint = new Paint(mPaint);
		 setCurrentColor(Color.BLACK);
		 // Erases to white, not to currentCanvasColor, which keeps its value.
		 mBitmap.eraseColor(Color.WHITE);
    	 invalidate();

	}


}
