/*
 * Finds the manifest's launcher activities in this app's package, then builds each under
 * Robolectric with a launcher-style intent, runs the main looper for about two seconds of wall
 * time, draws the decor view into an ARGB_8888 bitmap and saves it under target/screens named by
 * the class's simple name. Native graphics mode lets draw() produce real pixels. Each activity is
 * paused, stopped and destroyed before the next starts.
 */
package com.zaltetec.wallpaper.shark.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start on this machine (README): opens each launcher screen of the manifest under
 * Robolectric, as a device's launcher would, lets it settle and writes a PNG of it to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // mkdirs returns false when the folder already exists; the result is ignored, and if the
        // folder could not be made the later FileOutputStream throws.
        File dir = new File("target/screens");
        dir.mkdirs();
        for (ResolveInfo entry : entries) {
            // The copy keeps ACTION_MAIN, the launcher category and the package; NEW_TASK matches
            // a launcher starting the app from outside any task.
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(entry.activityInfo.name), intent).setup().visible();
            // 100 rounds of a 20 ms sleep followed by an idle give about two seconds of real time
            // for work on other threads, such as image decoding, to post results that the idle
            // then runs.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = controller.get().getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if the decor view still has zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The name is the part after the last dot, for example a.b.Home gives Home.png; two
            // launcher activities with the same simple name would write the same file.
            File png = new File(dir, entry.activityInfo.name.substring(entry.activityInfo.name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getPath());
            // Tearing each screen down before the next one keeps only one activity alive at a
            // time.
            controller.pause().stop().destroy();
        }
    }
}
