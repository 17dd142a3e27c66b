/*
 * Wraps the media operations of VideoEffect in static methods so callers need not handle its raw
 * results. Methods returning boolean forward their arguments unchanged and report success only
 * when VideoEffect returns 0; the width, height and bitrate getters and IsRotationFlip return
 * VideoEffect's value as is. The methods share no state, and this class needs no call order of its
 * own.
 */
package util;

import com.dravarix.qttlivevideo.VideoEffect;

public class MediaUtil
{
    /**
     * Only the call's return code is checked here; a nonzero code of any value gives false.
     */
    public static boolean rescaleImage(String inputFile, String outputFile, int inputWidth, int inputHeight, int newWidth,
                                       int newHeight)
    {
        return VideoEffect.rescaleImage(inputFile, outputFile, inputWidth, inputHeight, newWidth, newHeight) == 0;
    }

    /**
     * No conversion or error mapping is done here, so whatever VideoEffect reports, including any
     * sentinel value, reaches the caller unchanged.
     */
    public static long getVideoWidth(String videoPath)
    {
        return VideoEffect.getVideoWidth(videoPath);
    }

    public static long getVideoHeight(String videoPath)
    {
        return VideoEffect.getVideoHeight(videoPath);
    }

    public static long getVideoBitrate(String videoPath)
    {
        return VideoEffect.getVideoBitrate(videoPath);
    }

    public static boolean IsRotationFlip(String videoPath)
    {
        return VideoEffect.IsRotationFlip(videoPath);
    }

    public static boolean extractVideoTrack(String inputFile, String outputFile)
    {
        return VideoEffect.extractVideoTrack(inputFile, outputFile) == 0;
    }

    public static boolean extractAudioTrack(String inputFile, String outputFile)
    {
        return VideoEffect.extractAudioTrack(inputFile, outputFile) == 0;
    }

    public static boolean composeM4a(String inputFile, String outputFile)
    {
        return VideoEffect.composeM4a(inputFile, outputFile) == 0;
    }

    public static boolean samplingBy8K(String inputFile, String outputFile)
    {
        return VideoEffect.samplingBy8K(inputFile, outputFile) == 0;
    }

    public static boolean mixAudio(String inputFile, String mixFile, String outputFile)
    {
        return VideoEffect.mixAudio(inputFile, mixFile, outputFile) == 0;
    }

    public static boolean cutAudioDuration(String inputFile, String outputFile, String startDuration, String endDuration)
    {
        // Both strings must have at least four characters, or substring throws
        // StringIndexOutOfBoundsException. For example, start "00:01.5" gives "01.5", which has a
        // dot, and end "00:03" gives "0:03", which differs, so isLegacy is true. With start
        // "1.500" and end "2.500", both tails are ".500", so it is false.
        String targetStart = startDuration.substring(startDuration.length() - 4, startDuration.length());
        String targetEnd = endDuration.substring(endDuration.length() - 4, endDuration.length());
        // Set when the last four characters of the start contain a dot and differ from those of the end
        boolean isLegacy = targetStart.contains(".")? (!targetStart.equals(targetEnd)) : false;
        // The computed flag is the only value this method adds before forwarding.
        return VideoEffect.cutAudioDuration(inputFile, outputFile, startDuration, endDuration, isLegacy) == 0;
    }

    public static boolean extractM4aTrack(String inputFile, String outputFile)
    {
        return VideoEffect.extractM4aTrack(inputFile, outputFile) == 0;
    }

    /**
     * Angle, logo scale and alpha are passed through with no range checks here.
     */
    public static boolean rebuildVideoWithLogoTopLeftCorner(String sourcePath, String logoPath, String destPath, float angle,
                                                            float logoScale, float alpha)
    {
        return VideoEffect.rebuildVideoWithLogoTopLeftCorner(sourcePath, logoPath, destPath, angle, logoScale, alpha) == 0;
    }

    public static boolean createPhotoWaterMark(String srcImage, String dstImage, int srcImageWidth, int srcImageHeight,
                                               String watermarkTxt)
    {
        return VideoEffect.createPhotoWaterMark(srcImage, dstImage, srcImageWidth, srcImageHeight, watermarkTxt) == 0;
    }
}
