/*
 * Shows one folder row: the folder's last path segment as its name, and a radio button that is
 * checked only when the folder is the current save path. Row clicks report the holder's position
 * to the listener. Long clicks and titles are ignored.
 */
package com.obbemex.gifmaker.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.ItemLongClickListener;
import com.obbemex.gifmaker.adapter.base.SimpleViewHolder;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.label.LabelItem;
import com.obbemex.gifmaker.util.AppConstants;
import com.obbemex.gifmaker.util.settings.PrefStore;

import java.io.File;

public class FolderViewHolder extends SimpleViewHolder {

  @BindView(R.id.txtFolderName) TextView mFolderName;
  @BindView(R.id.txtFolderCheckBox) RadioButton mFolderCheckBox;

  /**
   * Both objects are taken from the MvpApp singleton once, when the holder is created. The save
   * path itself is read again at every bind, so the check mark follows the current setting.
   */
  private PrefStore settings = MvpApp.getInstance().getPrefStore();
  private AppConfig resources = MvpApp.getInstance().getAppConfig();

  public FolderViewHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override public void bindTitle(Object title) {

  }

  @Override public void bindDetails(Object details) {
    if (details instanceof LabelItem) {
      final LabelItem item = (LabelItem) details;
      String path = item.getText();
      // For a path of /storage/Pictures/Gifs, slash points at the last separator and the name
      // shown is Gifs. With no separator, lastIndexOf returns -1 and the whole path is shown. The
      // item text must not be null.
      int slash = path.lastIndexOf(File.separator);
      mFolderName.setText(path.substring(slash+1, path.length()));
      // This is plain string equality, so a path that differs only by a trailing separator is not
      // checked. The else branch clears a mark a reused holder may carry from an earlier item.
      if (path.equals(settings.getString(resources.getString(R.string.app_setting_pref_savepath),
          AppConstants.PICTURES_PATH))) {
        mFolderCheckBox.setChecked(true);
      } else {
        mFolderCheckBox.setChecked(false);
      }
    }
  }

  @Override public void setOnItemClickListener(final ItemClickListener listener) {
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null && isPositionValid()) {
          listener.onItemClick(getPosition(), FolderViewHolder.this);
        }
      }
    });
  }

  @Override public void setOnItemLongClickListener(ItemLongClickListener listener) {
  }
}
