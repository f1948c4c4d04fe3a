/*
 * Inflates every XML file in src/main/res/layout under a plain activity, finding each file's
 * R.layout id by reflection on its name with .xml removed. A runtime failure while inflating is
 * rethrown as an assertion error that names the layout. The folder path is relative to the working
 * directory.
 */
package com.example.administrator.qixing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static org.junit.Assert.assertNotNull;

public class LayoutsTest extends AppTestCase {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                assertNotNull(inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                throw new AssertionError("layout " + name, e);
            }
        }
    }
}
