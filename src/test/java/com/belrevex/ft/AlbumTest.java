/*
 * Drives MainActivity's handling of an album pick (request 2002) against a fake content provider
 * registered under album.test. The provider answers a query with a file path, or only a display
 * name for a picker URI, and serves the bytes of a temporary PNG whatever the URI. The test sends
 * three results in order: the first saves a copy into the app's external files directory and
 * reports its name, the second, with the same URI, reports SamePicture!, and the third, without a
 * path, sends no message.
 */
package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import host.start.Device;

/** The picked picture (request 2002) is saved under the app's files and its name reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /** The album: one picture, its path under DATA and its bytes as the stream. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric builds the provider from its class; it must be set before the
         * first openFile call.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/picker")) { // a picker's provider has no DATA column
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DISPLAY_NAME});
                cursor.addRow(new Object[]{"beach.png"});
                return cursor;
            }
            // The row holds one value, so the caller's projection must have exactly one column, or
            // MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(columns);
            // The saved copy and the reported name both take beach.png from this path.
            cursor.addRow(new Object[]{"/storage/emulated/0/DCIM/beach.png"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same file, read-only.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedPictureIsSavedOnceByName() throws IOException {
        Album.picture = File.createTempFile("beach", ".png");
        try (FileOutputStream out = new FileOutputStream(Album.picture)) {
            // Writes a real 4x4 PNG so the copy checked below has a non-zero length.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The authority must match the content URIs built below.
        Robolectric.setupContentProvider(Album.class, "album.test");
        Device device = Device.start();
        Intent picked = new Intent().setData(Uri.parse("content://album.test/images/1"));

        shadowOf(device.main).callOnActivityResult(2002, Activity.RESULT_OK, picked);
        device.settle();
        assertEquals("beach.png", device.message("GetImagePathFromAlbum"));
        // Android/data/<package>/files on external storage is the app's external files directory.
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.belrevex.ft/files/beach.png");
        assertTrue(saved.length() > 0);

        // The same URI is picked a second time.
        shadowOf(device.main).callOnActivityResult(2002, Activity.RESULT_OK, picked);
        device.settle();
        assertEquals("SamePicture!", device.message("GetImagePathFromAlbum"));

        int sent = device.messages().size(); // no path to name the file by: nothing is saved
        shadowOf(device.main).callOnActivityResult(2002, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://album.test/picker/2")));
        device.settle();
        // An unchanged count means no message at all, not even an error.
        assertEquals(sent, device.messages().size());
    }
}
