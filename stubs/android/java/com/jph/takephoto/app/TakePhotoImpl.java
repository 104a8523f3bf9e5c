/*
 * Stand-in for the TakePhoto library (not served by any registry). The camera and the gallery
 * are the phone's; on the JVM there is none, so the static `device` answers for them: by default
 * the user backs out (takeCancel). Test code may set `device` to hand back paths of files it made.
 * A camera shot is copied into the file the caller named. The answer arrives on the main loop, as
 * it would after the camera or gallery screen closes.
 */
package com.jph.takephoto.app;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {

    /** The phone's camera (camera true) and gallery: the paths the user takes or picks. */
    public interface Device {
        /** At most limit paths; empty when the user backs out. */
        List<String> choose(boolean camera, int limit);
    }

    public static volatile Device device = new Device() {
        @Override
        public List<String> choose(boolean camera, int limit) {
            return Collections.emptyList();
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TakeResultListener listener;

    public TakePhotoImpl(TakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        List<String> paths = device.choose(false, limit);
        ArrayList<TImage> images = new ArrayList<>();
        for (String path : paths.subList(0, Math.min(limit, paths.size()))) {
            images.add(new TImage(path, path));
        }
        answer(new TResult(images), null);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        List<String> paths = device.choose(true, 1);
        ArrayList<TImage> images = new ArrayList<>();
        String failure = null;
        if (!paths.isEmpty()) {
            String path = paths.get(0);
            if ("file".equals(outPutUri.getScheme())) {
                try {
                    File target = new File(outPutUri.getPath());
                    Files.copy(new File(path).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    path = target.getPath();
                } catch (IOException e) {
                    failure = "无法保存照片: " + e.getMessage();
                }
            }
            images.add(new TImage(path, path));
        }
        answer(new TResult(images), failure);
    }

    private void answer(final TResult result, final String failure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.takeFail(result, failure);
                } else if (result.getImages().isEmpty()) {
                    listener.takeCancel();
                } else {
                    listener.takeSuccess(result);
                }
            }
        });
    }
}
