package com.quaravik.wwlibandroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class wwTextUtil
{
    /**
     * {@code wwTextUtil} instances should NOT be constructed in
     * standard programming. Instead, the class should be used statically via
     * {@code wwTextUtil.someFunction(args)}
     */
    private wwTextUtil() { throw new AssertionError(); }

    /**
     * Draws text into a textureXSize by textureYSize bitmap, copies it into pixels and returns the
     * laid-out text height. pixels must hold at least textureXSize*textureYSize ints. A
     * justification of 1 centres the text; any other value aligns it to the start.
     */
    public static int CreateTextTexture(int[] pixels, String text, int textureXSize, int textureYSize, int justification, int layoutWidth, int maxWidth, int fontSize, float red, float green, float blue)
    {
    	//Create a new image bitmap and attach a brush to it      
        Bitmap bmp = Bitmap.createBitmap(textureXSize, textureYSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        bmp.eraseColor(Color.TRANSPARENT);
 
        //Create paint to draw the text with
        TextPaint textPaint = new TextPaint();
        
        textPaint.setTextSize(fontSize); 								// Set text size
        textPaint.setAntiAlias(true);                               // Smooth text
        // Colour inputs range from 0 to 1, with 1.0 mapping to 255.
        textPaint.setARGB(0xff, (int)(blue *255.0), (int)(green*255.0), (int)(red*255.0)); 			// Set text color (red and blue swapped)
        
        Layout.Alignment alignmentEnum = Layout.Alignment.ALIGN_NORMAL;
        if(justification == 1) {
        	alignmentEnum = Layout.Alignment.ALIGN_CENTER;
        }
        
        // Shrinks the font so one line fits within maxWidth minus 3. This step is skipped when
        // maxWidth exceeds the texture width. E.g. fontSize 40, maxWidth 203 and a 400-wide line
        // give scale 0.5 and size 20.
        if(maxWidth <= textureXSize) {
	        // The huge width keeps the text on one line, so getLineWidth(0) gives its full width.
	        StaticLayout immutableLayout = new StaticLayout(text, textPaint, 9999999, alignmentEnum, 1.0f, 1.0f, false);
	        float actualWidth = immutableLayout.getLineWidth(0);
	        if(actualWidth > maxWidth - 3.0f) {
	        	float scaleFactor = (maxWidth - 3.0f)/actualWidth;
	        	textPaint.setTextSize((int)(fontSize * scaleFactor)); 		// Set text size
	        }
        }

        // The wrap width is clamped to both maxWidth and the texture width, so lines never run
        // past the bitmap.
        if(layoutWidth > maxWidth)
        	layoutWidth = maxWidth;
        if(layoutWidth > textureXSize)
        	layoutWidth = textureXSize;
        StaticLayout sl = new StaticLayout(text, textPaint, layoutWidth, alignmentEnum, 1.0f, 1.0f, false);
 
        //Store the final text height so it can be returned
        int textHeight = sl.getHeight();
        
        //Render text to bitmap
        sl.draw(canvas);
        
        // A stride of textureXSize packs the rows back to back in pixels.
        bmp.getPixels(pixels, 0, textureXSize, 0, 0, textureXSize, textureYSize);
        
        // Recycle the bitmap
        bmp.recycle();  
        
        //Return the final text height
        return textHeight;
    }
};
