/*
 * Watches the device's mixed audio output through a Visualizer and lowers an AudioSender's capture
 * level while other sound is playing, setting it back to 0 after sustained silence. A lazily
 * created singleton holds the sender, the Visualizer and the run counters. Callers set the sender,
 * then call createVisualizer and startVisualizer. stopVisualizer releases the Visualizer and drops
 * the sender, so the sender must be set again before the next cycle.
 */
package com.dravarix.qttlivevideo;

import android.media.audiofx.Visualizer;

import java.nio.ByteBuffer;

public class SystemAudioDetecter {
    private static SystemAudioDetecter instance;
    public static  native void    initNative();
    public static  native void    releaseNative();
    public static  native int     getPCMPower(byte[] buffer, int len);
    private AudioSender audioSender = null;

    private Visualizer audioOutput = null;
    android.media.AudioTrack visualizedTrack = null;

    private ByteBuffer mByteBuffer;

    /**
     * Counts of consecutive captures with and without sound. Each resets the other, so a single
     * opposite capture restarts the run of ten.
     */
    private int hasAudioOutputCount = 0;
    private int noAudioOutputCount = 0;
    /**
     * 0 before any change, 1 after the reduced level was sent, 2 after level 0 was sent. It makes
     * each switch reach the sender once rather than on every capture.
     */
    private int capLevelChangeState = 0;
    private int reduceLevel = 4;

    public static synchronized SystemAudioDetecter getInstance() {
        if(instance == null){
            android.util.Log.e("TurboEngine", "new SystemAudioDetecter");
            instance = new SystemAudioDetecter();
        }
        return instance;
    }

    public void setAudioSender(AudioSender sender){
        audioSender =sender;
    }

    /**
     * Values outside 0 to 10 are silently ignored, and the previous level, initially 4, stays.
     */
    public void setReduceLevel(int level){
        if(level >= 0 && level <= 10){
            reduceLevel = level;
        }
    }

    public void createVisualizer(){
        if (audioOutput == null) {
            // Session 0 attaches to the global output mix. Capture runs at the maximum rate with
            // waveform data only.
            audioOutput = new Visualizer(0);
            audioOutput.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                        // In 8-bit waveform data, silence reads as -128
                        if(waveform[0] != -128)
                        {
                            noAudioOutputCount = 0;
                            hasAudioOutputCount += 1;
                            if(hasAudioOutputCount >= 10 && audioSender != null)
                            {
                                if(capLevelChangeState != 1)
                                {
                                    capLevelChangeState = 1;
                                    audioSender.setCaptureAudioLevel(reduceLevel);
                                }
                            }
                        }
                        else
                        {
                            noAudioOutputCount += 1;
                            hasAudioOutputCount = 0;
                            if(noAudioOutputCount >= 10 && audioSender != null)
                            {
                                if(capLevelChangeState != 2)
                                {
                                    capLevelChangeState = 2;
                                    audioSender.setCaptureAudioLevel(0);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate(), true, false);
            android.util.Log.e("TurboEngine", "createVisualizer over");
        }
    }

    public void startVisualizer(){
        if (audioOutput != null) {
            //turn on visulizer for reading in sound data
            audioOutput.setEnabled(true);
        }
    }

    public void stopVisualizer(){
        // When no Visualizer exists, nothing is reset, so a sender set before createVisualizer is
        // kept.
        if (audioOutput != null) {
            audioOutput.setEnabled(false);
            audioOutput.release();
            audioOutput = null;
            audioSender = null;
            hasAudioOutputCount = 0;
            noAudioOutputCount = 0;
            capLevelChangeState = 0;
            android.util.Log.e("TurboEngine", "stopVisualizer");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        android.util.Log.e("TurboEngine", "SystemAudioDetecter finalize ");

        if (audioOutput != null) {
            audioOutput.setEnabled(false);
            audioOutput.release();
            audioOutput = null;
            audioSender = null;
        }
    }
}
