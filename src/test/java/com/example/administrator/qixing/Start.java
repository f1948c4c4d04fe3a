package com.example.administrator.qixing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.qixing.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the program: the stand-in server, then the app from its launcher under Robolectric.
 * Prints what the home tab shows and saves a picture of the window.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        System.out.println("Splash: " + visibleTexts(guide));
        final MainActivity main = next(MainActivity.class);
        final ListView homeList = main.findViewById(R.id.lv_home_data);
        await(() -> homeList.getAdapter() != null);
        View root = main.getWindow().getDecorView();
        System.out.println("Home tab: " + visibleTexts(root));
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: " + file.getAbsolutePath());
    }
}
