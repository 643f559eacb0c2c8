/*
 * Lists the languages supplied by LanguageFactory in a vertical list. Tapping one stores its code
 * through LocaleHelper, then refreshes the screen. On Android M and later the activity is
 * recreated; on older versions the title and list are reloaded in place. Leaving by the back key
 * or the toolbar navigation relaunches the app so the new locale applies across it.
 */
package com.obbemex.gifmaker.ui.languages;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.adapter.ItemClickListener;
import com.obbemex.gifmaker.adapter.SimpleListAdapter;
import com.obbemex.gifmaker.helper.LocaleHelper;
import com.obbemex.gifmaker.model.language.LanguageFactory;
import com.obbemex.gifmaker.model.language.LanguageItem;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.helper.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class LanguagesActivity extends BaseActivity implements ItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvLang)
    RecyclerView mRvLang;

    SimpleListAdapter adapter;
    /**
     * One list object is shared with the adapter, so clearing and refilling it followed by
     * notifyDataSetChanged is enough to refresh the list.
     */
    List<Object> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void initView() {
        setSupportActionBar(mToolbar);
        AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartApp();
            }
        });

        // The title is set from a string resource so that it follows the current locale.
        TextView tvTitle = mToolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.app_activity_title_languages);

        languages.clear();
        languages.addAll(LanguageFactory.getLanguages());

        adapter = new SimpleListAdapter(this, languages, 6);
        adapter.setOnItemClickListener(this);

        mRvLang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvLang.setAdapter(adapter);
    }

    /**
     * Used below Android M in place of recreate: it rereads the title and the language entries
     * under the new locale without rebuilding the activity.
     */
    private void reloadLanguages() {
        TextView tvTitle = mToolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(R.string.app_activity_title_languages);

        languages.clear();
        languages.addAll(LanguageFactory.getLanguages());

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the app is relaunched.
        super.onBackPressed();
        restartApp();
    }

    // Relaunches the app so the chosen language takes effect everywhere
    private void restartApp() {
        Intent intent = this.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(this.getBaseContext().getPackageName());
        // CLEAR_TOP removes activities above the launcher activity if it is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onItemClick(int pos, RecyclerView.ViewHolder holder) {
        // pos indexes the adapter's items, which are the LanguageItem entries loaded in initView.
        LocaleHelper.setLocale(this, ((LanguageItem) (adapter.getItems().get(pos))).getCode());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recreate();
        } else {
            reloadLanguages();
        }
    }
}
