package com.minoto.lib.picture.compress;

import com.minoto.lib.picture.entity.LocalMedia;

import java.util.List;

/** Told on the main thread when a {@link Luban} run starts, and how it ends. */
public interface OnCompressListener {

    void onStart();

    /** Each media now holds its compressed path (its own path when it was left as it is). */
    void onSuccess(List<LocalMedia> list);

    void onError(Throwable e);
}
