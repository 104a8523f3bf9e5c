package com.evletix.hdbeta.photo;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evletix.hdbeta.R;
import com.jph.takephoto.app.TakePhoto;

import java.io.File;

/**
 * Starts a photo pick for the tapped entry of the photo popup: tv_photo takes a picture with the
 * camera, tv_selectPhoto picks up to limit images from the gallery. The answer comes back to the
 * TakePhotoActivity's takeSuccess / takeFail / takeCancel.
 */
public class CustomHelper {
    private final View rootView;

    private CustomHelper(View rootView) {
        this.rootView = rootView;
    }

    public static CustomHelper of(View rootView) {
        return new CustomHelper(rootView);
    }

    /**
     * crop is asked for by the avatar screen; the TakePhoto stand-in has no crop step, so the
     * image comes back as taken or picked.
     */
    public void onClick(int limit, boolean crop, View view, TakePhoto takePhoto) {
        switch (view.getId()) {
            case R.id.tv_photo:
                takePhoto.onPickFromCapture(Uri.fromFile(newPhotoFile()));
                break;
            case R.id.tv_selectPhoto:
                takePhoto.onPickMultiple(limit);
                break;
            default:
                break;
        }
    }

    /**
     * A new file for the camera's picture in the app's cache folder.
     */
    private File newPhotoFile() {
        Context context = rootView.getContext();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "temp/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return file;
    }
}
