package com.dravarix.qttlivevideo.device_adapt;

/** Capability queries of the live whitelist. */
public interface ILiveAdaptHelper {
    boolean isSupportSenseTimeEffect();

    abstract class Stub implements ILiveAdaptHelper {
    }
}
