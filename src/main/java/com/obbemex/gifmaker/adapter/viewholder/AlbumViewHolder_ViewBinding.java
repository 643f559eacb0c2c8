/*
 * Finds the thumbnail, name and count views by id in the given root view and assigns them to the
 * album holder's fields; unbind sets all three to null. Each lookup throws if the view is missing
 * or has the wrong type. After unbinding, the holder's view fields must not be used.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.gifmaker.R;

public class AlbumViewHolder_ViewBinding implements Unbinder {
  private AlbumViewHolder target;

  public AlbumViewHolder_ViewBinding(AlbumViewHolder target, View source) {
    this.target = target;

    target.mAlbumThumb = Utils.findRequiredViewAsType(source, R.id.imgAlbumThumb, "field 'mAlbumThumb'", ImageView.class);
    target.mAlbumName = Utils.findRequiredViewAsType(source, R.id.tvAlbumName, "field 'mAlbumName'", TextView.class);
    target.mAlbumLength = Utils.findRequiredViewAsType(source, R.id.tvAlbumLength, "field 'mAlbumLength'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumThumb = null;
    target.mAlbumName = null;
    target.mAlbumLength = null;
  }
}
