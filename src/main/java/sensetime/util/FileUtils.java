package sensetime.util;

import android.content.Context;

import java.io.File;

/**
 * Where the face SDK's tracking model lives: the files dir, under the model's own name. Null when
 * the model has not been installed there.
 */
public class FileUtils {
    static final String TRACK_MODEL = "M_SenseME_Action.model";

    public static String getTrackModelPath(Context context) {
        File model = new File(context.getFilesDir(), TRACK_MODEL);
        return model.isFile() ? model.getPath() : null;
    }
}
