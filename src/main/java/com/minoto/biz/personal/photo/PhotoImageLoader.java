/*
 * Supplies images to the popup image viewer through Glide. loadImage draws a uri into an ImageView
 * at its original size, and shows the default avatar drawable while loading, for a null model and
 * on failure. getImageFile downloads the same uri into Glide's cache and returns that file.
 */
package com.minoto.biz.personal.photo;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minoto.biz.personal.R;
import com.uq.uilib.popup.interfaces.UPopupImageLoader;

import java.io.File;

public class PhotoImageLoader implements UPopupImageLoader {
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView)
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.qlove_base_user_avatar_default_375)
                        .fallback(R.drawable.qlove_base_user_avatar_default_375)
                        .error(R.drawable.qlove_base_user_avatar_default_375)
                        .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                )
                .into(imageView);

    }

    @Override
    public File getImageFile(Context context, Object uri) {
        File file = null;
        try {
            // submit().get() blocks the calling thread until the download finishes; any failure is
            // printed and null is returned.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
