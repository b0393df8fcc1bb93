package com.wlf.mediapick.entity;

/**
 * Stand-in for the media picker library's picked item (see MediaPicker): a readable file.
 */
public class MediaEntity {
    private final String mPath;

    public MediaEntity(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
