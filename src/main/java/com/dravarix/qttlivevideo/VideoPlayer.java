package com.dravarix.qttlivevideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayer {

    /**
     * Link types chosen by setStreamUrl. DEFAULT_LINK plays the URL directly, while KRNS_LINK goes
     * through KronosRoom first; nothing here switches back to DEFAULT_LINK once KRNS_LINK is set.
     */
    static final int DEFAULT_LINK = -200;
    static final int KRNS_LINK = -100;

    /**
     * Public, but stop replaces it with a new instance, so any reference held outside goes stale
     * after each stop.
     */
    public IjkMediaPlayer ijkMediaPlayer = null;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private VideoEvent.EventListener mOnlistener;

    /**
     * Both methods ignore libName and call VideoEngine.loadLibraries, so each library the player
     * asks for is loaded through the engine's routine rather than by name.
     */
    private static final IjkLibLoader inkeLibLoader = new IjkLibLoader() {
        @Override
        public void loadLibrary(String libName) throws UnsatisfiedLinkError,
                SecurityException {
            VideoEngine.loadLibraries();
        }

        @Override
        public void load(String libName) throws UnsatisfiedLinkError, SecurityException{
            VideoEngine.loadLibraries();
        }
    };


    public void setEventListener(VideoEvent.EventListener listener) {
        mOnlistener = listener;
    }

    private String mStreamUrlKrns;
    private int mLinkType = DEFAULT_LINK;
    private KronosRoom mKronosRoom;
    private String mKronosRoomID;

    //-----------------qtt start --------------------------//
    private int mKronosSlot = 0;
    private long mKronosSSRC;
    /**
     * Set true only by a successful streamInfoCallback and cleared by stop. While it is true,
     * start skips the room request and plays the stored URL.
     */
    private boolean mKronosRoomInfoGet = false;

    public VideoPlayer(Context applicationContext) {
        initPlayer();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Creates the player only when the field is null, then installs the prepared listener and
     * options again. stop relies on this to rebuild a usable player after release.
     */
    private void initPlayer() {
        android.util.Log.e("TurboEngine", "initPlayer");
        if (ijkMediaPlayer == null) {
            ijkMediaPlayer = new IjkMediaPlayer(inkeLibLoader);
        }
        ijkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The first-frame event carries the room id as uid and the decoded video size, and
                // is sent before the caller's own OnPreparedListener runs. String.valueOf turns a
                // null id into the text "null".
                HashMap<String, String> info = new HashMap<>();
                info.put("uid", String.valueOf(mKronosRoomID));
                info.put("width", String.valueOf(mp.getVideoWidth()));
                info.put("height", String.valueOf(mp.getVideoHeight()));
                if (mOnlistener != null) {
                    mOnlistener.onVideoEvent(VideoEvent.TURBO_DID_DECODE_FIRST_VIDEO_FRAME, info);
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
        IjkMediaPlayer.native_setLogLevel(3);
        setIJKPlayerOption();


    }

    private void setIJKPlayerOption() {
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "inke_live_stream", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 16);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "iformat", "flv");
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
        //inke kronos ---qtt
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "inke_kronos_roomid", 100);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "inke_kronos_room_timestamp", 1000);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "inke_kronos_master_flag", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "inke_kronos_room_stream_type", 1);


    }

    public void setClientRole(TurboEnumerates.TurboClientRole role, boolean master) {
        if (master) {
            mKronosSlot = 0;
        } else {
            if (role == TurboEnumerates.TurboClientRole.TurboClientRoleAudience) {
                mKronosSlot = 0;
            } else {
                mKronosSlot = 1;
            }
        }
        setStreamUrl("qttrtc://");
    }

    public void setStreamUrl(String streamUrl) {
        if (streamUrl.contains("qttrtc://")) {
            mLinkType = KRNS_LINK;
            if (mKronosRoom == null) {
                mKronosRoom = new KronosRoom(this);
            }
        }
        mStreamUrlKrns = streamUrl;
    }

    /**
     * Only installs a size-changed listener, so nothing is scaled until the player reports a video
     * size. The target shape is taken as 16:9 or 9:16 from orientation alone, whatever the
     * stream's real ratio.
     */
    public void scalePreview(final TextureView videoView, final int sw, final int sh, boolean doCenterCrop) {

        ijkMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                // Example with a 1080×1920 view: a 720×1280 stream is portrait, so ratioF is
                // 0.5625 and scaleHeight is 1080/0.5625 = 1920, giving both scales 1.0. A 1280×720
                // stream keeps ratioF ≈ 1.778, so scaleWidth is 1920×1.778 ≈ 3413, giving scaleX ≈
                // 3.16 and scaleY 1.0. A square frame counts as landscape, because width < height
                // is false.
                float ratioF = 16 / 9f;
                boolean isPortrait = false;
                if (width < height) {
                    ratioF = 9 / 16f;
                    isPortrait = true;
                }
                int scaleWidth = sw;
                int scaleHeight = sh;
                if (isPortrait) {
                    scaleHeight = (int) (scaleWidth / ratioF);
                } else {
                    scaleWidth = (int) (scaleHeight * ratioF);
                }

                videoView.setScaleX((float) scaleWidth / sw);
                videoView.setScaleY((float) scaleHeight / sh);
                android.util.Log.e("TurboEngine", "videoPlayer scalePreview ratio:" + ratioF + " swidth:" + scaleWidth + " sheigth:" + scaleHeight);
            }
        });

    }

    public void setDisplay(Surface surface) {
        ijkMediaPlayer.setDisplayS(surface);
    }

    /**
     * On the room path without stream info, the room id must be non-empty and the slot within 0–7,
     * or start returns silently. Otherwise it only sends the room request, and playback begins
     * later from streamInfoCallback. mKronosRoom is non-null here, because KRNS_LINK is set only
     * where setStreamUrl also creates it.
     */
    public void start() {
        if (mLinkType == DEFAULT_LINK) {
            normalStart();
        } else if (mLinkType == KRNS_LINK) {
            if (mKronosRoomInfoGet) {
                android.util.Log.e("TurboEngine", "krns already get info just start!!");
                normalStart();
            } else {
                android.util.Log.e("TurboEngine", "play start rid:" + mKronosRoomID + " slot:" + mKronosSlot);
                if (mKronosRoomID == null || mKronosRoomID.isEmpty() || mKronosSlot < 0 || mKronosSlot > 7) {
                    return;
                }
                mKronosRoom.kronosStartPlay(mKronosRoomID, mKronosSlot);
            }
        }
    }

    /**
     * A setDataSource failure is only printed, and prepareAsync is still tried. Its own failure is
     * logged rather than thrown, so start gives callers no error either way.
     */
    private void normalStart() {
        if (ijkMediaPlayer == null) {
            return;
        }
        try {
            ijkMediaPlayer.setDataSource(mStreamUrlKrns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ijkMediaPlayer.prepareAsync();
        } catch (Exception e) {
            android.util.Log.e("TurboEngine", "start prepareAsync fail for:" + e);
        }
    }

    /**
     * For room playback, the leave event (leave_reason 0) is sent and the room is left before the
     * player is torn down. The player is then stopped, released and rebuilt through initPlayer, so
     * the object stays reusable. Clearing mKronosRoomInfoGet makes the next start request room
     * info again, while the link type and stored URL are kept.
     */
    public void stop() {
        if (mLinkType == KRNS_LINK) {
            HashMap<String, String> info = new HashMap<>();
            info.put("leave_reason", String.valueOf(0));
            info.put("uid", String.valueOf(mKronosRoomID));
            if (mOnlistener != null) {
                mOnlistener.onVideoEvent(VideoEvent.TURBO_DID_LEAVE_CHANNEL, info);
            }
            mKronosRoom.kronosStopPlay();
        }
        ijkMediaPlayer.stop();
        ijkMediaPlayer.release();
        ijkMediaPlayer = null;
        initPlayer();
        if (ijkMediaPlayer == null) {
            return;
        }
        mKronosRoomInfoGet = false;
    }


    private static void get_video_play_info(String jsonInfo, String callback) {

    }


    private static void get_video_play_sei_info(int data_type, int data_len, ByteBuffer data) {
    }


    private static void get_video_metadata_info(String metaData, float mediaTs, int mediaIdx) {
        Log.e("lhf", "bitrate:" + mediaIdx);
    }


    public void actionEventCallBack(int action, String param) {
    }


    /**
     * The room id is read by start only on the room path, where a null or empty id makes start
     * return without doing anything.
     */
    public void setRoomId(String rid) {
        mKronosRoomID = rid;
    }

    public void setRoomSlot(int slot) {
        mKronosSlot = slot;
    }

    /**
     * A non-zero status is ignored, leaving mKronosRoomInfoGet false so a later start asks again.
     * On success, audio SSRCs are the given values and video SSRCs are those plus one: local_ssrc
     * 5000 and dst_ssrc 9000 give L_SSRC_A=5000, L_SSRC_V=5001, R_SSRC_A=9000 and R_SSRC_V=9001.
     */
    public void streamInfoCallback(int reqSeq, int status, final long local_ssrc, final long dst_ssrc, final String cls_srv_ip, final int port) {
        android.util.Log.e("TurboEngine", "play streamInfoCallback reqSeq:" + reqSeq + " status:" + status + " local_ssrc:" + local_ssrc + " dst_ssrc:" + dst_ssrc + " cls_srv_ip:" + cls_srv_ip + " port:" + port);
        if (status != 0) {
            return;
        }
        mKronosRoomInfoGet = true;
        mKronosSSRC = dst_ssrc;
        mStreamUrlKrns = "turbo://" + cls_srv_ip + ":" + port + "/channel/200" + "?L_SSRC_A=" + (local_ssrc) + "&L_SSRC_V=" + (local_ssrc + 1) + "&R_SSRC_A=" + (mKronosSSRC)//此处为对端说话ssrc
                + "&R_SSRC_V=" + (mKronosSSRC + 1) + "&ikKnRoomID=" + mKronosRoomID + "&ikKnSlot=" + mKronosSlot;


        HashMap<String, String> info = new HashMap<>();
        info.put("uid", String.valueOf(mKronosRoomID));
        info.put("elapsed", String.valueOf(0));
        if (mOnlistener != null) {
            mOnlistener.onVideoEvent(VideoEvent.TURBO_DID_REMOTE_USER_JOIN_ID, info);
        }
        android.util.Log.e("TurboEngine", "mStreamUrlKrns:" + mStreamUrlKrns);
        // Start is posted to the main looper, so the calling thread only builds the URL and sends
        // the join event, and the player setup runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                normalStart();
            }
        });
    }
//-----------------qtt   end--------------------------//
}
