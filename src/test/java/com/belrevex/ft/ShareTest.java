/*
 * Checks shares started from Unity. Facebook shares open an outside screen whose contentType extra
 * names the kind of content; system shares open an ACTION_CHOOSER that wraps a text or image send.
 * started() replaces FastSdk.hlShareListener, so each success or failure message lands in results
 * in order, and each test compares that list at the end. picture() writes a small PNG into the
 * main activity's cache dir, and system() passes ShareParams straight to FastSdk.share inside
 * device.unity.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.start.Device;

/** Facebook link and picture shares through Facebook's screen, text and image shares through the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Wrapped so that listener calls made from another thread add under a lock.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    private Device started() {
        Device device = Player.started();
        FastSdk.hlShareListener = new HLShareListener() { // MainActivity's own only logs
            @Override
            public void onShareSuccess() {
                results.add("success");
            }

            @Override
            public void onShareFailed(String msg) {
                results.add(msg);
            }
        };
        return device;
    }

    private static String picture(Device device) throws IOException {
        File file = new File(device.main.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void system(Device device, ShareType.ChildType type, String title, String content, String pic) {
        ShareParams params = new ShareParams();
        params.setTitle(title);
        params.setContent(content);
        params.setPicPath(pic);
        device.unity(a -> {
            FastSdk.share(ShareType.SYSTEM, type, params);
            return null;
        });
    }

    @Test
    public void facebookSharesLinksAndPictures() throws IOException {
        Device device = started();
        String pic = picture(device);
        device.unity(a -> {
            // A link and no picture: the outside screen reports ShareLinkContent.
            a.SdkLocalShare("Join me", "", "https://game.example.com/invite", "");
            return null;
        });
        assertEquals("ShareLinkContent", device.outside().getStringExtra("contentType"));
        // Approving the outside screen ends the share with the first "success".
        device.answer(true);
        device.unity(a -> {
            // LocalShare with type 1 and a link gives the second success; its intent is not
            // checked.
            a.LocalShare(1, "Join me", "text", "https://game.example.com/invite");
            return null;
        });
        device.answer(true);
        device.unity(a -> {
            // A title with a picture path gives SharePhotoContent.
            a.SdkLocalShare("My hero", "", "", pic);
            return null;
        });
        assertEquals("SharePhotoContent", device.outside().getStringExtra("contentType"));
        device.answer(true);
        device.unity(a -> {
            a.SdkLocalShare("", "", "", pic); // a picture without a title
            return null;
        });
        // Three approved shares, then the untitled picture fails with no answer given.
        assertEquals(List.of("success", "success", "success", "picPath or title is empty!"), results);
    }

    @Test
    public void systemSharesGoToTheChooser() throws IOException {
        Device device = started();
        // Text share: the title becomes the shared text and the content becomes the chooser title,
        // as the asserts below show.
        system(device, ShareType.ChildType.SYSTEM_TEXT, "Join me at the game", "Share with", "");
        Intent chooser = device.outside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("text/plain Join me at the game", text.getType() + " " + text.getStringExtra(Intent.EXTRA_TEXT));
        // Back dismisses the chooser before the next share.
        device.back();

        system(device, ShareType.ChildType.SYSTEM_IMG, "Share picture", "", picture(device));
        chooser = device.outside();
        assertEquals("Share picture", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent image = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("image/* content://com.belrevex.ft.provider/cache/pic.png",
                image.getType() + " " + image.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        device.back();

        system(device, ShareType.ChildType.SYSTEM_TEXT, "", "Share with", ""); // no title
        // The two chooser shares add nothing to results; only the untitled text share reports its
        // failure.
        assertEquals(List.of("title or content is empty!"), results);
    }
}
