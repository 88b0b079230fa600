/*
 * Stand-in for PhotoPicker's picker screen (me.iwf.photopicker), which no registry here serves. It
 * opens the system image chooser, copies each chosen image into the app's cache and returns the
 * file paths in "SELECTED_PHOTOS" (at most MAX_COUNT, the earlier selection first).
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    private static final int PICK = 1;
    private int maxCount;
    private ArrayList<String> selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        selected = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (selected == null) selected = new ArrayList<>();
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            try {
                startActivityForResult(Intent.createChooser(intent, null), PICK);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The earlier selection is always kept and put first. In the library's grid, those photos
        // are only preselected and can be unchecked before returning.
        ArrayList<String> paths = new ArrayList<>(selected);
        for (Uri uri : uris) {
            if (paths.size() >= maxCount) break;
            String path = copyToCache(uri);
            if (path != null) paths.add(path);
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The paths returned are copies in this app's cache, except for file: URIs, whose own path is
     * passed back. The library instead returns the paths of the chosen images in the device's
     * media store.
     */
    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File dir = new File(getCacheDir(), "photopicker");
        dir.mkdirs();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
