/*
 * Stand-in for the TakePhoto library (not served by any registry): asks the camera or the
 * gallery for images; the answer comes back to the TakeResultListener. Only what the app's photo
 * helper needs: a gallery pick of up to n images and a camera shot into a given file.
 */
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    void onPickMultiple(int limit);

    void onPickFromCapture(Uri outPutUri);

    interface TakeResultListener {

        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
