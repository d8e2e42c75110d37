/*
 * Starts whichever activity the package manager reports as the launcher, lets the main looper run
 * once, then prints every visible text of that screen and of any dialog still showing. save draws
 * the screen, dims it, overlays the dialog centered on it and writes a PNG.
 */
package com.zalsalix.appzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the app from its launcher, as a user first sees it. Prints the
 * texts on the screen and saves target/start.png. Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the launch intent keeps the start screen out of the code;
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The condition is always true, so this only idles the main looper once.
        await(() -> true);
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + launcher.getSimpleName());
        System.out.println(texts(screen));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            System.out.println(texts(dialog.getWindow().getDecorView()));
        }
        save(screen, dialog == null ? null : dialog.getWindow().getDecorView(), new File("target/start.png"));
    }

    static void save(View screen, View dialog, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A width of zero means the dialog window was never laid out, so there is nothing to draw
        // over the screen.
        if (dialog != null && dialog.getWidth() > 0) {
            canvas.drawColor(0x66000000);
            // Centers the dialog: a 1080 by 1920 screen and a 900 by 600 dialog shift the canvas
            // by 90 and 660.
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
