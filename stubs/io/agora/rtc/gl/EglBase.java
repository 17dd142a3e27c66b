package io.agora.rtc.gl;

/** Stand-in for Agora's EGL wrapper (a renderer): only the shared-context handle type. */
public abstract class EglBase {
    public interface Context {
    }
}
