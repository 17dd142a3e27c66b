/*
 * Integer constants naming the supported loading libraries. The source-retention @IntDef lets lint
 * check that parameters annotated with ImageLoaderType take only GLIDE or FRESCO.
 */
package com.minoto.lib.imageloader;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 对外接口参数统一
 */
public class LoaderType {

    public static final int GLIDE = 11;
    public static final int FRESCO = 22;

    @IntDef({GLIDE, FRESCO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageLoaderType {

    }
}
