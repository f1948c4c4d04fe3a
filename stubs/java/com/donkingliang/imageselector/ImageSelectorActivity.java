// Stand-in for imageselector (com.donkingliang.imageselector): finishes at once with the already selected paths plus the handed-in picks, or cancels when nothing was handed in.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.util.ArrayList;

/**
 * Finishes at once without showing any picker, unlike the library's activity, which lets the user
 * browse and choose images before returning.
 */
public class ImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> picked = ImageSelector.getPickedImages();
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            int max = getIntent().getIntExtra(ImageSelector.MAX_SELECT_COUNT, 0);
            ArrayList<String> result = new ArrayList<>();
            ArrayList<String> selected = getIntent().getStringArrayListExtra(ImageSelector.SELECTED);
            if (selected != null) {
                result.addAll(selected);
            }
            for (String path : picked) {
                if (!result.contains(path) && (max <= 0 || result.size() < max)) {
                    result.add(path);
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra(ImageSelector.SELECT_RESULT, result);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
