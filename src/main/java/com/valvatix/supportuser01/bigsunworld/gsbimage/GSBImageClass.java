/*
 * Abstract photo-capture fragment whose subclasses supply the attendance check, the upload and a
 * condition check. onCreateView inflates the layout and routes both buttons to onClick, which
 * hands off to the subclass hooks. The camera result comes back through onActivityResult, which
 * fills the protected mImPhoto and sEncodedImage that the subclass then reads when it submits.
 */
package com.valvatix.supportuser01.bigsunworld.gsbimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.valvatix.supportuser01.bigsunworld.BaseFragment;
import com.valvatix.supportuser01.bigsunworld.camerafile.CameraMain;
import com.valvatix.supportuser01.bigsunworld.camerafile.DeleteImage;
import com.valvatix.supportuser01.bigsunworld.globalmaterial.publicProgressBar;
import com.valvatix.supportuser01.sales.R;

/**
 * Photo screen of attendance and visits. "Take Photo" runs checkAttendance(), which shows
 * mBtnSubmit when the check allows it and starts the capture; Submit runs submitToServer().
 * The photo comes back as sEncodedImage (Base64); a cancelled capture deletes its file.
 */
public abstract class GSBImageClass extends BaseFragment implements View.OnClickListener {
    protected Button mBtnSubmit;
    protected publicProgressBar progressBar;
    protected String sLat, sLong, sEncodedImage;
    protected ImageView mImPhoto;
    Button mBtnPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view super returns is dropped; this fragment's own layout is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.gsb_image, container, false);
        progressBar = new publicProgressBar();
        mImPhoto = (ImageView) view.findViewById(R.id.gsb_photo_view);
        mBtnPhoto = (Button) view.findViewById(R.id.gsb_photo_button);
        mBtnSubmit = (Button) view.findViewById(R.id.gsb_submit_button);
        // Both buttons share this listener, and onClick tells them apart by identity, so onClick
        // only works once these fields are set here.
        mBtnPhoto.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnPhoto) {
            checkAttendance();
        } else if (v == mBtnSubmit) {
            submitToServer();
        }
    }

    /**
     * Request code 100 is BaseFragment's capture; a cancelled one deletes its file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // On success the captured file is compressed, shown, then encoded; each new photo
                // overwrites the previous sEncodedImage.
                Bitmap bitmap = new CameraMain(getContext()).compressImage();
                mImPhoto.setImageBitmap(bitmap);
                sEncodedImage = set.ToString(bitmap);
            } else {
                // A cancelled capture leaves mImPhoto and sEncodedImage as they were, so an
                // earlier photo still stands.
                DeleteImage.deleteImage();
            }
        }
    }

    protected abstract void checkAttendance();

    protected abstract void submitToServer();

    protected abstract void checkYourCondition();
}
