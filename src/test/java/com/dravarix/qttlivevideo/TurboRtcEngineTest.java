/*
 * Drives the engine through two live-room flows and checks each step against engine events and the
 * channel state that ChannelServer keeps. In the first flow a guest joins a room that an anchor
 * already occupies. In the second an anchor previews, publishes, transcodes, pauses and releases.
 * One listener splits the events: events that carry only a code go to simpleEvents, and events
 * with an info map go to the queue that await drains. setUp configures the engine and adds the
 * listener before each test. Each test removes the listener itself before teardown, and tearDown
 * removes it again.
 */
package com.dravarix.qttlivevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.TextureView;

import com.dravarix.qttlivevideo.VideoPreProcess.MediaCamera;
import com.dravarix.qttlivevideo.agora.AgoraUser;

import io.agora.rtc.ChannelServer;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The live room's use of the engine, in the order AgoraPresenter makes its calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TurboRtcEngineTest {
    /**
     * Events with an info map, stored as {code, map} pairs in arrival order.
     */
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    /**
     * A thread-safe list, so the callback can add to it while the test thread reads it without
     * locking.
     */
    private final List<Integer> simpleEvents = new CopyOnWriteArrayList<>();
    private final VideoEvent.EventListener listener = new VideoEvent.EventListener() {
        @Override
        public void onVideoEvent(int eventCode) {
            simpleEvents.add(eventCode);
        }

        @Override
        public void onVideoEvent(int eventCode, HashMap<String, String> info) {
            events.add(new Object[]{eventCode, info});
        }
    };
    private Application app;
    private TurboRtcEngine engine;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test takes the engine from getInstance and sets it up again: debug on, a log file
        // under the files dir, the listener, a no-op log listener and the beauty serial number.
        engine = TurboRtcEngine.getInstance();
        // AgoraPresenter.setRoleType
        engine.setAgoraDebug(true);
        engine.initTurboEnv(app, app.getFilesDir() + "/agorasdk.log");
        engine.addEventListener(listener);
        engine.setLogListener((key, value) -> { });
        engine.setSDKYYBeautySerialNumber("YOUR_QLOVEAPP_BEAUTY_SN");
    }

    @After
    public void tearDown() {
        engine.removeEventListener(listener);
    }

    /** Waits for the event with that code, skipping others; returns its map. */
    private HashMap<String, String> await(int code) throws InterruptedException {
        // Five-second deadline. Each poll waits at most 100 ms, so the deadline is checked at
        // least that often. Events with other codes are dropped, not put back, so tests must await
        // codes in the order they need them.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Object[] event = events.poll(100, TimeUnit.MILLISECONDS);
            // event[0] is a boxed Integer that the cast unboxes; event[1] is the info map the
            // listener received.
            if (event != null && (int) event[0] == code) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) event[1];
                return map;
            }
        }
        // Reaching the deadline fails the test and names the missing code.
        throw new AssertionError("event " + code + " not heard");
    }

    /**
     * All values are strings; every join here uses the fixed size 360 by 640.
     */
    private static HashMap<String, String> joinParams(String token, String uid, String channel) {
        HashMap<String, String> dict = new HashMap<>();
        dict.put("token", token);
        dict.put("uid", uid);
        dict.put("channelId", channel);
        dict.put("width", "360");
        dict.put("height", "640");
        return dict;
    }

    /**
     * The anchor joins through RtcEngine directly with uid 1001; the guest, uid 2002, must see
     * that uid, decode its first frame, and on leaving be reported offline to the anchor.
     */
    @Test
    public void guestGoesOnMicHearsTheAnchorAndLeaves() throws Exception {
        // Filled from the anchor's callback, then polled below until the guest's leave shows up.
        List<Integer> anchorHeardOffline = new CopyOnWriteArrayList<>();
        RtcEngine anchor = RtcEngine.create(app, "anchor-app", new IRtcEngineEventHandler() {
            @Override
            public void onUserOffline(int uid, int reason) {
                anchorHeardOffline.add(uid);
            }
        });
        // The anchor joins first, so the guest's join can report uid 1001 as a remote user.
        anchor.joinChannel("anchor-token", "room-guest", null, 1001);

        engine.switchSendToLinkType(TurboEnumerates.TurboLinkType.TurboLinkTypeVideoAnchor,
                joinParams("guest-token", "2002", "room-guest"), null);
        // Pause picture off, as after a normal start.
        engine.setSendPictureB(false, null, null);

        assertEquals(2002, Integer.parseInt(await(VideoEvent.TURBO_DID_JOIN_CHANNEL).get("uid")));
        // The uid from the remote-join event is reused to bind the remote view.
        long remote = Long.parseLong(await(VideoEvent.TURBO_DID_REMOTE_USER_JOIN_ID).get("uid"));
        assertEquals(1001L, remote);

        SurfaceView remoteView = engine.getRemoteView(app);
        assertNotNull(remoteView);
        // Once the view is bound to uid 1001, the first decoded frame must be reported for that
        // same uid.
        engine.setupRemoteVideo(remoteView, (int) remote);
        assertEquals("1001", await(VideoEvent.TURBO_DID_DECODE_FIRST_VIDEO_FRAME).get("uid"));

        // AgoraPresenter.leaveChannel for a guest
        engine.removeEventListener(listener);
        // The guest's order is leave, then release; the listener is already removed, so these
        // steps add nothing to the queues.
        engine.leaveChannel();
        engine.finalRelease();
        // Waits up to five seconds, in 20 ms steps, for the anchor's offline callback.
        long end = System.currentTimeMillis() + 5000;
        while (anchorHeardOffline.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(2002, (int) anchorHeardOffline.get(0));
        // Only the anchor's uid stays in the channel.
        assertEquals(1, ChannelServer.channel("room-guest").uids().size());
        anchor.leaveChannel();
    }

    /**
     * The anchor previews on a front camera, joins with a publish url, sets the layout, publishes,
     * sends a pause picture and releases; the camera shadow and the channel are checked at each
     * stage.
     */
    @Test
    public void anchorPreviewsPublishesTranscodesPausesAndReleases() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera index 0 is a front camera with sensor orientation 270, so the engine has a camera
        // to open.
        ShadowCamera.addCameraInfo(0, front);
        String publishUrl = "rtmp://127.0.0.1/live/room-anchor";

        // onSurfaceTextureAvailable
        TextureView textureView = new TextureView(app);
        textureView.setSurfaceTexture(new SurfaceTexture(0));
        // 0 is the success return, and the camera must then be previewing.
        assertEquals(0, engine.setDisplayPreview(textureView, 720, 1280, true));
        // The camera that MediaCamera opened; kept to feed preview frames and to check preview and
        // release.
        Camera camera = MediaCamera.getInstance().getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        // startPush as the anchor
        engine.switchSendToLinkType(TurboEnumerates.TurboLinkType.TurboLinkTypeVideoAnchor,
                joinParams("anchor-token", "3003", "room-anchor"), publishUrl);
        engine.setSendPictureB(false, null, null);
        // The uid reported on join becomes the anchor's own slot in the layout.
        int uid = Integer.parseInt(await(VideoEvent.TURBO_DID_JOIN_CHANNEL).get("uid"));

        // the join handler: the anchor's own slot in the room layout, then the publish url
        ArrayList<AgoraUser> users = new ArrayList<>();
        AgoraUser self = new AgoraUser();
        self.uid = uid;
        self.width = 360;
        self.height = 640;
        // One user in the layout: the anchor at 360 by 640 inside a 720 by 1280 canvas.
        users.add(self);
        AgoraImage background = new AgoraImage();
        background.url = "http://127.0.0.1/bg.png";
        // The layout is set before the url is added, the same order as the join handler.
        engine.updateRoomLiveTranscoding(users, 720, 1280, background);
        engine.addPushStreamUrl(publishUrl);
        assertEquals(publishUrl, await(VideoEvent.TURBO_DID_STREAM_PUBLISHED).get("url"));

        // The room's server-side state, checked now and again after release.
        ChannelServer.Channel channel = ChannelServer.channel("room-anchor");
        assertTrue(channel.publishUrls.contains(publishUrl));
        LiveTranscoding layout = channel.transcoding;
        assertEquals(720, layout.width);
        // The first layout user is uid 3003, taken from the join params.
        assertEquals(3003, layout.getUsers().get(0).uid);
        assertEquals(background.url, layout.backgroundImage.url);

        // pausePush sends the pause picture in place of the camera's frames; the camera's
        // callback asks the engine for the voice level to choose the picture.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        engine.setSendPictureB(true, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), null);
        // The frame is 640*480*3/2 = 460800 bytes, one 640 by 480 frame at 12 bits per pixel. With
        // the pause picture on, it must still produce the preview-start event.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(simpleEvents.contains(VideoEvent.TURBO_CAMERA_ONPREVIEW_START));
        engine.setSendPictureB(false, null, null);
        // Pause off and one more frame, so the callback also runs on the normal path.
        shadowOf(camera).invokePreviewCallback(frame);

        // leaveChannel as the anchor
        engine.stopPreview();
        // stopPreview must stop the camera's preview.
        assertTrue(!shadowOf(camera).isPreviewing());
        engine.removeEventListener(listener);
        // The anchor's release takes the publish url, and the channel's publish list must end up
        // empty.
        engine.releaseAgoraService(publishUrl);
        engine.finalRelease();
        // Polls up to five seconds for the channel to empty, then checks it has no uids and no
        // urls, and that the camera is released.
        long end = System.currentTimeMillis() + 5000;
        while (!channel.uids().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(channel.uids().isEmpty());
        assertTrue(channel.publishUrls.isEmpty());
        assertTrue(shadowOf(camera).isReleased());
    }
}
