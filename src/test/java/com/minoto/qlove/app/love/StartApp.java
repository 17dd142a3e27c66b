package com.minoto.qlove.app.love;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.TestServer;

/**
 * The start command (README): the server stand-in, then the app as the device starts it: LoveApp
 * from the manifest, the launcher intent through the package manager, the privacy dialog and the
 * permission request answered, on to HomeActivity. Prints the screen shown and saves a screenshot
 * (target/start-screen.png). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServer() {
        System.out.println("server stand-in at " + TestServer.get().url());
    }

    @Test
    public void start() throws Exception {
        Device device = new Device();
        System.out.println("application: " + device.app.getClass().getName());
        HomeActivity home = device.launch();
        StringBuilder shown = new StringBuilder(home.getClass().getName());
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            shown.append(" / ").append(fragment.getClass().getSimpleName());
        }
        System.out.println("screen shown: " + shown);
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File shot = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + shot.getAbsolutePath());
    }
}
