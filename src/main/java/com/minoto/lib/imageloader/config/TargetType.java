/*
 * Int codes 0 to 3 naming the result kinds: bitmap, file, drawable and GIF.
 */
package com.minoto.lib.imageloader.config;

public interface TargetType {

    int bitmap = 0;
    int file = 1;
    int drawable = 2;
    int gif = 3;
}
