/*
 * Builds a fixed list of six candidate folder paths and shows it in a RecyclerView. A tap stores
 * the tapped path in the app's preference store and closes the screen with RESULT_OK. Leaving
 * through the toolbar's navigation button stores nothing and sets no result, so the caller gets
 * the default cancelled result.
 */
package com.obbemex.gifmaker.ui.setting.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.label.LabelItem;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the folder new GIFs and videos are saved to; the choice is stored under the
 * save path setting and the screen ends with RESULT_OK.
 */
public class FolderListActivity extends BaseActivity implements ItemClickListener {

    /**
     * Kept so onItemClick can read back the item at the tapped position.
     */
    private SimpleListAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        initView();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_activity_title_folders);

        // Built from getFolders. Positions passed to onItemClick index into this same adapter's
        // items.
        folderAdapter = new SimpleListAdapter(this, getFolders(), 19);
        folderAdapter.setOnItemClickListener(this);
        RecyclerView rvFolder = findViewById(R.id.rvFolder);
        rvFolder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFolder.setAdapter(folderAdapter);
    }

    /**
     * The app's own folders and the device's public picture, camera, movie and download folders.
     */
    private List<Object> getFolders() {
        // Screen order is the two app paths from AppConstants, then Pictures, DCIM, Movies and
        // Downloads on shared storage. Paths are listed whether or not the folders exist.
        List<Object> folders = new ArrayList<>();
        folders.add(new LabelItem(AppConstants.PICTURES_PATH));
        folders.add(new LabelItem(AppConstants.APP_DIR_PATH));
        String[] types = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};
        for (String type : types) {
            // getExternalStoragePublicDirectory only builds the path and does not create the
            // folder.
            folders.add(new LabelItem(Environment.getExternalStoragePublicDirectory(type).getAbsolutePath()));
        }
        return folders;
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // Every item is a LabelItem holding the full path as its text, so that text is what gets
        // saved.
        String path = ((LabelItem) folderAdapter.getItems().get(position)).getText();
        // The key is the save path string resource, so code reading the setting must use the same
        // resource.
        MvpApp.getInstance().getPrefStore().putString(getString(R.string.app_setting_pref_savepath), path);
        // RESULT_OK is set only here, after the new path has been written.
        setResult(RESULT_OK);
        finish();
    }
}
