/*
 * Manages the frames of the open document (EditorState's MovieTimeline) in a 4-column grid of
 * thumbnails loaded through a memory-only cache. Frames can be added through MediaTypeDialog and
 * GalleryActivity, removed by clicking, or reordered by dragging. Each change is recorded as a
 * LayerTask. onExecute reverses the recorded change and onUndo reapplies it, and both go through
 * insertFrames, removeFrames or moveFrame. The adapter always holds a copy of the timeline's
 * items, which is rebuilt after each change. The thumbnail loader is paused, flushed and closed in
 * step with the fragment lifecycle.
 */
package com.obbemex.gifmaker.ui.editor.fragment.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.bitmaploading.ImageUtils;
import com.obbemex.bitmaploading.ImageLoader;
import com.obbemex.bitmaploading.ImageCache.ImageCacheConfig;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.imageloader.ThumbnailLoader;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemMoveListener;
import com.obbemex.gifmaker.adapter.ReorderableListAdapter;
import com.obbemex.gifmaker.adapter.touch.DragStartListener;
import com.obbemex.gifmaker.adapter.touch.ItemTouchHelperCallback;
import com.obbemex.gifmaker.task.BaseTask;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.task.layer.LayerTask;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.model.CachedImage;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.ui.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.List;

public class ManageFragment extends EditorFragment implements ItemClickListener, DragStartListener, ItemMoveListener, MediaTypeDialog.OnMediaTypeSelectedListener {
    @BindView(R.id.imgExpand)
    ImageView expandBtn;
    @BindView(R.id.tvExpandDone)
    TextView mTxtExpandDone;
    @BindView(R.id.tvExpandCount)
    TextView mTxtTotalFrame;

