/*
 * An in-memory SQLite content provider registered under the MediaStore authority through
 * Robolectric's resolver, so the app's media queries, inserts and deletes reach it. The four
 * tables are named from a URI's first two path segments, and one column set serves images and
 * video alike. insert fills the bucket columns from the file's parent folder, and add picks the
 * video or image table by MIME type, as the media scanner would. Static helpers write solid-colour
 * JPEG and animated GIF files for the rows to point at.
 */
package com.obbemex.gifmaker.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The phone's media store for tests: a provider for the "media" authority that keeps one table per
 * store (external/internal images and video) and answers queries, inserts and deletes with SQL.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    /**
     * onCreate is called by hand because the framework does not start this provider; each call
     * builds a store with its own empty database.
     */
    public static FakeMediaStore register() {
        FakeMediaStore store = new FakeMediaStore();
        store.onCreate();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lives only as long as this object.
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"external_images", "internal_images", "external_video", "internal_video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, mime_type TEXT, date_added INTEGER, title TEXT, _display_name TEXT, _size INTEGER)");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0) + "_" + uri.getPathSegments().get(1);
    }

    /** Adds a row for a file, as the phone's media scanner would; the bucket is its folder. */
    public Uri add(File file, String mimeType, long dateAdded) {
        // Any MIME type not starting with "video/" goes to the images table, image/gif included.
        boolean video = mimeType.startsWith("video/");
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", mimeType);
        values.put("date_added", dateAdded);
        return insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A URI with a row id appended has four segments (external, images, media, id); the
        // caller's selection is then replaced by a match on that id.
        if (uri.getPathSegments().size() > 3) {
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // as the phone's store does, the bucket is the file's folder
        File parent = new File(values.getAsString("_data")).getParentFile();
        // The bucket id is the folder path's String hash as text, so all files in one folder share
        // an id.
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().hashCode()));
        // The display name is the folder's last name, e.g. DCIM/Camera gives "Camera".
        values.put("bucket_display_name", parent.getName());
        // The new row id is appended to the table URI; SQLiteDatabase.insert gives -1 when the row
        // is not written.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Writes a solid-colour JPEG of the given size. */
    public static File writeJpeg(File dir, String name, int width, int height, int color) throws Exception {
        // Missing folders are created first so the file can be opened.
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel, so the whole picture is the one colour.
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Writes an animated GIF whose frames are solid colours, 100 ms each. */
    public static File writeGif(File dir, String name, int width, int height, int... colors) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The last constructor argument is the loop count.
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            for (int color : colors) {
                // The pixel array is row-major: height rows of width values.
                int[][] rgb = new int[height][width];
                // Masking with 0xFFFFFF drops the alpha byte, leaving the plain RGB the encoder
                // takes.
                for (int[] row : rgb) java.util.Arrays.fill(row, color & 0xFFFFFF);
                encoder.addImage(rgb, new ImageOptions().setDelay(100, TimeUnit.MILLISECONDS));
            }
            // finishEncoding writes the GIF trailer, and it runs before the stream is closed.
            encoder.finishEncoding();
        }
        return file;
    }
}
