package com.minoto.lib.picture.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** File paths behind picture URIs. */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** The file path of a file or media URI, or null when its provider gives none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
