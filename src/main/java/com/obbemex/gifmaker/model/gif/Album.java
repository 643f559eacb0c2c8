package com.obbemex.gifmaker.model.gif;

/**
 * One media folder (MediaStore bucket) of the gallery: its bucket id, name, the path of the item
 * shown as its cover, how many items it holds and the media type (0 video, 1 photo, 2 GIF).
 */
public class Album {

    private String bucketId;
    private String name;
    private String path;
    private int count;
    private int type;

    /**
     * Values are stored as given and not checked; type must be one of the codes 0, 1 or 2 above.
     */
    public Album(String bucketId, String name, String path, int count, int type) {
        this.bucketId = bucketId;
        this.name = name;
        this.path = path;
        this.count = count;
        this.type = type;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
