package com.qukan.media.player;

/** Stand-in for the maker's media player SDK: a playback report (the stand-in sends none). */
public class QkmPlayData {
}