    View manageView;
    MediaTypeDialog mediaTypeDialog;
    private ReorderableListAdapter adapter;
    private RecyclerView recyclerView;
    private ImageLoader thumbnailLoader;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Read once when the fragment is constructed; the other methods fetch the document from
     * EditorState each time.
     */
    private MovieTimeline editorFrames = EditorState.getInstance().getDocument();
    /**
     * A snapshot of the adapter items taken just before the gallery opens; its size marks where
     * newly added frames begin.
     */
    private List<Object> previousFrames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setupViews(View view) {
        setupThumbnailLoader();
        mTxtExpandDone.setText(R.string.app_common_label_add);
        updateFrameCount();
        recyclerView = view.findViewById(R.id.rvManage);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));

        List<Object> items = new ArrayList<>();
        // The adapter gets its own list, so changing it does not change the timeline directly.
        items.addAll(EditorState.getInstance().getDocument().getItems());
        adapter = new ReorderableListAdapter(getActivity(), items, 201, this, thumbnailLoader);
        adapter.setOnItemMoveListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int scrollState) {
                // Loading pauses only while a fling settles and only when
                // ImageUtils.hasHoneycomb() is false; any other scroll state resumes it.
                if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!ImageUtils.hasHoneycomb()) {
                        thumbnailLoader.setPauseWork(true);
                    }
                } else {
                    thumbnailLoader.setPauseWork(false);
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Drags are handled by an ItemTouchHelper on the adapter, and onStartDrag hands each drag
        // to it.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        mediaTypeDialog = new MediaTypeDialog(getActivity());
        mediaTypeDialog.setListener(this);
    }

    private void setupThumbnailLoader() {

        // The disk cache is turned off, so thumbnails live only in the memory cache sized at 0.25
        // by setMemCacheSizePercent.
        ImageCacheConfig config = new ImageCacheConfig(activity, "thumb_cache");
        config.setMemCacheSizePercent(0.25f);
        config.diskCacheEnabled = false;
        thumbnailLoader = new ThumbnailLoader(activity);
        thumbnailLoader.initImageCache(getChildFragmentManager(), config);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Frames may have changed while the fragment was away, so loading is re-enabled and both
        // the grid and the count are refreshed.
        thumbnailLoader.setExitTasksEarly(false);
        adapter.refresh();
        updateFrameCount();
    }

    @Override
    public void onPause() {
        // Pausing is cleared before exitTasksEarly is set, so queued thumbnail work is not left
        // waiting while it exits; the open dialog is also closed.
        if (mediaTypeDialog != null && mediaTypeDialog.isShowing())
            mediaTypeDialog.dismiss();
        thumbnailLoader.setPauseWork(false);
        thumbnailLoader.setExitTasksEarly(true);
        thumbnailLoader.flushCacheInBackground();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The loader is created only in setupViews, so it is null if the view was never created.
        if (thumbnailLoader != null) {
            thumbnailLoader.closeCacheInBackground();
        }
        super.onDestroy();
    }

    private void updateFrameCount() {
        int frames = EditorState.getInstance().getDocument().getItemCount();
        // The frame count serves both as the plural quantity and as the format argument.
        String text = MvpApp.getInstance().getAppConfig().getQuantityString(R.plurals.frame_quantity, frames, frames);
        mTxtTotalFrame.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the other panels, this inflates a fresh view on every call, so setupViews builds
        // a new loader, adapter and dialog each time.
        manageView = View.inflate(getContext(), R.layout.fragment_manage_dialog, null);
        ButterKnife.bind(this, manageView);
        setupViews(manageView);
        return manageView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the gallery request started in onMediaTypeSelected is
        // handled.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            List<Object> updateFrames = new ArrayList<>();
            updateFrames.addAll(EditorState.getInstance().getDocument().getItems());
            adapter.setItems(updateFrames);
            adapter.refresh();
            updateFrameCount();

            // New frames are taken to be appended after the old ones; for example, with 5 frames
            // before and 8 after, indices 5 to 7 are collected and the task records index 5.
            int startIndex = previousFrames.size();

            // No task is recorded when the frame count did not grow.
            if (updateFrames.size() > previousFrames.size()) {
                List<CachedImage> addedItems = new ArrayList<>();
                for (int i = startIndex; i <= updateFrames.size() - 1; i++) {
                    addedItems.add((CachedImage) updateFrames.get(i));
                }

                TaskManager.getInstance().addTask(new LayerTask(LayerTask.MODE_ADDED, startIndex, addedItems));
            }
        }
    }

    @OnClick(R.id.imgExpand)
    void onExpandClick() {
        editorActivity.onExpandClick(expandBtn);
    }

    @OnClick(R.id.tvExpandDone)
    void onAddClick() {
        if (mediaTypeDialog != null)
            mediaTypeDialog.show();

    }

    @Override
    protected boolean hasChanges() {
        return false;
    }

    @Override
    public boolean saveChanges2() {
        return true;
    }

    @Override
    public boolean discardChanges() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onMediaTypeSelected(MediaTypeDialog.MediaType mediaType) {

        // The limit comes from preferences, 150 by default; at or above it, a toast is shown and
        // the gallery does not open.
        int maxFrames = MvpApp.getInstance().getPrefStore().getInt(AppConfig.getString(R.string.app_setting_pref_maxframes), 150);
        if (editorFrames.getItemCount() >= maxFrames) {
            Toast.makeText(getActivity(), getString(R.string.app_common_warning_when_exceed_max_frame, maxFrames), Toast.LENGTH_SHORT).show();
            return;
        }

        // The mode is set before the gallery opens, and the snapshot below is taken before any
        // frames are added.
        EditorState.getInstance().setMode(EditorState.OpenMode.ADD_MORE_FRAME);

        previousFrames.clear();
        previousFrames.addAll(adapter.getItems());

        // All three cases open GalleryActivity with the same request code 100 and differ only in
        // the fragment_arg_media_type extra, so onActivityResult handles them alike.
        switch (mediaType) {
            case PHOTO:
                //open local photos
                Intent photoIntent = new Intent(getActivity(), GalleryActivity.class);
                photoIntent.putExtra("fragment_arg_media_type", 1);
                startActivityForResult(photoIntent, 100);
                break;
            case VIDEO:
                //open video
                Intent videoIntent = new Intent(getActivity(), GalleryActivity.class);
                videoIntent.putExtra("fragment_arg_media_type", 0);
                startActivityForResult(videoIntent, 100);
                break;
            case GIF:
                //open gif
                Intent gifIntent = new Intent(getActivity(), GalleryActivity.class);
                gifIntent.putExtra("fragment_arg_media_type", 2);
                startActivityForResult(gifIntent, 100);
                break;
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder) {

        //remove frame
        List<Object> updateFrames = new ArrayList<>();
        updateFrames.addAll(adapter.getItems());
        CachedImage deletedItem = (CachedImage) updateFrames.get(position);

        // The limit is checked against the timeline, not the adapter copy; with 2 or fewer frames,
        // nothing is removed.
        if (EditorState.getInstance().getDocument().getItemCount() <= 2) {
            //at least two frames must remain
            Toast.makeText(getActivity(), R.string.app_manage_warning, Toast.LENGTH_SHORT).show();
            return;
        }
        // The task and the count update happen only when the timeline actually dropped the item.
        if (EditorState.getInstance().getDocument().removeItem(deletedItem)) {
            List<CachedImage> list = new ArrayList<>();
            list.add(deletedItem);

            // The task keeps the position and the removed item, so executing it reinserts the item
            // at the same place.
            TaskManager.getInstance().addTask(new LayerTask(LayerTask.MODE_REMOVED, position, list));

            updateFrameCount();
        }

        // The adapter then receives a fresh copy without the clicked entry.
        updateFrames.remove(position);
        adapter.setItems(updateFrames);
    }

    void insertFrames(int position, List<CachedImage> items) {
        final MovieTimeline timeline = EditorState.getInstance().getDocument();
        //insertItem in revert to keep order
        for (int i = items.size() - 1; i >= 0; i--) {
            // Inserting each item at the same index from last to first keeps their order: [A, B]
            // at 3 puts B at 3, then A at 3 pushes B to 4.
            timeline.insertItem(items.get(i), position);
        }

        final List<Object> updateFrames = new ArrayList<>();
        updateFrames.addAll(EditorState.getInstance().getDocument().getItems());
        adapter.setItems(updateFrames);
    }

    void removeFrames(int position, List<CachedImage> items) {
        final MovieTimeline timeline = EditorState.getInstance().getDocument();
        // Items are removed from the timeline by item, not by index, and the adapter is then
        // rebuilt from the result.
        for (CachedImage item : items) {
            timeline.removeItem(item);
        }

        final List<Object> updateFrames = new ArrayList<>();
        updateFrames.addAll(EditorState.getInstance().getDocument().getItems());
        adapter.setItems(updateFrames);
    }

    @Override
    public boolean onExecute(BaseTask task) {

        if (task instanceof LayerTask) {
            LayerTask layerTask = (LayerTask) task;
            // MODE_ADDED removes on execute and re-inserts on undo; MODE_REMOVED does the
            // opposite.
            if (layerTask.getMode() == LayerTask.MODE_ADDED) {
                //remove the frames of the task
                removeFrames(layerTask.getLayerIndex(), layerTask.getLayers());
            } else if (layerTask.getMode() == LayerTask.MODE_REMOVED) {
                //re-insert the frames of the task
                insertFrames(layerTask.getLayerIndex(), layerTask.getLayers());
            } else if (layerTask.getMode() == LayerTask.MODE_MOVED) {
                //item move
                moveFrame(layerTask.getEndIndex(), layerTask.getStartIndex());

                // moveFrame only changes the timeline, so the moved case has to rebuild the
                // adapter copy itself.
                final List<Object> updateFrames = new ArrayList<>();
                updateFrames.addAll(EditorState.getInstance().getDocument().getItems());
                adapter.setItems(updateFrames);
            }

            // The count is refreshed for every LayerTask mode.
            updateFrameCount();
        }

        return true;
    }

    @Override
    public boolean onUndo(BaseTask task) {
        if (task instanceof LayerTask) {
            LayerTask layerTask = (LayerTask) task;
            if (layerTask.getMode() == LayerTask.MODE_ADDED) {
                //re-insert the frames of the task
                insertFrames(layerTask.getLayerIndex(), layerTask.getLayers());
            } else if (layerTask.getMode() == LayerTask.MODE_REMOVED) {
                //remove the frames of the task
                removeFrames(layerTask.getLayerIndex(), layerTask.getLayers());
            } else if (layerTask.getMode() == LayerTask.MODE_MOVED) {
                //item move
                moveFrame(layerTask.getStartIndex(), layerTask.getEndIndex());

                // The timeline is moved back to the end index, so the adapter copy must be rebuilt
                // here too.
                final List<Object> updateFrames = new ArrayList<>();
                updateFrames.addAll(EditorState.getInstance().getDocument().getItems());
                adapter.setItems(updateFrames);
            }

            updateFrameCount();
        }
        return true;
    }

    private void moveFrame(final int originalPosition, final int newPosition) {
        // Only the timeline is reordered here; the adapter list is left untouched.
        EditorState.getInstance().getDocument().moveItem(originalPosition, newPosition);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The timeline follows the drag; the recorded LayerTask(from, to) lets onExecute move the
        // frame from the end index back to the start index.
        moveFrame(fromPosition, toPosition);

        TaskManager.getInstance().addTask(new LayerTask(fromPosition, toPosition));
    }
}
