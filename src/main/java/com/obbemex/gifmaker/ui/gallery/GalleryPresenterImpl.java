/*
 * Loads the picked gallery images into the shared editor document as preview bitmaps of one common
 * size. When the editor opens in CREATE_NEW mode, the presenter first clears the document, listens
 * to the data manager and starts its processing. In other modes, and on refresh, it starts a
 * ThumbnailLoadTask directly. That task takes the view's items on the main thread and picks a
 * preview size on a background thread. It then decodes, rotates and letterboxes each image to that
 * size, caches it in the data manager and reports progress, and finally adds the paths to the
 * document. loadTask is the shared handle that keeps a second task from starting while one is
 * pending.
 */
package com.obbemex.gifmaker.ui.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import android.os.AsyncTask;
import com.obbemex.bitmaploading.BitmapUtils;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.data.DataManager;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.AppConstants;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public class GalleryPresenterImpl<V extends GalleryView> extends BasePresenter<V>
        implements DataManager.DataListener, GalleryPresenter<V> {
    private DataManager dataManager = MvpApp.getInstance().getDataManager();
    /**
     * Document held by the EditorState singleton, so changes here are seen by every screen that
     * reads it.
     */
    private MovieTimeline editorModel = EditorState.getInstance().getDocument();
    private ThumbnailLoadTask loadTask;
    private EditorState editorState = EditorState.getInstance();

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask's documented ordering makes
     * the background writes visible there.
     */
    private int previewWidth = 0, previewHeight = 0;

    public GalleryPresenterImpl() {
    }

    private void register() {
        dataManager.addListener(this);
    }

    @Override
    public void startProcessing() {
        if (editorState.getMode() == EditorState.OpenMode.CREATE_NEW) {
            editorModel.clear();
            // Listens only while its own processing runs, so presenters of closed galleries stay out.
            register();
            dataManager.startProcessing();
        } else {
            startLoading();
        }
    }

    @Override
    public void cancelProcessing() {
        // Nulling the field after cancel(true) lets a later start create a fresh task.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // Only CREATE_NEW registered the listener and started the data manager, so only that mode
        // undoes them.
        if (editorState.getMode() == EditorState.OpenMode.CREATE_NEW) {
            editorModel.clear();
            dataManager.removeListener(this);
            dataManager.cancelProcessing();
        }
    }

    @Override
    public void onRefresh() {
        dataManager.removeListener(this);
        startLoading();
    }


    private void startLoading() {
        // run() is called directly, not start(), so no new thread runs; it only posts to the main
        // looper, where AsyncTask.execute has to be called.
        new ThumbnailStarter().run();
    }

    /**
     * 获取图片的目标大小
     * 如果没有图片，使用默认大小
     * 如果所有图片的长宽都一样，统一使用该长宽
     * 如果有部分不一样，有横图时使用横向预设大小，否则使用纵向预设大小
     */
    private int[] computeTargetSize() {
        List<Object> imagePaths;
        imagePaths = getView()
                .getItems();
        // An empty list yields 640x360 without reading any item.
        if (imagePaths.isEmpty())
            return new int[]{640, 360};

        int[] targetSize = new int[2]; // width, height
        boolean hasDifferentSize = false;

        // Each item's dimensions are replaced in place with its rotated and capped size, so the
        // comparisons below use display sizes. For example, if the cap were 1000, a 4000x3000
        // image tagged ROTATE_90 becomes 750x1000 with scale 4.0.
        for (GifItem item : (List<GifItem>) (Object) imagePaths) {
            readOrientationAndScale(item);
        }

        int[] size = ((GifItem) imagePaths.get(0)).getDimensions();

        for (int i = 1; i < imagePaths.size(); i++) {
            int[] curSize = ((GifItem) imagePaths.get(i)).getDimensions();
            if (curSize[0] != size[0] || curSize[1] != size[1]) {
                hasDifferentSize = true;
                break;
            }
        }

        if (!hasDifferentSize) {
            targetSize[0] = size[0];
            targetSize[1] = size[1];
            return targetSize;
        }

        boolean hasLandscape = false;
        for (Object object : imagePaths) {
            int[] curSize = ((GifItem) object).getDimensions();
            // Strict comparison, so square images do not count as landscape.
            if (curSize[0] > curSize[1]) {
                hasLandscape = true;
                break;
            }
        }

        if (hasLandscape) {
            targetSize[0] = AppConstants.SIZE_LANDSCAPE[0];
            targetSize[1] = AppConstants.SIZE_LANDSCAPE[1];
        } else {
            targetSize[0] = AppConstants.SIZE_PORTRAIT[0];
            targetSize[1] = AppConstants.SIZE_PORTRAIT[1];
        }

        return targetSize;
    }

    private void readOrientationAndScale(GifItem item) {
        // Read orientation
        int[] curSize = item.getDimensions();
        int orientation, width = curSize[0], height = item.getDimensions()[1];
        try {
            // The item name is used as the file path for the EXIF read.
            ExifInterface exif = new ExifInterface(item.getName());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                default:
                case ExifInterface.ORIENTATION_NORMAL:
                    // Normal and unrecognised tags both become ORIENTATION_UNDEFINED, which is 0
                    // in ExifInterface, so rotating by the stored position later turns nothing.
                    orientation = ExifInterface.ORIENTATION_UNDEFINED;
            }
            if (orientation == 90 || orientation == 270) {
                // swap
                int t = height;
                height = width;
                width = t;
            }
        } catch (Exception e) {
            // On any read failure the width and height stay unswapped and no rotation is recorded.
            orientation = ExifInterface.ORIENTATION_UNDEFINED;
            e.printStackTrace();
        }

        int maxSize = width > height ? width : height;
        int maxImageSize = AppConstants.getMaxImageSize();
        // Scale is set only when the longer side exceeds the cap; integer division truncates the
        // shorter side.
        if (maxSize > maxImageSize) {
            float scale = 1.0f * maxSize / maxImageSize;
            item.setScale(scale);
            if (width > height) {
                height = height * maxImageSize / width;
                width = maxImageSize;
            } else {
                width = width * maxImageSize / height;
                height = maxImageSize;
            }
        }

        // Position stores degrees (90, 180, 270) or ORIENTATION_UNDEFINED, and it is read back by
        // loadBitmap.
        item.setDimensions(width, height);
        item.setPosition(orientation);
    }


    private Bitmap loadBitmap(GifItem item, int width, int height) {
        Bitmap bitmap;
        String path = item.getName();

        int w, h;
        // Undoes the swap made in readOrientationAndScale, so decoding asks for the size as stored
        // in the file.
        if (item.getPosition() == 90 || item.getPosition() == 270) {
            w = item.getDimensions()[1];
            h = item.getDimensions()[0];
        } else {
            w = item.getDimensions()[0];
            h = item.getDimensions()[1];
        }

        bitmap = BitmapUtils.decodeScaledBitmap(path, w, h, item.getScale(),
                AppConstants.BITMAP_CONFIG);

        if (item.getScale() != 0) {
            // the given image has scaled
            Matrix m = new Matrix();
            m.postRotate(item.getPosition());
            // Rotates by the stored degrees, with filtering for a smoother result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        // Any remaining size difference is resolved by fitting and centering inside the preview
        // canvas.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = scaleBitmap(bitmap, width, height);
        }

        return bitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // Non-positive targets or a null bitmap return the input unchanged.
        if (newHeight <= 0 || newWidth <= 0 || bitmap == null) {
            return bitmap;
        }

        final int bmpWidth = bitmap.getWidth();
        final int bmpHeight = bitmap.getHeight();
        final float widthScale = (float) newWidth / bmpWidth;
        final float heightScale = (float) newHeight / bmpHeight;
        int width, height;
        // Fits by width first and falls back to height if the result overflows. For example,
        // 600x800 into 640x360 gives 640x853, too tall, so the image is refit to 270x360.
        width = (int) Math.floor(bmpWidth * widthScale);
        height = (int) Math.floor(widthScale * bmpHeight);

        if (width > newWidth || height > newHeight) {
            // if scaled image is too large ...
            width = (int) Math.floor(bmpWidth * heightScale);
            height = (int) Math.floor(heightScale * bmpHeight);
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

        // A new ARGB_8888 bitmap starts fully transparent, so the bands left uncovered stay
        // transparent.
        Bitmap bmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint p = new Paint();
        p.setFilterBitmap(true);
        float xBmp = (float) width / height;
        float xCan = (float) newWidth / newHeight;

        // The image is centred on the axis with room to spare. For 270x360 on 640x360, x is
        // (640-270)/2 = 185 and y is 0. For 800x600 fit to 640x480 on 640x640, x is 0 and y is 80.
        float x = xBmp >= xCan ? 0 : (newWidth - width) / 2.0f;
        float y = xBmp < xCan ? 0 : (newHeight - height) / 2.0f;
        canvas.drawBitmap(bitmap, x, y, p);

        // Recycles the intermediate scaled bitmap once it has been drawn onto the canvas.
        bitmap.recycle();
        return bmp;
    }

    /**
     * Progress is a percentage, index is the zero-based item just finished, and total is the item
     * count.
     */
    private class ProgressInfo {
        public int index;
        public int total;
        public int progress;

        ProgressInfo(int progress, int index, int total) {
            this.progress = progress;
            this.index = index;
            this.total = total;
        }

    }

    private class ThumbnailLoadTask extends AsyncTask<Void, ProgressInfo, Void> {
        private List<Object> items;
        int itemCount;

        @Override
        protected void onProgressUpdate(ProgressInfo[] progressInfo) {
            updateProgress(progressInfo);
        }

        ThumbnailLoadTask() {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread, so the view's list is read before any background work
            // starts.
            items = getView()
                    .getItems();
            itemCount = items.size();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (editorState.getMode() == EditorState.OpenMode.CREATE_NEW) {
                int[] targetSize = computeTargetSize();
                previewWidth = targetSize[0];
                previewHeight = targetSize[1];
            } else {
                // In edit modes the document's source size carries the stored preview width and
                // height.
                previewWidth = editorModel.getSourceWidth();
                previewHeight = editorModel.getSourceHeight();
            }

            for (int i = 0; i < itemCount; i += 1) {
                GifItem item = (GifItem) items.get(i);
                Bitmap bmp = loadBitmap(item, previewWidth, previewHeight);
                // bmp is recycled right after cacheBitmap returns, so anything the cache keeps
                // must not depend on this object staying usable.
                dataManager.cacheBitmap(item.getName(), bmp);
                bmp.recycle();

                // With 3 items this reports 33, 66 and 100.
                int progress = 100 * (i + 1) / itemCount;
                publishProgress(new ProgressInfo(progress, i, itemCount));
            }

            return null;
        }

        protected void updateProgress(ProgressInfo[] p) {
            // Each publishProgress call passes exactly one ProgressInfo, so only the first element
            // matters.
            ProgressInfo pi = p[0];
            getView().showProgress(pi.progress, pi.index, pi.total);
        }


        @Override
        protected void onPostExecute(Void result) {
            // Clearing the handle lets the next ThumbnailStarter create a new task.
            loadTask = null;
            // Re-reads the view's items rather than the snapshot taken in onPreExecute.
            List<Object> imagePathList = getView()
                    .getItems();
            for (int i = 0; i < imagePathList.size(); i += 1) {
                String path = ((GifItem) imagePathList.get(i)).getName();
                editorModel.addItem(new CachedImage(path));
            }

            // Adding frames keeps the document's existing source size; other modes store the new
            // preview size.
            if (editorState.getMode() == EditorState.OpenMode.ADD_MORE_FRAME) {
                getView().onFramesAdded();
            } else {
                // The preview size is saved as the source size, where edit modes read it back.
                editorModel.setSourceWidth(previewWidth);
                editorModel.setSourceHeight(previewHeight);
                getView().showEditor();
            }
        }
    }

    private class ThumbnailStarter extends Thread {
        private Handler mainHandler;

        ThumbnailStarter() {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            // The TimerTask serves only as a Runnable posted to the main thread.
            mainHandler.post(new TimerTask() {
                @Override
                public void run() {
                    // Skips starting while an earlier task has not finished or been cancelled.
                    if (loadTask == null) {
                        loadTask = new ThumbnailLoadTask();
                        loadTask.execute((Void) null);
                    }
                }
            });
        }
    }
}
