/*
 * Previews a font by applying it to a sample text view. The item must be a FontItem holding an
 * asset path, and a click anywhere on the row reports the adapter position.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.font.FontItem;

public class FontViewHolder extends SimpleViewHolder {
  @BindView(R.id.fontSample) public TextView mFontTextView;

  public FontViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override public void bindTitle(Object title) {

  }

  @Override public void bindDetails(Object details) {
    // Details of any other type leave the previous typeface in place.
    if (details instanceof FontItem) {
      final FontItem item = (FontItem) details;
      // The typeface is built from the assets on every bind, not cached. Typeface.createFromAsset
      // throws a RuntimeException when the path names no font asset.
      Typeface tf = Typeface.createFromAsset(context.getAssets(), item.getPath());
      mFontTextView.setTypeface(tf);
    }

  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), FontViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
