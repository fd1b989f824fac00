package com.valvatix.supportuser01.bigsunworld.camerafile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads the last photo (CheckFile) back as a Bitmap whose longer side is at most 800 px.
 */
public class CameraMain {
    private static final int MAX_SIDE = 800;

    public CameraMain(Context context) {
    }

    public Bitmap compressImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(CheckFile.sLastPhotoPath, options);
        // Halve the size until the longer side fits.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(CheckFile.sLastPhotoPath, options);
    }
}
