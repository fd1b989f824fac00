package com.valvatix.supportuser01.bigsunworld.camerafile;

import android.graphics.Bitmap;

import com.valvatix.supportuser01.bigsunworld.Utils.Util;

/**
 * Turns the service's Base64 photo text back into a Bitmap.
 */
public class StringtoImage {

    public Bitmap getImage(String encodedImage) {
        return Util.convertStringToImage(encodedImage);
    }
}
