/*
 * Mixes PCM from up to PLAYER_MAX_NUM Pipe objects into one android.media.AudioTrack. Each Pipe
 * reads frames into its own PIPE_SIZE slot of a shared buffer, at its list index times PIPE_SIZE.
 * A monitor thread, started by the first addOneTrack with that call's audio parameters, wakes once
 * per frame period, pulls a frame from every pipe, mixes and plays it, and exits once the list is
 * empty. List and buffer changes happen under notifyObj, which the monitor releases only while
 * waiting.
 */
package com.dravarix.qttlivevideo;

import java.util.ArrayList;
import java.util.List;

class MultiAudioTracksManager {
    private List<Pipe> pipeList = null;
    private Object notifyObj = null;
    public static int PLAYER_MAX_NUM = 10;
    /**
     * 10 slots of 4096 bytes make 40,960 bytes; slot i belongs to pipeList index i.
     */
    private byte[] voiceBuffer = new byte[Pipe.PIPE_SIZE * PLAYER_MAX_NUM];
    /**
     * For each slot, 1 when that pipe supplied a full frame in the current period.
     */
    private byte[] voiceBufferFlag = new byte[PLAYER_MAX_NUM];
    private Thread monitorThread = null;

    MultiAudioTracksManager() {
        pipeList = new ArrayList<Pipe>();
        monitorThread = null;
        notifyObj = new Object();
    }

    public Pipe addOneTrack(int streamType, int sampleRateInHz, int channelConfig,
                            int audioFormat, int bufferSizeInBytes,
                            int mode) {
        Pipe pipe = null;
        synchronized (notifyObj) {
            // While the thread lives, the audio parameters of later calls are ignored.
            if (monitorThread == null) {
                System.out.println("==================monitorThread start=====");
                monitorThread = new Thread(new MyRunnable(streamType, sampleRateInHz, channelConfig,
                        audioFormat, bufferSizeInBytes,
                        mode));
                monitorThread.setName("TrackMonitor");
                monitorThread.start();
            }
            // When the list is full, null is returned even though the thread may just have been
            // started.
            if (pipeList.size() >= PLAYER_MAX_NUM) {
                Log.e("TurboEngine", "numbers of pipeList equal PLAYER_MAX_NUM");
                return null;
            }

            // The slot offset equals the new index times PIPE_SIZE, so the third pipe gets 8192.
            pipe = new Pipe(voiceBuffer, Pipe.PIPE_SIZE * pipeList.size());
            pipeList.add(pipe);
        }
        return pipe;
    }

    public void removeTrack(Pipe pipe) {
        synchronized (notifyObj) {
            int index = pipeList.indexOf(pipe);
            if (index >= 0) {
                // Shifts the later slots down by one to keep them packed; removing index 0 of
                // three copies bytes 4096 to 12287 onto 0 to 8191, then each remaining pipe is
                // rebound to its new offset.
                System.arraycopy(voiceBuffer, Pipe.PIPE_SIZE * (index + 1), voiceBuffer,
                        Pipe.PIPE_SIZE * index, Pipe.PIPE_SIZE * (pipeList.size() - index - 1));
                pipeList.remove(pipe);
                for (int i = 0; i < pipeList.size(); i++) {
                    pipeList.get(i).setBuffer(voiceBuffer, Pipe.PIPE_SIZE * i);
                }
            }

        }

    }


    private class MyRunnable implements Runnable {
        int streamType, sampleRateInHz, channelConfig, audioFormat;
        int bufferSizeInBytes, mode;

        MyRunnable(int streamType, int sampleRateInHz, int channelConfig,
                   int audioFormat, int bufferSizeInBytes,
                   int mode) {
            this.streamType = streamType;
            this.sampleRateInHz = sampleRateInHz;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
            this.bufferSizeInBytes = bufferSizeInBytes;
            this.mode = mode;

        }

        @Override
        public void run() {
            synchronized (notifyObj) {

                // The thread holds notifyObj throughout; wait releases it, so add and remove run
                // only between frames.
                android.media.AudioTrack track = new android.media.AudioTrack(streamType, sampleRateInHz, channelConfig,
                        audioFormat, bufferSizeInBytes,
                        mode);
                try {
                    track.play();
                } catch (Exception e) {
                    android.util.Log.e("TurboEngine", "Exception e:" + e.toString());
                }
                long timeMsecondsI1 = System.currentTimeMillis();
                long timeMsecondsI = 1;
                long timeMsecondsI2 = 0;
                while (true) {
                    // wait until the playback time of the next frame, measured from the start
                    timeMsecondsI2 = (timeMsecondsI1 + Pipe.PIPE_SIZE * timeMsecondsI * 1000 /
                            ((sampleRateInHz) * 2 * 2)) -
                            System.currentTimeMillis();
                    // A frame lasts PIPE_SIZE*1000/(rate*4) ms, about 23 at 44100 Hz. Frame n's
                    // deadline is start plus 4096*n*1000/176400, so rounding does not build up,
                    // and a late frame still waits 1 ms.
                    if (timeMsecondsI2 <= 0)
                        timeMsecondsI2 = 1l;
                    try {
                        notifyObj.wait(timeMsecondsI2);
                    }
                    catch(Throwable e) {
                        e.printStackTrace();
                        System.out.println("==========read a data===========3===============" + e);
                    }
                    timeMsecondsI++;
                    int bufferFlag = 1;
                    // An empty list stops the thread, which releases the track and clears
                    // monitorThread, so the next addOneTrack starts a new one.
                    int pipeCount = pipeList.size();
                    if (pipeCount <= 0)
                        break;
                    for (int i = 0; i < pipeCount; i++) {
                        //读一帧数据已经存在了pipe数据里
                        voiceBufferFlag[i] = (byte) (pipeList.get(i).readData() == Pipe.PIPE_SIZE ?
                                1 : 0);
                        // readData returns 0 when data is short and -1 on error; both leave the
                        // flag at 0.
                        if (voiceBufferFlag[i] != 0)
                            bufferFlag = 0;
                    }
                    // Nothing is mixed or played in a period where no pipe had a full frame.
                    if (bufferFlag == 0) {
                        //插入混音方法
                        Pipe.mixPcmData(voiceBuffer, Pipe.PIPE_SIZE, pipeList.size(),
                                voiceBufferFlag);
                        // Plays the first PIPE_SIZE bytes of the shared buffer after mixing and
                        // hands the same bytes to AudioTrack.AudioPlayDataCallback.
                        track.write(voiceBuffer, 0, Pipe.PIPE_SIZE);
                        AudioTrack.AudioPlayDataCallback(voiceBuffer, 0, Pipe.PIPE_SIZE);


                    }
                }
                try {
                    track.stop();
                    track.release();
                } catch (Exception e) {
                    android.util.Log.e("TurboEngine", "Exception e:" + e.toString());
                }
                monitorThread = null;
                return;
            }
        }
    }
}
