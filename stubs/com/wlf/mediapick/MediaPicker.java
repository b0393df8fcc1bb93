/*
 * Starts the system content picker for images or videos, then copies the returned items into the
 * cache folder mediapick and returns the copies' paths; the activity and pick limit are static, so
 * create must precede obtainMediaResults.
 */
package com.wlf.mediapick;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.wlf.mediapick.entity.MediaEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.wlf.mediapick picker library, which no registry serves: it starts the
 * system's picker from the activity and copies the picked items into files that can be read.
 */
public class MediaPicker {
    private static Activity sActivity;
    private static int sMaxPickNum;
    private int mMediaType;

    public static MediaPicker create(Activity activity) {
        sActivity = activity;
        return new MediaPicker();
    }

    /** 0: no limit. */
    public MediaPicker setMaxPickNum(int maxPickNum) {
        sMaxPickNum = maxPickNum;
        return this;
    }

    /** 1: images, else videos. */
    public MediaPicker setMediaType(int mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mMediaType == 1 ? "image/*" : "video/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, sMaxPickNum != 1);
        sActivity.startActivityForResult(intent, requestCode);
    }

    public static List<MediaEntity> obtainMediaResults(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaEntity> results = new ArrayList<>();
        File folder = new File(sActivity.getCacheDir(), "mediapick");
        folder.mkdirs();
        for (Uri uri : uris) {
            if (sMaxPickNum > 0 && results.size() == sMaxPickNum) break;
            File file = new File(folder, results.size() + "_" + uri.getLastPathSegment());
            try (InputStream in = sActivity.getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                results.add(new MediaEntity(file.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return results;
    }
}
