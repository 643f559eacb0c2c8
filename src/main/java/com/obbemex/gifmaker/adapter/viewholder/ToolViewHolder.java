/*
 * Shows one EditorTool as an icon and a title and passes row taps to an ItemClickListener.
 * bindTitle stores the item as the row's tag, so code holding itemView can read the tool back.
 * bindDetails fills the two views only for EditorTool items.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.model.editor.EditorTool;

public class ToolViewHolder extends SimpleViewHolder {
  @BindView(R.id.toolIcon)
  public ImageView mIcon;

  @BindView(R.id.toolDesc)
  public TextView mDesc;

  public ToolViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void setOnItemClickListener(final ItemClickListener itemClickListener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap is forwarded only when a listener is set and isPositionValid passes.
        if (itemClickListener != null && isPositionValid()) {
          itemClickListener.onItemClick(getPosition(), ToolViewHolder.this);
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
    // The tag holds the bound object, of any type and unchecked, until the next bindTitle call.
    itemView.setTag(sectionItem);
  }

  @Override
  public void bindDetails(Object sectionItem) {
    // Other types leave the icon and the title unchanged.
    if (sectionItem instanceof EditorTool) {
      EditorTool item = (EditorTool) sectionItem;
      mIcon.setImageResource(item.getIconRes());
      mDesc.setText(item.getTitleRes());
    }
  }
}
