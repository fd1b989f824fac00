package com.valvatix.supportuser01.bigsunworld.camerafile;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Names the camera's output file: a new JPEG in the app's external pictures folder. Its path is
 * kept as the last photo, which CameraMain reads back and DeleteImage removes.
 */
public class CheckFile {
    static String sLastPhotoPath;
    private Context context;

    public CheckFile(Context context) {
        this.context = context;
    }

    /**
     * The type is not used: every photo is a JPEG. Returns null when external storage is not
     * available.
     */
    public Uri getOutputMediaFileUri(int type) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        sLastPhotoPath = file.getPath();
        return Uri.fromFile(file);
    }
}
