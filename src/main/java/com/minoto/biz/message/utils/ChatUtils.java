package com.minoto.biz.message.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the message lists: profile texts, picked image paths and list merging.
 */
public class ChatUtils {

    /** Tells whether two list items stand for the same entry. */
    public interface SameItem<T> {
        boolean same(T o1, T o2);
    }

    private ChatUtils() {
    }

    public static String getAge(int age) {
        return age > 0 ? age + "岁" : "";
    }

    public static String getPosition(String position) {
        return TextUtils.isEmpty(position) ? "" : position;
    }

    /**
     * The file path of a picked image: a file uri gives its path, a content uri the path the media
     * store holds for it, else null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The incoming items that are not yet in existing (nor earlier in incoming), in their order.
     */
    public static <T> List<T> deduplicate(List<T> existing, List<T> incoming, SameItem<T> sameItem) {
        List<T> result = new ArrayList<>();
        if (incoming == null) {
            return result;
        }
        for (T item : incoming) {
            if (!contains(existing, item, sameItem) && !contains(result, item, sameItem)) {
                result.add(item);
            }
        }
        return result;
    }

    private static <T> boolean contains(List<T> list, T item, SameItem<T> sameItem) {
        if (list != null) {
            for (T one : list) {
                if (sameItem.same(one, item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
