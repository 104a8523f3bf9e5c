/*
 * Stand-in for the TakePhoto library (not served by any registry): one image the camera or
 * gallery handed back. The stand-in does not shrink images, so the "compressed" path is the
 * file that was picked.
 */
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
