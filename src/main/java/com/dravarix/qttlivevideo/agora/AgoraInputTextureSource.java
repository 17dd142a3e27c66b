/*
 * Adapts the SDK's TextureSource so that code outside the class can read its frame consumer. On
 * open it copies the base class's consumer into mIVideoFrameConsumer under mConsumerLock. Start
 * and stop toggle mVideoFrameConsumerReady, and close clears both the flag and the consumer.
 * AgoraManager checks the flag and the consumer before it pushes any frame.
 */
package com.dravarix.qttlivevideo.agora;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.MediaIO;
import io.agora.rtc.mediaio.TextureSource;

public class AgoraInputTextureSource extends TextureSource {
    /**
     * Written by the capturer callbacks without a lock. AgoraManager pushes frames only while this
     * is true and mIVideoFrameConsumer is non-null.
     */
    public boolean mVideoFrameConsumerReady = false;
    /**
     * Guards every write of mIVideoFrameConsumer here and AgoraManager's byte-array hand-off, so
     * close cannot clear the consumer while a frame is being passed to it.
     */
    public final Object mConsumerLock = new Object();
    public IVideoFrameConsumer mIVideoFrameConsumer;
    public AgoraInputTextureSource(EglBase.Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected boolean onCapturerOpened() {
        synchronized (mConsumerLock){
            mIVideoFrameConsumer= mConsumer.get();
        }
        return true;
    }

    @Override
    protected boolean onCapturerStarted() {
        mVideoFrameConsumerReady = true;
        return true;
    }

    @Override
    protected void onCapturerStopped() {
        mVideoFrameConsumerReady = false;
    }

    @Override
    protected void onCapturerClosed() {
        mVideoFrameConsumerReady = false;
        synchronized (mConsumerLock){
            mIVideoFrameConsumer=null;
        }
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    /**
     * Always reports the texture buffer type, even though setPixelFormat can be given any format.
     */
    @Override public int getBufferType() {
                return MediaIO.BufferType.TEXTURE.intValue();
        }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        mPixelFormat = format.intValue();
    }
}
