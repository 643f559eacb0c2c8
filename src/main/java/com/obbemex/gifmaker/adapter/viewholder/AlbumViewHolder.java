/*
 * Binds an Album to a row with a thumbnail, a name and an item count. The thumbnail is loaded from
 * the album's path with Glide, and the album type decides the loader and the plural string: 1 is
 * for photos, 0 for videos and 2 for GIFs. Video thumbnails use a frame decoder that is built once
 * per holder in the constructor, from Glide's shared bitmap pool.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.gif.Album;

import java.io.File;

public class AlbumViewHolder extends SimpleViewHolder {

    @BindView(R.id.imgAlbumThumb)
    public ImageView mAlbumThumb;
    @BindView(R.id.tvAlbumName)
    public TextView mAlbumName;
    @BindView(R.id.tvAlbumLength)
    public TextView mAlbumLength;

    /**
     * Reused by every video thumbnail load for this holder, so the decoder is not rebuilt on each
     * bind.
     */
    FileDescriptorBitmapDecoder videoThumbDecoder;
    BitmapPool bitmapPool;

    /**
     * Read from the application singleton when the holder is created; it supplies the plural
     * strings.
     */
    private AppConfig appConfig = MvpApp.getInstance().getAppConfig();

    public AlbumViewHolder(Context context, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);

        bitmapPool = Glide.get(context).getBitmapPool();
        // VideoBitmapDecoder takes a frame time in microseconds, so 1000 * 1000 asks for the frame
        // one second into the video. Frames are decoded as ARGB_8888 bitmaps.
        videoThumbDecoder = new FileDescriptorBitmapDecoder(new VideoBitmapDecoder(1000 * 1000), bitmapPool, DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void bindDetails(Object data) {
        if (data instanceof Album) {
            Album album = (Album) data;

            int len = album.getCount();

            String path = album.getPath();
            // With no path the method returns before any view is set, so a recycled row keeps the
            // thumbnail, count and name of its previous album.
            if (path == null) {
                return;
            }

            Uri thumbUri = Uri.fromFile(new File(path));
            switch (album.getType()) {
                case 1:
                    // Photos load at half the target size, are center-cropped, and are cached both
                    // as source and as result.
                    Glide.with(context).load(thumbUri)
                            .sizeMultiplier(0.5f)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mAlbumThumb);

                    // The count is passed twice, once to choose the plural form and once as the
                    // format argument. For a count of 1, the singular form is chosen and given the
                    // value 1.
                    mAlbumLength.setText(appConfig.getQuantityString(R.plurals.photo_quantity, len, len));
                    break;
                case 0:
                    // asBitmap with the video decoder turns the video file into a still frame for
                    // the thumbnail.
                    Glide.with(context).load(thumbUri)
                            .asBitmap()
                            .videoDecoder(videoThumbDecoder)
                            .into(mAlbumThumb);

                    mAlbumLength.setText(appConfig.getQuantityString(R.plurals.video_quantity, len, len));
                    break;
                case 2:
                    // asBitmap makes Glide show a still frame instead of playing the GIF in the
                    // thumbnail.
                    Glide.with(context).load(thumbUri)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mAlbumThumb);

                    mAlbumLength.setText(appConfig.getQuantityString(R.plurals.gif_quantity, len, len));
                    break;
                // Any other type code leaves both the thumbnail and the count unchanged, but the
                // name below is still set.
                default:
                    break;
            }

            mAlbumName.setText(album.getName());
        }
    }

    /**
     * Album rows have no title binding; the call does nothing.
     */
    @Override
    public void bindTitle(Object data) {

    }

    @Override
    public void setOnItemClickListener(final ItemClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && isPositionValid()) {
                    listener.onItemClick(getAdapterPosition(), AlbumViewHolder.this);
                }
            }
        });
    }

    /**
     * Long clicks are not handled; the argument is ignored.
     */
    @Override
    public void setOnItemLongClickListener(ItemLongClickListener longClickListener) {

    }
}
