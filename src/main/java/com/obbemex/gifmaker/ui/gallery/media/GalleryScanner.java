/*
 * Reads the media store with ContentResolver queries and builds Album and GifItem lists from the
 * rows. Each public list method picks a content URI, an optional MIME filter and a type code. It
 * passes them to listBuckets, which gives albums counted per bucket, or to listInBucket, which
 * gives one bucket's items from the external and then the internal store. listAllGifFiles serves
 * the flat GIF list. addToMediaStore and removeFromMediaStore add or drop rows, choosing the video
 * or image table by a .mp4 extension.
 */
package com.obbemex.gifmaker.ui.gallery.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obbemex.gifmaker.model.gif.Album;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.model.media.MediaSource;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the albums (buckets) and the media files of the device's media store, and keeps the
 * store in step with the files the app writes or deletes. Media types: 0 video, 1 photo, 2 GIF.
 */
public class GalleryScanner {

    /**
     * Filter value for MIME_TYPE selections, and the type stored by addToMediaStore for every file
     * that isn't .mp4.
     */
    private static final String GIF_MIME = "image/gif";

    public static final Uri externalVideosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    public static final Uri internalVideosUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
    public static final Uri externalImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri internalImagesUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;

    /**
     * Column order matters: listBuckets reads bucket id, bucket name and path by index 0, 1 and 2.
     */
    public static final String[] videoProjectionExternal = {MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
    /**
     * The internal projections refer to the same arrays as the external ones, not copies.
     */
    public static final String[] videoProjectionInternal = videoProjectionExternal;
    public static final String[] imageProjectionExternal = {MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
    public static final String[] imageProjectionInternal = imageProjectionExternal;

    public static List<Album> listVideoBuckets(Context context, Uri uri, String[] projection) {
        return listBuckets(context, uri, projection, null, null, 0);
    }

    public static List<Album> listImageBuckets(Context context, Uri uri, String[] projection) {
        return listBuckets(context, uri, projection, null, null, 1);
    }

    public static List<Album> listGifBuckets(Context context, Uri uri, String[] projection) {
        // Only rows whose MIME type is image/gif are grouped and counted.
        return listBuckets(context, uri, projection, MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{GIF_MIME}, 2);
    }

    public static List<GifItem> listVideosInBucket(Context context, String bucketId) {
        // With a null MIME type, every row of the bucket is returned.
        return listInBucket(context, externalVideosUri, internalVideosUri, null, bucketId, 0);
    }

    public static List<GifItem> listImagesInBucket(Context context, String bucketId) {
        return listInBucket(context, externalImagesUri, internalImagesUri, null, bucketId, 1);
    }

    public static List<GifItem> listGifsInBucket(Context context, String bucketId) {
        return listInBucket(context, externalImagesUri, internalImagesUri, GIF_MIME, bucketId, 2);
    }

    /**
     * Every GIF of the external store, newest first, as sources whose thumbnail is the file itself.
     */
    public static List<MediaSource> listAllGifFiles(Context context) {
        List<MediaSource> result = new ArrayList<>();
        // Only the DATA column is requested, so index 0 is the file path. DATE_ADDED DESC puts the
        // newest first.
        Cursor cursor = context.getContentResolver().query(externalImagesUri,
                new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{GIF_MIME}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) return result;
        try {
            while (cursor.moveToNext()) {
                // The path serves as both the source and its thumbnail.
                result.add(new MediaSource(cursor.getString(0), cursor.getString(0)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return result;
    }

    /**
     * Drops the file's row from the media store; the file itself is left as it is.
     */
    public static void removeFromMediaStore(Context context, File file) {
        // Matches by absolute path in the table that storeUriFor picks. A path with no row deletes
        // nothing.
        context.getContentResolver().delete(storeUriFor(file), MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()});
    }

    /**
     * Adds a row for a file the app wrote (a GIF, or an MP4 video), so galleries list it at once.
     */
    public static void addToMediaStore(Context context, File file) {
        // Lowercased first, so .MP4 also counts as video. Every other name is stored as a GIF.
        boolean video = file.getName().toLowerCase().endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : GIF_MIME);
        // DATE_ADDED is in seconds, hence the milliseconds divided by 1000. The current time sorts
        // the file among the newest in the DATE_ADDED DESC queries.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // File.length() is 0 for a missing file, so this has to be called after the file is
        // written.
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        context.getContentResolver().insert(storeUriFor(file), values);
    }

    private static Uri storeUriFor(File file) {
        // Uses the same extension test as addToMediaStore, so a file is removed from the table it
        // was added to.
        return file.getName().toLowerCase().endsWith(".mp4") ? externalVideosUri : externalImagesUri;
    }

    /**
     * Groups the rows by bucket, in the order the newest item of each bucket comes; the newest
     * item is the album's cover. The projection holds bucket id, bucket name and path, in that order.
     */
    private static List<Album> listBuckets(Context context, Uri uri, String[] projection,
                                           String selection, String[] args, int type) {
        // LinkedHashMap keeps bucket ids in first-seen order. Rows come newest first, so a
        // bucket's first row is its newest item.
        Map<String, String[]> buckets = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor yields an empty album list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(0);
                    // Only a bucket's first row sets its name and cover path. Later rows only
                    // raise the count.
                    if (!buckets.containsKey(bucketId)) {
                        buckets.put(bucketId, new String[]{cursor.getString(1), cursor.getString(2)});
                        counts.put(bucketId, 0);
                    }
                    // Rows from buckets A, B, A give album A with count 2, then album B with count
                    // 1, and A's cover is its first row.
                    counts.put(bucketId, counts.get(bucketId) + 1);
                }
            } finally {
                cursor.close();
            }
        }
        List<Album> albums = new ArrayList<>();
        for (Map.Entry<String, String[]> bucket : buckets.entrySet()) {
            albums.add(new Album(bucket.getKey(), bucket.getValue()[0], bucket.getValue()[1],
                    counts.get(bucket.getKey()), type));
        }
        return albums;
    }

    /**
     * The items of one bucket from both stores, newest first; mimeType narrows them when not null.
     */
    private static List<GifItem> listInBucket(Context context, Uri externalUri, Uri internalUri,
                                              String mimeType, String bucketId, int type) {
        // The bucket id is bound as an argument. A non-null mimeType adds a second bound argument
        // in the same order as the placeholders.
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] args = {bucketId};
        if (mimeType != null) {
            selection += " AND " + MediaStore.MediaColumns.MIME_TYPE + "=?";
            args = new String[]{bucketId, mimeType};
        }
        List<GifItem> items = new ArrayList<>();
        // External rows come first, then internal ones. Each store is sorted on its own, so
        // newest-first holds within each store's run but not across the two.
        for (Uri uri : new Uri[]{externalUri, internalUri}) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED},
                    selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC");
            // A null cursor skips only that store.
            if (cursor == null) continue;
            try {
                while (cursor.moveToNext()) {
                    // DATE_ADDED, in seconds, becomes the item's date.
                    items.add(new GifItem(type, cursor.getString(0), cursor.getLong(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return items;
    }
}
