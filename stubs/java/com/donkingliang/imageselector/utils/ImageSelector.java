// Stand-in for imageselector (com.donkingliang.imageselector): no gallery; start() opens ImageSelectorActivity, which returns the paths handed in with setPickedImages.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final String SELECTED = "selected";

    private static ArrayList<String> pickedImages = new ArrayList<>();

    /** The paths the next picks return (what a user would choose in the gallery). */
    public static void setPickedImages(List<String> paths) {
        pickedImages = new ArrayList<>(paths);
    }

    public static ArrayList<String> getPickedImages() {
        return pickedImages;
    }

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private int maxSelectCount = 0;
        private ArrayList<String> selected = new ArrayList<>();

        /**
         * The camera option is ignored in this stub, whereas the library's gallery can offer
         * taking a photo as well as picking one.
         */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            return this;
        }

        public ImageSelectorBuilder setSingle(boolean isSingle) {
            if (isSingle) {
                maxSelectCount = 1;
            }
            return this;
        }

        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        public ImageSelectorBuilder setViewImage(boolean viewImage) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
            intent.putStringArrayListExtra(SELECTED, selected);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
