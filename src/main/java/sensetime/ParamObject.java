package sensetime;

/**
 * Frame parameters handed to the face SDK: image width, height, format and camera orientation,
 * then the screen width and height; boolArg0 is true for a front camera.
 */
public class ParamObject {
    public int arg0;
    public int arg1;
    public int arg2;
    public int arg3;
    public int arg4;
    public int arg5;
    public boolean boolArg0;

    public ParamObject(int width, int height, int format, int orientation, int screenWidth, int screenHeight) {
        arg0 = width;
        arg1 = height;
        arg2 = format;
        arg3 = orientation;
        arg4 = screenWidth;
        arg5 = screenHeight;
    }
}
