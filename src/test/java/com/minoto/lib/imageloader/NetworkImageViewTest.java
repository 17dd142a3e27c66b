/*
 * Checks that NetworkImageView loads a local PNG and applies its rounding radius. A 40 by 40 red
 * bitmap is saved to the cache folder, and the view is sized to match and given a 10-pixel radius.
 * The test then idles the main looper for up to 10 seconds until a BitmapDrawable is shown. NATIVE
 * graphics mode makes Robolectric produce real pixels, so colours can be read back from the shown
 * bitmap.
 */
package com.minoto.lib.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.minoto.lib.imageloader.view.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {

    @Test
    public void loadsALocalImageThroughGlideWithRoundCorners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "avatar.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        NetworkImageView view = new NetworkImageView(app);
        // Sized like the bitmap, so the 10-pixel radius applies to the same 40 by 40 image.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        view.setRoundingRadius(10).setImage(png);

        long end = System.currentTimeMillis() + 10_000;
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("image shown: " + view.getDrawable(), view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel at 20,20 lies inside the rounded shape and stays red, while the corner
        // pixel at 0,0 lies outside the 10-pixel arc and must have zero alpha.
        assertEquals(Color.RED, shown.getPixel(20, 20));
        assertEquals("corner cut away", 0, Color.alpha(shown.getPixel(0, 0)));
    }
}
