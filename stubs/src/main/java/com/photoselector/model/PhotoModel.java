package com.photoselector.model;

import java.io.Serializable;

/**
 * Stand-in for the photo selector library (no registry serves it): one picked picture, by the path
 * of its file.
 */
public class PhotoModel implements Serializable {
    private final String mOriginalPath;

    public PhotoModel(String originalPath) {
        mOriginalPath = originalPath;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }
}
