/*
 * Hold-to-record voice panel. A touch on the record button starts a MediaRecorder writing an AAC
 * file into the chat voice directory, a tick posted each second moves the progress bar and ends
 * the take at the limit, and lifting the finger stops and hands the file and its whole-second
 * length to the listener. Every way out (release, cancel, limit, detach) goes through stop, which
 * returns at once when nothing is recording, so events after a failed start are ignored.
 */
package com.minoto.biz.message.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.message.R;
import com.minoto.biz.message.databinding.QloveChatRecordingViewBinding;
import com.minoto.biz.message.presenter.ChatStorageManager;
import com.minoto.lib.base.logger.QuLogUtils;

import java.io.File;

/**
 * Voice panel of the chat bottom bar: hold the button to record (60 s at most), release to send.
 * A recording under one second is dropped.
 */
public class RecordingView extends FrameLayout {

    public interface OnVoiceSendListener {
        void onVoiceSend(String filePath, int duration);

        void onStartRecord();
    }

    /**
     * Also the progress bar maximum, so one bar step equals one second.
     */
    private static final int MAX_SECONDS = 60;

    private final QloveChatRecordingViewBinding binding;
    private OnVoiceSendListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    /**
     * seconds counts from startTime; e.g. at 60.4 s it reads 60, fills the bar and stops with
     * sending, otherwise the tick reposts itself a second later.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            binding.progressBar.setProgress(seconds);
            if (seconds >= MAX_SECONDS) {
                stop(true);
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public RecordingView(Context context) {
        super(context);
        binding = QloveChatRecordingViewBinding.inflate(LayoutInflater.from(context), this);
        binding.progressBar.setMax(MAX_SECONDS);
        binding.tvDesc.setText(R.string.qlove_chat_record_hold);
        // Returning true consumes every event so the button receives the up or cancel that follows
        // its down; a cancel discards the take instead of sending it.
        binding.animRecord.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                start();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                stop(true);
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                stop(false);
            }
            return true;
        });
    }

    public void setOnVoiceSendListener(OnVoiceSendListener listener) {
        this.listener = listener;
    }

    private void start() {
        // Without the microphone permission only a toast appears and recorder stays null, so the
        // later up event does nothing in stop.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            QLoveToast.showRoomToast(getContext().getString(R.string.qlove_chat_record_permission));
            return;
        }
        File dir = new File(ChatStorageManager.getInstance().getVoiceDir());
        dir.mkdirs();
        // The current time in milliseconds names the file, giving each take its own file.
        filePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            QuLogUtils.e("RecordingView", "cannot record", e);
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            return;
        }
        // startTime, the release hint, the tick and onStartRecord all come only after recording
        // has really begun.
        startTime = System.currentTimeMillis();
        binding.tvDesc.setText(R.string.qlove_chat_record_release);
        post(tick);
        if (listener != null) {
            listener.onStartRecord();
        }
    }

    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        // Removing the tick first keeps it from calling stop again while this call tears down.
        removeCallbacks(tick);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured; the
            // take is then treated as not sent and its file deleted.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        binding.progressBar.setProgress(0);
        binding.tvDesc.setText(R.string.qlove_chat_record_hold);
        // Whole seconds, capped at the limit: 0.8 s gives 0 and is dropped with the too-short
        // toast, 59.9 s gives 59.
        int duration = (int) Math.min(MAX_SECONDS, (System.currentTimeMillis() - startTime) / 1000);
        // Cancelled and too-short takes both delete the file; only a take that was meant to be
        // sent shows the toast.
        if (!send || duration < 1) {
            if (send) {
                QLoveToast.showRoomToast(getContext().getString(R.string.qlove_chat_record_too_short));
            }
            new File(filePath).delete();
            return;
        }
        if (listener != null) {
            listener.onVoiceSend(filePath, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window discards any take in progress and releases the microphone.
        stop(false);
    }
}
