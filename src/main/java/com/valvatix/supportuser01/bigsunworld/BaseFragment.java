/*
 * Gives every fragment a shared start and a camera capture helper. onCreateView builds the Setting
 * object, locks the activity to portrait and leaves full-screen mode. captureImage builds the
 * camera intent and keeps it in a field; on newer platforms it may first ask for the camera
 * permission. onRequestPermissionsResult then launches that same stored intent, so captureImage
 * must run before that callback can succeed. The remaining helpers cancel a background task, show
 * a short toast and hide the soft keyboard for a given view.
 */
package com.valvatix.supportuser01.bigsunworld;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valvatix.supportuser01.bigsunworld.camerafile.CheckFile;
import com.valvatix.supportuser01.bigsunworld.camerafile.SetSizeOfimage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.Setting;

/**
 * Base class Fragments
 */

public class BaseFragment extends Fragment{
    /**
     * Built in onCreateView, so it stays null if a subclass reads it before that method runs.
     */
    public Setting setting;
    public SetSizeOfimage set = new SetSizeOfimage();
    /**
     * Holds the intent across the permission round trip; it is null until captureImage has run
     * once.
     */
    Intent takePictureIntent ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setting = new Setting(getActivity());
        // These changes apply to the host activity, so they persist after the fragment leaves.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Subclasses that inflate their own layout should still call this method so that the
        // setting field and the window changes are set up.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Passing true interrupts a task that is already running; a null or already cancelled task is
     * left alone.
     */
    public static void clearAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        if ((asyncTask != null) && (!asyncTask.isCancelled())) {
            asyncTask.cancel(true);
        }
    }

    public void captureImage (){
        // create Intent to take a picture and return control to the calling application
        takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no installed app handles image capture, the method returns without any message to
        // the user.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // create a file to save the image
            Uri fileUri = new CheckFile(getActivity()).getOutputMediaFileUri(500);
            // A null URI from CheckFile also ends the capture silently, before any permission
            // check.
            if (fileUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file name
                // From API 22 up the CAMERA permission is checked first. If it is missing, this
                // fragment asks for it with code 150 and its onRequestPermissionsResult resumes the
                // capture with the intent stored above.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                150);
                    } else if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 sends the camera result to this fragment's
                        // onActivityResult.
                        startActivityForResult(takePictureIntent, 100);
                    } else {
                        Toast.makeText(getActivity(),
                                "Please Check your permissions for Camera"
                                , Toast.LENGTH_LONG).show();
                    }
                } else {
                    startActivityForResult(takePictureIntent, 100);
                }

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // Only code 150 is handled. An empty result array, which the platform sends for an
            // interrupted request, or a denial ends here without starting the camera.
            case 150: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(takePictureIntent, 100);
                }
                return;
            }

        }
    }
    // for the toast message

    public void toast(String value){
        Toast.makeText(getActivity(), value, Toast.LENGTH_SHORT).show();
    }

    /**
     * The view must be attached to a window; its token tells the input service which keyboard to
     * dismiss.
     */
    protected void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
