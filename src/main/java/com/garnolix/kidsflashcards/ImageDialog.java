/*
 * Dialog that fills a two-by-five table with thumbnails loaded from the app's assets and reports
 * the picked image's name to a listener. Names come from Values.drawingImages, taken in order by a
 * shared counter as each cell is built, so the grid needs at least ten entries. Each thumbnail
 * carries its name in its tag; a click passes that tag to the listener and closes the dialog.
 */
package com.garnolix.kidsflashcards;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.garnolix.lilchamps.utils.Values;

import java.io.IOException;
import java.io.InputStream;

public class ImageDialog extends Dialog {
	
	String TAG = "Image Dialog";
	Context context;
	TableLayout baseColors;
	ButtonListener buttonListener;
	private OnImageChangedListener mListener ;
	Bitmap bitMap;
	int ROW_COUNT = 2;
	int COL_COUNT = 5 ;
	/**
	 * Static and shared by every instance; setImages resets it before each grid so the first cell
	 * again takes name index 0.
	 */
	static int counter = 0 ;

	public interface OnImageChangedListener {
		public void imageChanged(String image);
	}
	

	public ImageDialog( Context context, OnImageChangedListener listener) {
		super(context);
		this.context = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.colors_dialog);
		
		baseColors = (TableLayout) findViewById(R.id.base_colors);
		
		buttonListener = new ButtonListener();
		
		mListener = listener;
		
		setImages();
	}
	

	private void setImages()  {
		counter = 0;
		for (int y=0;y< ROW_COUNT ; y++) {
			baseColors.addView(createRow(y));
		}

	}

	private TableRow createRow(int y) {
		TableRow row = new TableRow(context);
		row.setPadding(0, 0, 0, 0);
		row.setHorizontalGravity(Gravity.CENTER);

		View button;

		for (int x=0; x< COL_COUNT  ; x++) {
			button = createImageButton(x,y,true);
			row.addView(button);
		}
		return row;
	}

	private View createImageButton(int x, int y, boolean isClickList)  {
		// Row-major fill: the counter advances once per cell, so row 0 shows names 0 to 4 and row
		// 1 names 5 to 9.
		bitMap = getBitmapFromAsset(context,"images/drawing/"+Values.drawingImages[counter]+".jpg");
		bitMap = resizeImage(bitMap,90,90);
		ImageView button = new ImageView(context);

		
		TableRow.LayoutParams lp = new TableRow.LayoutParams();
		lp.setMargins(4, 4, 4, 4);
		lp.width = 90;
		lp.height = 90;

		// Id encodes the column and row, for example column 3 of row 1 gives 301.
		button.setId(x *100+y);
		button.setOnClickListener(buttonListener);
		button.setPadding(0, 0, 0, 0);
		
		button.setLayoutParams(lp);
		button.setImageBitmap(bitMap);
		// The tag holds the bare image name without folder or extension; the click handler sends
		// it unchanged.
		button.setTag(Values.drawingImages[counter]);
		
		counter++;
		return button;
	}

	
	
	
	public static Bitmap getBitmapFromAsset(Context context, String strName)
	{
		AssetManager assetManager = context.getAssets();
	 
		InputStream istr;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open(strName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
		}
	 
		return bitmap;
	}


	
	public Bitmap resizeImage(Bitmap image, int maxWidth, int maxHeight ) { 
		  Bitmap resizedImage = null;
	    try { 
	       // Fits the image inside the bounds with its aspect ratio kept, using integer division:
	       // 300 by 200 into 90 by 90 caps height to 90, width becomes 135, still too wide, so
	       // width is 90 and height 200 times 90 over 300, 60.
	       int imageHeight = image.getHeight(); 
	       if (imageHeight > maxHeight) {
	         imageHeight = maxHeight;
	       }
	       // scale width to the (possibly reduced) height, keeping proportions
	       int imageWidth = image.getWidth() * imageHeight / image.getHeight(); 
	       if (imageWidth > maxWidth) {
	         // still too wide: cap width and scale height proportionally
	         imageWidth = maxWidth;
	         imageHeight = image.getHeight() * imageWidth / image.getWidth();
	       }

	       if (imageHeight > maxHeight) { 
			     imageHeight = maxHeight;
			 }
			 if (imageWidth > maxWidth) {
			     imageWidth = maxWidth;
			 }
			 // The last filter argument smooths the scaled image.
			 resizedImage = Bitmap.createScaledBitmap(image, imageWidth, imageHeight,true); 
	    }
	    catch(OutOfMemoryError e){
	      e.printStackTrace();
	    }
	    catch(NullPointerException e){
	      e.printStackTrace();
	    }
	    catch(Exception e){
	      e.printStackTrace();
	    }
		  return resizedImage; 
		}
	
	
	class ButtonListener implements View.OnClickListener 
	 {
		 public void onClick(View v) 
		 {
			 	Log.i(TAG,"background color "+v.getTag());

				String image = null;
				// Cells without a tag do nothing and leave the dialog open.
				if(v.getTag()!=null)
				{
					image =  v.getTag().toString();
					mListener.imageChanged(image);
					dismiss();
				}
		 }
		 
		 

	 }

}
