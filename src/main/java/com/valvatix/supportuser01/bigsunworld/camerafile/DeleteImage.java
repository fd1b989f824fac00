package com.valvatix.supportuser01.bigsunworld.camerafile;

import java.io.File;

/**
 * Removes the last photo file (CheckFile), e.g. when the capture was cancelled.
 */
public class DeleteImage {

    public static void deleteImage() {
        new File(CheckFile.sLastPhotoPath).delete();
    }
}
