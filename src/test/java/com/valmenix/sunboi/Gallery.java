/*
 * Test helpers shared by the screen tests, all working on the Robolectric application's content
 * resolver and external storage. addPicture puts a one-colour PNG into the MediaStore and onto
 * disk so that a pick result can point at it. shownColor reads back what an ImageView displays,
 * and saved lists the files the app wrote. The two assert methods check a saved JPEG and a share
 * chooser intent.
 */
package com.valmenix.sunboi;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

/** The phone gallery: a user's photos going in, and the app's saved memes coming out. */
final class Gallery {

    static Uri addPicture(String name, int color) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // insert gives a content Uri. Its DATA column is then queried for the file path the row
        // maps to, and the picture is written there so that decoding the Uri finds real pixels.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            file = new File(cursor.getString(0));
        }
        file.getParentFile().mkdirs();
        // 40×30 pixels filled with one colour, so any pixel, such as the (1, 1) read by
        // shownColor, gives that colour back.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return uri;
    }

    /** The colour an image view shows, or 0 when it shows no picture. */
    static int shownColor(ImageView view) {
        // A view with no drawable, or with a drawable that is not a bitmap, counts as showing
        // nothing.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** The files in the MEME folder, where the app saves. */
    static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "MEME").listFiles();
        // listFiles gives null when the folder does not exist, as before any save; this turns that
        // into an empty array.
        return files == null ? new File[0] : files;
    }

    /** Checks that the file is a JPEG picture of the view's size. */
    static void assertJpegOf(View view, File file) {
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        // Only the header is decoded, which fills outMimeType, outWidth and outHeight without
        // allocating pixels.
        jpeg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        assertEquals(view.getWidth(), jpeg.outWidth);
        assertEquals(view.getHeight(), jpeg.outHeight);
    }

    /** Checks that the started activity is the "Share via" chooser sending the file as a picture. */
    static void assertSharesFile(Intent chooser, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream extra must be a file Uri of the saved path, not a content Uri.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
