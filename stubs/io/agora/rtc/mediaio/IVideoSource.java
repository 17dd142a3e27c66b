package io.agora.rtc.mediaio;

/** Stand-in for Agora's external video source contract, driven by the engine stand-in. */
public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();
}
