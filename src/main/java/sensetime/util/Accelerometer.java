package sensetime.util;

import com.dravarix.qttlivevideo.VideoPreProcess.YYAccelerometer;

/** The device direction for the face SDK glue; the same reading the beauty SDK uses. */
public class Accelerometer {
    public static int getDirection() {
        return YYAccelerometer.getDirection();
    }
}
