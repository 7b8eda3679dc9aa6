/*
 * Loads an image file scaled down toward about 450 by 450 pixels. A bounds-only first decode reads
 * its size, calculateInSampleSize picks a subsampling factor from it, and a second decode applies
 * that factor.
 */
package com.brariro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils2 {
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth,int reqHeigth){
		int height=options.outHeight;
		int width=options.outWidth;
		int inSampleSize=1;
		if (height>reqHeigth||width>reqWidth){
			int heightRatio=Math.round((float) height/(float) reqHeigth);
			int widthRatio=Math.round((float) width/(float) reqWidth);
			// Takes the smaller rounded ratio, e.g. an 1800 by 1200 image against 450 by 450 gives
			// ratios 4 and 3, so 3.
			inSampleSize=heightRatio<widthRatio?heightRatio:widthRatio;
		}
		return inSampleSize;
	}
	public static Bitmap decodeSampledBitmap(String path){
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(path,options);
		
		options.inSampleSize=calculateInSampleSize(options, 450, 450);
		options.inJustDecodeBounds=false;
		return BitmapFactory.decodeFile(path,options);
	}
	
	
}
