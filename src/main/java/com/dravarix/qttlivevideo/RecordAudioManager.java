/*
 * Keeps at most one AudioSender, built on VideoEngine.getInst(), and creates or tears it down for
 * each session. There are two flows. startRecordAudio gives the sender a wave path before it
 * starts sending in mode 2. openAudioRecorder starts sending in mode 4 with no file, and wave or
 * m4a output is then switched on and off by the start/stop recorder methods. Every other method
 * does nothing while no sender exists.
 */
package com.dravarix.qttlivevideo;

import android.text.TextUtils;
import android.util.Log;

public class RecordAudioManager {
    /**
     * Handed to a sender only when one is created, so setting it while a sender is running reaches
     * only the next sender.
     */
    private SpectrumListenr mLister;
    private AudioSender mAudioSender;

    public void startRecordAudio(String WavPath, int duration) {
        Log.e("TurboEngine", "WavPath:" + WavPath);
        // Releases any previous sender first, so a second call replaces the running session rather
        // than adding another one.
        stopRecordAudio();
        mAudioSender = new AudioSender(VideoEngine.getInst());
        if (mLister != null) {
            mAudioSender.setSpectrumLister(mLister);
        }
        mAudioSender.setAudioParams(16, 2, 44100);
        // The wave path is set before startSend so the file is in place when sending begins.
        mAudioSender.setWaveFilePath(WavPath, duration);
        mAudioSender.startSend(2, 0, 32000);
    }

    public void setSpectrumLister(SpectrumListenr lister) {
        mLister = lister;
    }

    /**
     * The six presets differ only in their reverb and reverbvalue keys, and pcmPath is appended
     * without escaping. Values outside 0 to 5 change nothing.
     */
    public void setVoiceEnvironment(int voiceEnvironment, String pcmPath) {
        if (mAudioSender == null) return;
        switch (voiceEnvironment) {
            case 0:
                mAudioSender.setAudioEffectParams("denoise=true&reverb=6&reverbvalue=50&MicBass=1&bright=45&pcmpath=" + pcmPath);//基础音
                Log.e("=====","基础音");
                break;
            case 1:
                mAudioSender.setAudioEffectParams("denoise=true&reverb=0&reverbvalue=50&MicBass=1&bright=45&pcmpath=" + pcmPath);//脱口秀
                Log.e("=====","脱口秀");
                break;
            case 2:
                mAudioSender.setAudioEffectParams("denoise=true&reverb=1&reverbvalue=50&MicBass=1&bright=45&pcmpath=" + pcmPath);//自由弹唱
                Log.e("=====","自由弹唱");
                break;
            case 3:
                mAudioSender.setAudioEffectParams("denoise=true&reverb=3&reverbvalue=50&MicBass=1&bright=45&pcmpath=" + pcmPath);//靓丽演唱
                Log.e("=====","靓丽演唱");
                break;
            case 4:
                mAudioSender.setAudioEffectParams("denoise=true&reverb=5&reverbvalue=50&MicBass=1&bright=45&pcmpath=" + pcmPath);//空灵演唱
                Log.e("=====","空灵演唱");
                break;
            case 5:
                mAudioSender.setAudioEffectParams("denoise=true&reverb=1&reverbvalue=1&MicBass=1&bright=45&pcmpath=" + pcmPath);//麦萌领唱
                Log.e("=====","麦萌领唱");
                break;
            default:
                break;
        }
    }

    /**
     * 暂停录制
     *
     * @param flag
     */
    public void pauseRecordAudio(boolean flag) {
        if (mAudioSender != null) {
            mAudioSender.pauseRecordWaveFile(flag);
        }
    }

    /**
     * 停止录制音频
     */
    public void stopRecordAudio() {
        if (mAudioSender != null) {
            mAudioSender.stopSend();
            // Clears the wave output before release. The same teardown is repeated in
            // closeAudioRecorder.
            mAudioSender.setWaveFilePath(null, 0);
            mAudioSender.release();
            mAudioSender = null;
        }
    }

    /**
     * No file is set here, unlike startRecordAudio. Output files are turned on later through
     * startAudioRecorder or startM4aRecorder.
     */
    public void openAudioRecorder() {
        if (mAudioSender != null) {
            closeAudioRecorder();
        }
        mAudioSender = new AudioSender(VideoEngine.getInst());
        if (mLister != null) {
            mAudioSender.setSpectrumLister(mLister);
        }
        mAudioSender.setAudioParams(16, 2, 44100);
        mAudioSender.startSend(4, 0, 32000);
    }

    public void startAudioRecorder(String waveFile, int duration) {
        // The call is ignored if the path is made only of digits or the duration is not positive.
        // A null path is not checked.
        if (!TextUtils.isDigitsOnly(waveFile) && (duration > 0)) {
            if (mAudioSender != null) {
                mAudioSender.setWaveFilePath(waveFile, duration);
            }
        }
    }

    public void stopAudioRecorder() {
        if (mAudioSender != null) {
            // A null path with duration 0 turns wave output off while the sender keeps running.
            mAudioSender.setWaveFilePath(null, 0);
        }
    }

    public void startM4aRecorder(String aacFile, int duration) {
        if (!TextUtils.isDigitsOnly(aacFile) && (duration > 0)) {
            if (mAudioSender != null) {
                mAudioSender.setM4aFilePath(aacFile, duration);
            }
        }
    }

    public void stopM4aRecorder() {
        if (mAudioSender != null) {
            mAudioSender.setM4aFilePath(null, 0);
        }
    }

    public void closeAudioRecorder() {
        if (mAudioSender != null) {
            mAudioSender.stopSend();
            mAudioSender.setWaveFilePath(null, 0);
            mAudioSender.release();
            mAudioSender = null;
        }
    }


    /**
     * Callback that receives a power value for each channel.
     */
    public interface SpectrumListenr {
        void AudioPower(int channelIndex, long power);
    }
}
