/*
 * Shows the image files named in the intent's "images" string-list extra as a three-column grid,
 * with a large preview and the file path of the selected image. currentPosition is the shared
 * index into images: item taps, delete and share all use it. Delete removes the file from disk and
 * from the list, then clamps the index. The activity closes once the last image is deleted. Share
 * passes the current path to ShareHelper.
 */
package com.obbemex.gifmaker.ui.imageviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.model.gif.GifItem;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.share.ShareHelper;
import com.obbemex.gifmaker.helper.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity implements ItemClickListener {

  @BindView(R.id.imageList) RecyclerView imageRecyclerView;
  @BindView(R.id.imageView) ImageView preview;
  @BindView(R.id.toolbar_done) ImageView deleteBtn;
  @BindView(R.id.toolbar_reversebtn) ImageView shareBtn;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.tvPath) TextView mTvPath;

  private SimpleListAdapter adapter;
  /**
   * The same list object is given to the adapter, so removals here are what setItems redisplays.
   */
  List<Object> images = new ArrayList<>();
  private int currentPosition;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_viewer);
    ButterKnife.bind(this);
    readIntentExtras();
    initView();
  }

  private void readIntentExtras() {
    images.clear();
    for (String file : getIntent().getStringArrayListExtra("images")) {
      // Each path is wrapped in a GifItem, and the path is read back later through getName.
      images.add(new GifItem(1, file, 0L));
    }
  }

  @Override protected void initView() {
    setSupportActionBar(mToolbar);
    AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    deleteBtn.setImageResource(R.drawable.ic_delete);
    shareBtn.setImageResource(R.drawable.ic_action_share);

    deleteBtn.setVisibility(View.VISIBLE);
    shareBtn.setVisibility(View.VISIBLE);

    adapter = new SimpleListAdapter(this, images, 20);
    adapter.setOnItemClickListener(this);

    imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3,
        GridLayoutManager.VERTICAL, false));
    imageRecyclerView.setAdapter(adapter);

    // Opening always starts at the first image.
    currentPosition = 0;
    showCurrentImage();
  }

  private void showCurrentImage() {
    String file = ((GifItem) images.get(currentPosition)).getName();
    Glide.with(this).load(new File(file)).into(preview);
    mTvPath.setText(file);
  }

  @Override public void onItemClick(int pos, RecyclerView.ViewHolder holder) {
    currentPosition = pos;
    showCurrentImage();
  }

  @OnClick(R.id.toolbar_done) void onDeleteClick() {
    String file = ((GifItem) images.get(currentPosition)).getName();
    File frameFile = new File(file);
    // Deletes the file only if it exists; the list entry is removed either way.
    if (frameFile.exists()) {
      frameFile.delete();
    }
    // Asks the media scanner to rescan the path so the system's media index drops the removed
    // file.
    MvpApp.getInstance().sendBroadcast(
        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(frameFile)));
    images.remove(currentPosition);
    adapter.setItems(images);
    if (images.size() == 0) {
      finish();
    } else {
      // Clamps the index after removal. With 3 images, deleting position 2 leaves a size of 2, so
      // the index moves to 1. Deleting position 0 keeps index 0, which now shows the image that
      // used to be second.
      if (currentPosition >= images.size()) currentPosition = images.size() - 1;
      showCurrentImage();
    }
  }

  @OnClick(R.id.toolbar_reversebtn) void onShareClick() {
    String file = ((GifItem) images.get(currentPosition)).getName();
    ShareHelper.shareFile(this, file);
  }
}
