/*
 * Renders a quick-tool tile with an icon, a title and a pro badge, and passes taps on the whole
 * row to an ItemClickListener. bindDetails takes a QuickTool and hides the badge when
 * isToolAvailable returns true, showing it otherwise. The constructor reads the preference store
 * and the app config from the MvpApp singleton.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.model.quicktool.QuickTool;
import com.obbemex.gifmaker.util.settings.PrefStore;

public class QuickToolViewHolder extends SimpleViewHolder {
  @BindView(R.id.tvPro)
  View mTvPro;
  @BindView(R.id.mainIcon)
  public ImageView mMainIcon;

  @BindView(R.id.mainDesc)
  public TextView mMainDesc;

  @BindView(R.id.mainRoot)
  public View mRootView;

  private PrefStore prefStore;
  private AppConfig appConfig;

  public QuickToolViewHolder(Context context, View itemView) {
    super(context, itemView);
    // MvpApp.getInstance() must already be set up when a holder is built.
    prefStore = MvpApp.getInstance().getPrefStore();
    appConfig = MvpApp.getInstance().getAppConfig();
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void setOnItemClickListener(final ItemClickListener itemClickListener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap is dropped when no listener is set or isPositionValid fails, so a null listener
        // does no harm.
        if (itemClickListener != null && isPositionValid()) {
          itemClickListener.onItemClick(getPosition(), QuickToolViewHolder.this);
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
    if (sectionItem instanceof QuickTool) {
      QuickTool item = (QuickTool) sectionItem;

      // Example: tool 14 not purchased gives false, so the badge is VISIBLE. Tool 13 gives true,
      // so the badge is GONE and takes no layout space.
      mTvPro.setVisibility(isToolAvailable(item.getId()) ? View.GONE : View.VISIBLE);
      mMainIcon.setImageResource(item.getIconRes());
      mMainDesc.setText(item.getTitleRes());
    }
  }

  // only tool 14 (GIF to image) depends on a purchase
  private boolean isToolAvailable(int toolId) {
    // Cases 13 and 15 return the same value as the default. PurchaseManager is asked again each
    // time a tile is bound, and nothing is cached here.
    switch (toolId) {
      case 13:
      case 15:
        return true;
      case 14:
        return PurchaseManager.getInstance().isPurchased("gif_to_image");
      default:
        return true;
    }
  }
}
