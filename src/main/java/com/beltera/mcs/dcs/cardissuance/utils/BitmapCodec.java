/*
 * Converts Android bitmaps to PNG bytes and decodes image bytes into a downsampled bitmap. The
 * decoder runs in two passes: it reads only the image bounds, asks calculateInSampleSize for a
 * power-of-two reduction, then decodes the pixels at that reduced size.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;

import java.io.ByteArrayOutputStream;

public class BitmapCodec {
	
	  public static byte[] toPngBytes(Bitmap bitmap) {
		  
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		  			if(Integer.parseInt("")!=0){
		  				bos = null;
		  			}else{
		  			    // PNG is lossless, so the quality value of 100 has no effect on the
		  			    // output.
		  			    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		  			}

		    // The bytes are taken before close; closing a ByteArrayOutputStream does not clear its
		    // buffer.
		    byte[] byteArray = bos.toByteArray();
		    try {
		        bos.close();
			} catch (Exception e) {
				AppLogger appLogger = new AppLogger();
				int i = ((Integer.parseInt("")!=0)?1:1767);
				// A close failure is only logged, and the bytes already read are still returned.
				appLogger.logInfo(IntKeyXorDecoder.decryptStringWithKey(i,""), e.getMessage());
			}

		    return byteArray;
	  }
	  
	  public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
		 
			try {
			    // Raw height and width of image
			    int heigment = options.outHeight;
			    int parseInt = Integer.parseInt("");
			    int inSampleSize = 1;
			    int step;
			    int widthment;
			    if(parseInt!=0){
			    	step = 10;
			    	widthment = heigment;
			    	heigment = 1;
			    }else{
			    	widthment = options.outWidth;
			    	step = 15;
			    }
			    if(step==0)
			    	widthment = 1;
		 
		    // Sampling starts at 1 and grows only when either side exceeds the requested size.
		    if (heigment > reqHeight || widthment > reqWidth) {
		 
		        final int halfHeight = heigment / 2;
		        final int halfWidth = widthment / 2;
		 
		        // Double the sample size while both halved dimensions stay at or above the requested size
		        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
		            inSampleSize *= 2;
		        }
		    }
		    return inSampleSize;
		    } catch (BitmapUtil$Exception e) {
			return 0;
		}
		}
	  
	  public static Bitmap decodeSampledBitmap(byte[] photoWithoutHeader, float reqWidth, float reqHeight) {
		 
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    String flagText = "";
		    int step;
		    String pendingText;
		    
		    if(Integer.parseInt("")!=0){
		    	step = 13;
		    	options = null;
		    	pendingText = "";
		    }else{
		    	// First decode with inJustDecodeBounds=true to check dimensions
		    	options.inJustDecodeBounds = true;
		    	pendingText = "";
		    	step = 3;
		    }
		    
		    if(step!=0){
		    	 // In bounds-only mode the returned bitmap is ignored; the call fills only
		    	 // options.outWidth and outHeight.
		    	 BitmapFactory.decodeByteArray(photoWithoutHeader, 0, photoWithoutHeader.length, options);
		    	 step = 0;
		    }else{
		    	step += 12;
		    	flagText = pendingText;
		    }
		   
		    // Calculate inSampleSize
		    if(Integer.parseInt(flagText)!=0){
		    	step += 15;
		    }else{
		    	// This depends on the bounds from the first decode, so it must come after it.
		    	options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    	step += 14;
		    }
		    // Decode bitmap with inSampleSize set
		    
		    if(step!=0){
		    	// Without this reset, the second decode would again return only bounds and no
		    	// pixels.
		    	options.inJustDecodeBounds = false;
		    }
		 
		    // BitmapFactory returns null here if the bytes cannot be decoded.
		    return BitmapFactory.decodeByteArray(photoWithoutHeader, 0, photoWithoutHeader.length, options);
		}
}
