package com.minoto.lib.ui.adaptation;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Resources whose density makes the screen's width AutoSize's design width, so dp sizes from the
 * design fit every screen.
 */
public class ResourcesWrapper extends Resources {

    private final AutoSize autoSize;

    public ResourcesWrapper(Resources base, AutoSize autoSize) {
        // Built on the base's class loader and implementation: the asset-based constructor takes
        // the system class loader, which cannot load the drawables the framework names by class.
        super(base.getClass().getClassLoader());
        setImpl(base.getImpl());
        this.autoSize = autoSize;
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = super.getDisplayMetrics();
        float density = (float) metrics.widthPixels / autoSize.getDesignWidthDp();
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        return metrics;
    }
}
