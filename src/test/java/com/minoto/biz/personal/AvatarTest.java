package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.minoto.api.personal.IPersonalApi;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.avoid.AvoidActivity;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    /**
     * Taps "album" and answers as the user and the system would: lib.avoid's relay page starts the
     * gallery for its result, the user picks a photo, and the crop screen writes its square where
     * the app asked.
     */
    static void pickFromAlbum(View album) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Grants storage read and write to the application, so the picking flow runs with both
        // permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        album.performClick();
        // Started intents are consumed in order. The relay page comes first, then the gallery
        // intent it starts for a result.
        AvoidActivity relay = PersonalTestApp.openStarted(AvoidActivity.class);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer is delivered to the relay as RESULT_OK with a media content URI, as
        // a real pick would return it.
        shadowOf(relay).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // A second relay page is started for the crop step, and its crop intent follows it.
        AvoidActivity cropRelay = PersonalTestApp.openStarted(AvoidActivity.class);
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The app names where the crop should be written, and the test writes the square to that
        // path.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // a photo's worth of detail, well over the 50 KB under which pictures go up as they are
        BufferedImage square = new BufferedImage(1125, 1125, BufferedImage.TYPE_INT_RGB);
        // Seed 7 makes every run draw the same pixels. Random noise keeps the JPEG large, so it is
        // above the size under which no compression happens.
        Random random = new Random(7);
        for (int y = 0; y < 1125; y++) {
            for (int x = 0; x < 1125; x++) {
                square.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        // The output URI's path is written to as a plain file path.
        ImageIO.write(square, "jpg", new File(output.getPath()));
        // The crop's result carries no data, because the picture is already at the output path.
        shadowOf(cropRelay).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void aPickedPictureIsCompressedUploadedThroughOssAndBecomesTheAvatarAndTheRoomHearsIt() throws IOException {
        PersonalTestApp.start();
        Accounts.User anchor = PersonalTestApp.user("7902", "红娘", "kFemale");
        Accounts.User me = PersonalTestApp.user("7901", "新人", "kMale");
        PersonalTestApp.server().biz.base(me).remove("avatar");
        PersonalTestApp.server().biz.base(me).addProperty("isHasAvatar", false);
        PersonalTestApp.signIn(me);
        // the room the user sits in
        LiveActivity room = PersonalTestApp.room(anchor);
        // Before the popup, the room has no avatar guide view.
        assertNull(room.findViewById(com.minoto.liveroom.R.id.qloveLiveRoomAvatarGuide));

        // the room's upload guide (RoomContainFragmentPresenter's showAvatarGuide), then "upload"
        IPersonalApi personal = UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
        // The popup is hosted on the room activity, so its views are found in the room's decor
        // view.
        personal.showAvatarUploadGuidePopup(room, 5);
        View screen = room.getWindow().getDecorView();
        TestApp.await(() -> screen.findViewById(R.id.tvUpload) != null && screen.findViewById(R.id.tvUpload).isShown());
        screen.findViewById(R.id.tvUpload).performClick();
        TestApp.await(() -> screen.findViewById(R.id.tvAlbum) != null && screen.findViewById(R.id.tvAlbum).isShown());
        pickFromAlbum(screen.findViewById(R.id.tvAlbum));

        // compressed (Luban's file), stored by the OSS service under the avatar folder, set on the account
        TestApp.await(() -> QuAccountManager.getInstance().hasUploadAvatar());
        String avatar = PersonalTestApp.server().biz.base(me).get("avatar").getAsString();
        assertEquals(avatar, QuAccountManager.getInstance().getAvatar());
        String name = avatar.substring(avatar.lastIndexOf('/') + 1);
        assertTrue(avatar, name.startsWith("luban-") && avatar.contains("/images/avatar/"));
        byte[] stored = PersonalTestApp.server().biz.object(avatar.substring(avatar.indexOf("/", "http://".length()) + 1));
        File compressed = new File(room.getExternalFilesDir("") + "/qlove/images", name);
        // Equal byte counts tie the stored object to the compressed file written under the app's
        // external files dir.
        assertEquals(compressed.length(), stored.length);

        // the live room heard PersonalUploadAvatarSuccess: its guide is put away
        TestApp.await(() -> room.findViewById(com.minoto.liveroom.R.id.qloveLiveRoomAvatarGuide) != null);
        assertEquals(View.GONE, room.findViewById(com.minoto.liveroom.R.id.qloveLiveRoomAvatarGuide).getVisibility());
    }
}
