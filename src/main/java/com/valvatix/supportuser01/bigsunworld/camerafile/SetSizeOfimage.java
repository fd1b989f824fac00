package com.valvatix.supportuser01.bigsunworld.camerafile;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a photo into the Base64 text that the service stores.
 */
public class SetSizeOfimage {

    /**
     * JPEG at quality 80, then Base64 (DEFAULT flags).
     */
    public String ToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }
}
