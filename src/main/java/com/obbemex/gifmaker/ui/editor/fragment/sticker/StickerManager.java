/*
 * Shared registry and renderer for stickers on the preview, and the catalogue of sticker packs
 * found on disk and in the app assets. addSticker, addGifSticker and removeSticker keep the active
 * list in step with the preview fragment. setPreviewFrame, setStickerTime and drawFrame pass each
 * call on to every active sticker, and drawFrame also draws two full-frame layers whose state
 * prepareFrame sets for each frame. The renderers exist only after reset has run. loadStickerItems
 * reads a pack's location from the group map, so loadStickerGroups must run first for that type.
 */
package com.obbemex.gifmaker.ui.editor.fragment.sticker;

import android.net.Uri;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.controller.EditorController;
import com.obbemex.gifmaker.model.sticker.StickerGroup;
import com.obbemex.gifmaker.overlay.sticker.Sticker;
import com.obbemex.gifmaker.overlay.sticker.StickerRenderer;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.storage.AssetUtils;
import com.obbemex.gifmaker.ui.editor.fragment.preview.PreviewFragment;
import com.obbemex.gifmaker.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class StickerManager {
    private static StickerManager instance;
    /**
     * Stickers drawn on each frame; add, remove, setPreviewFrame and drawFrame lock on this
     * instance around it.
     */
    private List<Sticker> activeStickers = new ArrayList();
    private StickerRenderer assetRenderer;
    private boolean assetRendererEnabled = false;
    private StickerRenderer cacheRenderer;
    private boolean cacheRendererEnabled = false;
    private AppConfig storageManager = MvpApp.getInstance().getAppConfig();
    private int stickerCounter;
    /**
     * Insertion-ordered maps keyed by folder name, so packs are listed in load order: downloaded
     * folders first, then assets.
     */
    private HashMap<String, StickerPack> stickerGroups = new LinkedHashMap<>();
    private HashMap<String, StickerPack> gifGroups = new LinkedHashMap<>();
    /**
     * Per-type cache of each pack's item list, keyed by folder name; loadStickerGroups does not
     * clear it.
     */
    private HashMap<String, List<StickerGroup>> stickerItems = new LinkedHashMap<>();
    private HashMap<String, List<StickerGroup>> gifItems = new LinkedHashMap<>();

    public enum GroupLocation {
        ASSET,
        CACHE
    }

    public enum StickerType {
        STICKER,
        GIF_STICKER
    }

    public class StickerPack {
        String name;
        GroupLocation location;
        StickerType type;
        Uri uri;


        public StickerPack(String name, StickerType type, GroupLocation location, String uriPath) {
            this.name = name;
            this.type = type;
            this.location = location;
            // Downloaded packs get a file URI built from the absolute path; asset packs get the
            // android_asset URI for their relative path.
            if (location == GroupLocation.CACHE) {
                this.uri = Uri.fromFile(new File(uriPath));
            } else if (location == GroupLocation.ASSET) {
                this.uri = Uri.parse("file:///android_asset/" + uriPath);
                Logger.logDebug("Preview Path: " + uriPath);
            }
        }

        public Uri getIconUri() {
            return this.uri;
        }
    }

    private StickerManager() {
    }

    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static synchronized StickerManager getInstance() {
        StickerManager stickerManager;
        synchronized (StickerManager.class) {
            if (instance == null) {
                instance = new StickerManager();
            }
            stickerManager = instance;
        }
        return stickerManager;
    }

    /**
     * Creates fresh renderers and empties the active list; assetRendererEnabled is reset, but
     * cacheRendererEnabled keeps its value.
     */
    public void reset() {
        this.activeStickers.clear();
        this.stickerCounter = 0;
        this.cacheRenderer = new StickerRenderer(MvpApp.getInstance());
        this.assetRenderer = new StickerRenderer(MvpApp.getInstance());
        this.assetRendererEnabled = false;
    }

    public void addSticker(Sticker sticker) {
        synchronized (this) {
            this.activeStickers.add(sticker);
        }
        EditorController.getInstance().getPreviewFragment().addSticker(sticker);
    }

    public void addGifSticker(Sticker sticker) {
        synchronized (this) {
            this.activeStickers.add(sticker);
        }
        EditorController.getInstance().getPreviewFragment().addStickerOverlay(sticker);
    }

    public void removeSticker(Sticker sticker) {
        synchronized (this) {
            // Removing a sticker that is not in the list leaves the list unchanged but still asks
            // the preview to remove it.
            if (this.activeStickers.contains(sticker)) {
                this.activeStickers.remove(sticker);
            }
        }
        EditorController.getInstance().getPreviewFragment().removeSticker(sticker);
    }

    public void setPreviewFrame(int time) {
        synchronized (this) {
            for (Sticker sticker : this.activeStickers) {
                sticker.setFrame(time);
            }
        }
    }

    public void drawFrame(float[] mvpMatrix, int textureId) {
        synchronized (this) {
            // Draw order is the active stickers, then the cache layer, then the text layer.
            for (Sticker sticker : this.activeStickers) {
                sticker.drawFrame(mvpMatrix, textureId);
            }
        }
        if (this.cacheRendererEnabled) {
            this.cacheRenderer.drawFrame(mvpMatrix, textureId);
        }
        if (this.assetRendererEnabled) {
            this.assetRenderer.drawFrame(mvpMatrix, textureId);
        }
    }

    public void prepareFrame() {
        PreviewFragment previewFragment = EditorController.getInstance().getPreviewFragment();
        previewFragment.getGifView().getStickerView().refresh();
        if (this.cacheRendererEnabled) {
            // Both layers get the same full-frame points, (-1,-1) and (2,2), on every call.
            this.cacheRenderer.setTransformPoints(new float[]{-1.0f, -1.0f} , new float[]{2.0f, 2.0f} );
        }
        // The text layer is enabled only while the preview has text, and its bitmap is recaptured
        // on every call.
        if (previewFragment.hasText()) {
            this.assetRendererEnabled = true;
            this.assetRenderer.setBitmap(previewFragment.captureMeme());
            this.assetRenderer.setTransformPoints(new float[]{-1.0f, -1.0f}, new float[]{2.0f, 2.0f});
            return;
        }
        this.assetRendererEnabled = false;
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheRendererEnabled = enabled;
    }

    public void setCacheFrame(int frame) {
        this.cacheRenderer.setFrame(frame);
    }

    public void setStickerTime(int time) {
        List<Sticker> stickers = new ArrayList();
        // Iterates over a copy taken without the lock, so stickers added or removed during the
        // loop do not disturb the iteration.
        stickers.addAll(this.activeStickers);

        for (Sticker sticker : stickers) {
            sticker.setTime(time);
        }
    }

    public void setStickerCounter(int counter) {
        this.stickerCounter = counter;
    }

    public HashMap<String, StickerPack> loadStickerGroups(StickerType stickerType) {
        String folderPath = "";
        String previewPath = "";
        HashMap<String, StickerPack> groups = null;
        switch (stickerType) {
            case STICKER:
                groups = this.stickerGroups;
                folderPath = this.storageManager.getStickerPath();
                previewPath = "stickers";
                break;
            case GIF_STICKER:
                groups = this.gifGroups;
                folderPath = this.storageManager.getGifPath();
                previewPath = "gif";
                break;
        }
        // The map for the type is rebuilt from scratch on every call.
        groups.clear();

        File folder = new File(folderPath);
        if (folder.exists()) {
            File[] folders = folder.listFiles();
            if (folders != null && folders.length > 0) {
                for (int index=0; index<folders.length; index++) {
                    if(folders[index].isDirectory() && folders[index].listFiles().length > 0) {
                        // The first file in each folder is used as the group thumbnail; an empty
                        // folder (a failed download) has none and is skipped.
                        String thumbPath = folders[index].listFiles()[0].getAbsolutePath();
                        groups.put(folders[index].getName(), new StickerPack(folders[index].getName(), stickerType, GroupLocation.CACHE, thumbPath));
                    }
                }
            }
        }

        try {
            String[] asset = MvpApp.getInstance().getAssets().list(previewPath);
            if (asset != null && asset.length > 0) {
                for (int index=0; index<asset.length; index++) {
                    // An asset pack's thumbnail is the first entry listed in its folder; e.g.
                    // previewPath "stickers", pack "p" and first file "a.png" give
                    // "stickers/p/a.png".
                    String thumbPath = previewPath + File.separator + asset[index] + File.separator + MvpApp.getInstance().getAssets().list(previewPath + File.separator + asset[index])[0];
                    // An asset pack with the same name as a downloaded one replaces that entry but
                    // keeps its earlier position in the map.
                    groups.put(asset[index], new StickerPack(asset[index], stickerType, GroupLocation.ASSET, thumbPath));
                }
            }
        } catch (IOException e) {
            // An asset listing error is only printed; the packs found on disk are still returned.
            e.printStackTrace();
        }

        return groups;
    }

    public List<StickerGroup> loadStickerItems(String folderName, StickerType stickerType) {
        String folderPath = "";
        String previewPath = "";
        HashMap<String, List<StickerGroup>> itemCache = null;
        HashMap<String, StickerPack> groups = null;

        switch (stickerType) {
            case STICKER:
                itemCache = this.stickerItems;
                groups = this.stickerGroups;
                folderPath = this.storageManager.getStickerPath() + File.separator + folderName;
                previewPath = "stickers" + File.separator + folderName;
                break;
            case GIF_STICKER:
                itemCache = this.gifItems;
                groups = this.gifGroups;
                folderPath = this.storageManager.getGifPath() + File.separator + folderName;
                previewPath = "gif" + File.separator + folderName;
                break;
        }

        List<StickerGroup> items = itemCache.get(folderName);
        if (items != null) {
            return items;
        }

        // folderName must already be a key in the type's group map, which loadStickerGroups fills.
        GroupLocation location = groups.get(folderName).location;
        items = new ArrayList<>();

        if (location == GroupLocation.CACHE) {
            File folder = new File(folderPath);
            File[] gifs = folder.listFiles();

            // An empty or unreadable folder returns null and is not cached, so the next call looks
            // again.
            if (gifs == null || gifs.length == 0) {
                return null;
            }

            for (File gif : gifs) {
                // Only regular files become items; subfolders are skipped.
                if (gif.isFile()) {
                    String thumbPath = gif.getAbsolutePath();
                    items.add(new StickerGroup(thumbPath, location));
                }
            }
        } else if (location == GroupLocation.ASSET) {
            List<String> gifs = AssetUtils.listAssets(previewPath);

            if (gifs == null || gifs.isEmpty()) {
                return null;
            }

            for (String gif : gifs) {
                // Asset items keep a path relative to the assets root, such as "gif/p/x.gif",
                // along with their location.
                String thumbPath = previewPath + "/" + gif;
                items.add(new StickerGroup(thumbPath, location));
            }
        }

        itemCache.put(folderName, items);
        return items;
    }

    public void reloadStickerGroups(StickerType stickerType) {
        // Only the group map is rebuilt; cached item lists stay as they were.
        loadStickerGroups(stickerType);
    }
}
