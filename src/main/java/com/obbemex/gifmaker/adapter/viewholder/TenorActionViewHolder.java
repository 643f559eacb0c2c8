/*
 * Shows a ToolIcon as an action button and passes row taps to an ItemClickListener. bindDetails
 * sets the icon. On Lollipop or later it also gives the root view a ripple background taken from a
 * drawable resource; on older versions the background stays as the layout set it.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.toolicon.ToolIcon;

public class TenorActionViewHolder extends SimpleViewHolder {
  @BindView(R.id.actionIcon)
  public ImageView mIcon;

  @BindView(R.id.actionRoot)
  public View mRoot;

  public TenorActionViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void setOnItemClickListener(final ItemClickListener itemClickListener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap is forwarded with this holder only when a listener is set and isPositionValid
        // passes.
        if (itemClickListener != null && isPositionValid()) {
          itemClickListener.onItemClick(getPosition(), TenorActionViewHolder.this);
        }
      }
    });
  }

  @Override
  public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
    // do nothing
  }

  @Override
  public void bindTitle(Object sectionItem) {
    // do nothing
  }

  @Override
  public void bindDetails(Object sectionItem) {
    // Other item types leave the icon and the background unchanged.
    if (sectionItem instanceof ToolIcon) {
      ToolIcon item = (ToolIcon) sectionItem;
      mIcon.setImageResource(item.getIconRes());

      // Context.getDrawable and RippleDrawable are available only from API 21, hence the version
      // check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The cast requires button_ripple to resolve to a RippleDrawable, and the drawable is
        // fetched again on every bind.
        RippleDrawable rippleDrawable = (RippleDrawable) context.getDrawable(
            R.drawable.button_ripple);
        mRoot.setBackground(rippleDrawable);
      }
    }
  }
}
