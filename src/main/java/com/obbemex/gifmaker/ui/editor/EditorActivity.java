/*
 * Hosts the GIF editor: a preview fragment in containerGIF and the selected tool's fragment in
 * containerEditor, under a toolbar with back, done, undo and redo. The EditorController singleton
 * drives tool changes through onItemSelected, and the timeline comes from the EditorState
 * singleton; an empty timeline closes the screen at once. On the preview tool, done opens the
 * export dialog. onExport then runs a GifExporter on an io thread, reports progress in a dialog,
 * and opens ShareActivity with the resulting path. Undo and redo are gated by the "undo_redo"
 * purchase. Draw and erase tools keep their own history, while other tools use the shared
 * TaskManager stack.
 */
package com.obbemex.gifmaker.ui.editor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.controller.EditorController;
import com.android.billingclient.api.Purchase;
import com.obbemex.gifmaker.external.advertising.nativead.NativeAdController;
import com.obbemex.gifmaker.external.billing.AdManager;
import com.obbemex.gifmaker.external.billing.PurchaseListener;
import com.obbemex.gifmaker.external.dialog.ExportSettingDialog;
import com.obbemex.gifmaker.external.dialog.ProgressDialogWrapper;
import com.obbemex.gifmaker.external.billing2.PurchaseManager;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.model.editor.EditorTool;
import com.obbemex.gifmaker.model.editor.EditorToolCatalog;
import com.obbemex.gifmaker.task.TaskManager;
import com.obbemex.gifmaker.ui.base.BaseActivity;
import com.obbemex.gifmaker.ui.editor.external.export.GifExporter;
import com.obbemex.gifmaker.ui.editor.external.export.GifExporterFactory;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.editor.fragment.effect.ShaderBuilder;
import com.obbemex.gifmaker.ui.editor.fragment.erase.EraseFragment;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.StickerManager;
import com.obbemex.gifmaker.ui.editor.fragment.sticker.draw.DrawFormatFragment;
import com.obbemex.gifmaker.ui.editor.model.ExportParameter;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.ui.gallery.anim.ResizeAnimation;
import com.obbemex.gifmaker.ui.share.ShareActivity;
import com.obbemex.gifmaker.util.Logger;
import com.obbemex.gifmaker.util.dialog.PromoDialog;
import com.obbemex.gifmaker.util.dialog.PromoDialogListener;
import com.obbemex.gifmaker.util.settings.PrefStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EditorActivity extends BaseActivity implements DialogInterface.OnCancelListener, Animation.AnimationListener,
                                                            PromoDialogListener, EditorController.Listener, PurchaseListener,
                                                            ExportSettingDialog.ExportListener, TaskManager.Listener,
                                                            GifExporter.ExportListener {

  @BindView(R.id.containerEditor)
  FrameLayout mEditorContainer;
  @BindView(R.id.containerGIF)
  FrameLayout mPreviewContainer;
  @BindView(R.id.toolbar_back)
  ImageView mToolbarBack;
  @BindView(R.id.toolbar_done)
  ImageView mToolbarDone;

  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.adContainer)
  ViewGroup mAdContainer;
  /**
   * A tool chosen while the editor panel is expanded; it is held until the collapse animation ends
   * and then applied in onAnimationEnd.
   */
  EditorTool pendingPage;

  @BindView(R.id.toolbar_redo)
  ImageView redoButton;

  @BindView(R.id.toolbar_undo)
  ImageView undoButton;
  /**
   * The expand toggle view last clicked, kept so onItemSelected can collapse the panel through the
   * same control.
   */
  View expandedView;

  private PrefStore session = MvpApp.getInstance().getPrefStore();
  private int savedIndex = 0;
  private int savedOffset = 0;
  /**
   * True while containerEditor is in its enlarged state; onExpandClick flips it on each call.
   */
  private boolean expanded;

  private ExportSettingDialog exportDialog;
  private ProgressDialogWrapper progressDialog;
  private EditorTool currentPage;
  private GifExporter exporter;
  private MovieTimeline document;

  private EditorController editorController;
  private TaskManager undoManager;
  private AdManager iapHelper;
  private PromoDialog undoDialog;

  private NativeAdController adHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keep the soft keyboard hidden when the editor opens
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    setContentView(R.layout.activity_editor);
    ButterKnife.bind(this);

    // The controller and sticker manager are process-wide singletons, so they are reset every time
    // the editor is created.
    editorController = EditorController.getInstance();
    editorController.setListener(this);
    editorController.reset();
    StickerManager.getInstance().reset();

    initPlaceholders();
    initView();

    loadAd();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Brings the export progress dialog back after onPause dismissed it, if showIfNeeded finds it
    // should be visible.
    progressDialog.showIfNeeded();
  }

  @Override
  protected void onPause() {
    progressDialog.dismiss();
    super.onPause();
  }

  void navigateBack() {
    // Back on the preview tool leaves the editor; on any other tool, the tool's fragment decides
    // through confirmExit.
    if (currentPage.getType() == EditorToolCatalog.TOOL_EDITOR) {
      finish();
    } else {
      currentPage.getFragment().confirmExit();
    }
  }

  @Override
  protected void initView() {
    undoManager = TaskManager.getInstance();
    // The undo stack is a singleton, so it is emptied here to keep earlier sessions' tasks from
    // applying to this timeline.
    undoManager.clear();
    undoManager.setListener(this);

    iapHelper = new AdManager(this, this);
    expanded = false;
    document = EditorState.getInstance().getDocument();
    // With no frames there is nothing to edit: a toast is shown, the activity finishes, and the
    // early return skips all fragment and dialog setup.
    if (document.getItemCount() <= 0) {
      Toast.makeText(this, R.string.app_error_common, Toast.LENGTH_SHORT).show();
      finish();
      return;
    }

    AppConfig.setNavigationClickListener(this, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        navigateBack();
      }
    });

    ShaderBuilder.getInstance().reset();

    // The preview fragment is put in place before TOOL_EDITOR is selected, so the preview tool has
    // its view container.
    getSupportFragmentManager().beginTransaction().replace(R.id.containerGIF, editorController.getPreviewFragment()).commit();
    // TOOL_EDITOR is the type of the preview tool
    editorController.selectItem(EditorToolCatalog.TOOL_EDITOR);

    // A max of 100 matches the percent value passed to onExportProgress.
    progressDialog = new ProgressDialogWrapper(this, getString(R.string.app_common_label_saving), 100, ProgressDialog.STYLE_HORIZONTAL);
    // Cancelling the progress dialog reaches onCancel, which stops the exporter.
    progressDialog.getDialog().setOnCancelListener(this);

    exportDialog = new ExportSettingDialog(this);
    exportDialog.setExportListener(this);

    // Registers the preview fragment as an observer of the timeline so it can react to changes in
    // the document.
    document.addObserver(editorController.getPreviewFragment());

    undoButton.setVisibility(View.VISIBLE);
    redoButton.setVisibility(View.VISIBLE);

    // If undo is owned, both buttons start disabled because the stack was just cleared. If it is
    // not owned, they stay enabled so a tap can open the purchase prompt.
    boolean collected = PurchaseManager.getInstance().isPurchased("undo_redo");
    setButtonDisabled(undoButton, collected);
    setButtonDisabled(redoButton, collected);
    mPreviewContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a new size is synced: the sync lays the container out again, which calls back here.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) EditorController.getInstance().getPreviewFragment().syncFrameView();
      }
    });

    // The positive button of this prompt starts the "undo_redo" purchase in onPositiveClick.
    undoDialog = new PromoDialog(
        this,
        getString(R.string.app_dialog_undo_title),
        getString(R.string.app_dialog_undo_message),
        getString(R.string.app_dialog_undo_negative),
        getString(R.string.app_dialog_undo_positive),
        this
    );
  }

  private void loadAd() {
    adHelper = new NativeAdController(
        this,
        mAdContainer,
        "YOUR_FACEBOOK_PLACEMENT_ID",
        R.layout.ad_native_editor,
        "ca-app-pub-0000000000000000/0000000000"
    );

    adHelper.loadAdWithPriority(2, null);
  }

  @Override
  protected void onStop() {
    // Playback is stopped when the screen leaves view; onDestroy stops it again through the
    // fragment.
    editorController.getPreviewView().stop();
    Logger.logDebug("onStop");
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    editorController.getPreviewFragment().stop();
    Logger.logDebug("onDestroy");

    super.onDestroy();
  }

  public void updateToolbar() {
    // The preview tool shows upload and back icons. Every other tool shows done and cancel,
    // matching what onDone and navigateBack do on each page.
    mToolbarTitle.setText(currentPage.getTitleRes());

    if (currentPage.getType() != EditorToolCatalog.TOOL_EDITOR) {
      mToolbarDone.setImageResource(R.drawable.ic_common_done_24dp);
      mToolbarBack.setImageResource(R.drawable.ic_common_cancel_24dp);
    } else { //PREVIEW
      mToolbarDone.setImageResource(R.drawable.ic_upload_white_24dp);
      mToolbarBack.setImageResource(R.drawable.ic_toolbar_back_white_24dp);
    }
  }

  @OnClick(R.id.toolbar_done)
  public void onDone() {
    if (currentPage.getType() == EditorToolCatalog.TOOL_EDITOR) {
      showExportSettings();
    } else {
      currentPage.getFragment().goBack();
    }
  }

  /**
   * The progress dialog is shown on the main thread before the work starts. A new exporter is made
   * for the chosen format, and its listener is this activity so progress reaches onExportProgress.
   * The work runs on an io thread and its result comes back on the main thread, where the dialog
   * is dismissed and reset either way.
   */
  private void exportGif(final ExportParameter parameter) {
    progressDialog.show();

    exporter = GifExporterFactory.create(parameter.getFormat());
    exporter.setListener(this);

    Observable.create(new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> emitter) {
            try {
              // Sticker frames are prepared before the export parameters are set and the export
              // starts.
              StickerManager.getInstance().prepareFrame();

              exporter.setParameter(parameter);
              emitter.onNext(exporter.export());
              emitter.onComplete();
            } catch (Exception e) {
              Logger.logError("Exception: " + e.getMessage());
              // A failure in any of the three steps goes to onError, which only closes the dialog.
              emitter.onError(e);
            }
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override
          public void onComplete() {
          }

          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(String path) {
            progressDialog.dismissAndReset();

            if (path != null) {
              Intent intent = new Intent(EditorActivity.this, ShareActivity.class);
              intent.putExtra("intent_key_gif_path", path);
              startActivity(intent);
            }
          }

          @Override
          public void onError(Throwable e) {
            progressDialog.dismissAndReset();
          }
        });
  }

  private void showExportSettings() {
    editorController.getPreviewFragment().stop();
    exportDialog.show();
  }

  @Override
  public void onBackPressed() {
    navigateBack();
  }

  @Override
  public void onExportProgress(int percent, int frame, final int totalFrame) {
    // The exporter reports progress from the io thread it runs on, so the dialog updates are
    // posted to the UI thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        progressDialog.setProgress(percent);
        progressDialog.setFrameProgress(frame, totalFrame);
      }
    });
  }

  /**
   * Resizes containerEditor by a factor of about 3.727, up or down. Example: a measured height of
   * 110 grows to (int) 409.99… = 409, and collapsing 409 gives (int) 109.73 = 109. Truncation can
   * therefore leave the panel a pixel or so off its starting height.
   */
  public void onExpandClick(View view) {
    expandedView = view;

    Animation animation;
    if (!expanded) {
      animation = new ResizeAnimation(mEditorContainer, mEditorContainer.getMeasuredHeight(), (int) (mEditorContainer.getMeasuredHeight() * 3.727272640575062));
    } else {
      animation = new ResizeAnimation(mEditorContainer, mEditorContainer.getMeasuredHeight(), (int) (mEditorContainer.getMeasuredHeight() / 3.727272640575062));
    }

    animation.setInterpolator(new AccelerateInterpolator());
    animation.setDuration(200);

    mEditorContainer.setAnimation(animation);
    mEditorContainer.startAnimation(animation);
    // The listener is set right after start. The animation runs over later frames, so
    // onAnimationEnd still fires and can apply pendingPage.
    animation.setAnimationListener(EditorActivity.this);

    // Turns the toggle icon between 0° and 180° to show the direction of the next resize.
    view.setRotation((view.getRotation() + 180f) % 360);

    expanded = !expanded;
  }

  @Override
  public void onItemSelected(EditorTool selectedItem) {
    // Selecting the tool that is already shown does nothing.
    if (currentPage == selectedItem) {
      return;
    }

    // While expanded, the panel collapses first. expanded is false by the time onAnimationEnd
    // calls back here, so the else branch then runs.
    if (expanded && expandedView != null) {
      // Collapse first; the selection is applied when the animation ends
      pendingPage = selectedItem;
      onExpandClick(expandedView);
    } else {
      currentPage = selectedItem;

      // Draw and erase tools have their own history, so the undo button is switched on when
      // entering them if it was off.
      if ((currentPage.getFragment() instanceof DrawFormatFragment || currentPage.getFragment() instanceof EraseFragment) &&
          !undoButton.isEnabled()) {
        setButtonDisabled(undoButton, false);
      }
      updateToolbar();
      EditorFragment fragment = currentPage.getFragment();
      if (fragment != null) {
        // commitAllowingStateLoss lets the swap happen even after state is saved, as can occur
        // from an animation callback, instead of throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerEditor, fragment).commitAllowingStateLoss();
      }
    }
  }

  private void updateUndoRedoState() {
    // Each button is disabled exactly when its TaskManager count is zero.
    setButtonDisabled(undoButton, (undoManager.undoCount() == 0));
    setButtonDisabled(redoButton, (undoManager.redoCount() == 0));
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // pendingPage is applied once and then cleared.
    if (pendingPage != null) {
      onItemSelected(pendingPage);
      pendingPage = null;
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }

  @OnClick(R.id.containerGIF)
  void onGifContainerClick() {
    Logger.logDebug("onGifContainerClick");
    // Only currentPage is null-checked; its fragment is used as returned.
    if (currentPage != null) currentPage.getFragment().onShow();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    exporter.cancel();
  }

  @Override
  public void onExport(ExportParameter parameter) {
    // The settings dialog is closed before export starts, so the progress dialog is the only one
    // showing.
    if (exportDialog.isShowing()) exportDialog.dismiss();
    exportGif(parameter);
  }

  @Override
  protected Collection<String> getPermissions() {
    // The storage read and write permissions are returned to the base activity.
    Collection<String> permission = new ArrayList<>();
    permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    return permission;
  }

  @OnClick(R.id.toolbar_undo)
  void undoClick() {
    // Without the purchase, both undo and redo open the promo dialog instead of acting.
    if (PurchaseManager.getInstance().isPurchased("undo_redo")) {
      undo();
    } else {
      undoDialog.show();
    }
  }

  @OnClick(R.id.toolbar_redo)
  void redoClick() {
    if (PurchaseManager.getInstance().isPurchased("undo_redo")) {
      redo();
    } else {
      undoDialog.show();
    }
  }

  /**
   * For draw and erase, the fragment's onExecute(null) does the undo. If it returns true, redo is
   * switched on. If it returns false, both buttons are reset from the stack counts. Other tools
   * undo through TaskManager: a returned 0 turns undo off, and redo becomes available because a
   * step was undone.
   */
  private void undo() {
    EditorFragment fragment = currentPage.getFragment();
    if (fragment instanceof DrawFormatFragment || fragment instanceof EraseFragment) {
      boolean canUndo = fragment.onExecute(null);
      if (canUndo && !redoButton.isEnabled()) {
        setButtonDisabled(redoButton, false);
      }
      if (!canUndo) updateUndoRedoState();

      return;
    }

    if (undoManager.undo() == 0) {
      setButtonDisabled(undoButton, true);
    }
    if (!redoButton.isEnabled()) {
      setButtonDisabled(redoButton, false);
    }
  }

  /**
   * For draw and erase, the fragment's onUndo(null) does the redo, and false turns redo off. Other
   * tools redo through TaskManager, where a returned 0 turns redo off and undo is switched back
   * on.
   */
  private void redo() {
    EditorFragment fragment = currentPage.getFragment();
    if (fragment instanceof DrawFormatFragment || fragment instanceof EraseFragment) {
      boolean canRedo = fragment.onUndo(null);
      if (!canRedo) setButtonDisabled(redoButton, true);
      return;
    }

    if (undoManager.redo() == 0) {
      setButtonDisabled(redoButton, true);
    }
    if (!undoButton.isEnabled()) {
      setButtonDisabled(undoButton, false);
    }
  }

  /**
   * The enabled flag set here is what undo, redo, onItemSelected and onStackChanged read back
   * through isEnabled. The grey tint is only the visible sign.
   */
  void setButtonDisabled(ImageView imageView, boolean disabled) {
    if (disabled) {
      imageView.setColorFilter(0xFF787878);
      imageView.setEnabled(false);
    } else {
      imageView.setColorFilter(Color.WHITE);
      imageView.setEnabled(true);
    }
  }

  @Override
  public void onStackChanged() {
    if (!undoButton.isEnabled()) {
      setButtonDisabled(undoButton, false);
    }

    if (redoButton.isEnabled()) {
      setButtonDisabled(redoButton, true);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPositiveClick(PromoDialog dialog) {
    // Only the undo prompt starts a purchase, and only once the AdManager has been created in
    // initView.
    if (dialog == undoDialog && iapHelper != null) iapHelper.launchPurchaseFlow("undo_redo", null, "inapp");
  }

  @Override
  public void onNegativeClick(PromoDialog dialog) {

  }

  ////////////////////////////PURCHASE////////////////////////////
  @Override
  public void onPurchasesUpdated(List<Purchase> purchases) {
    // A null or empty list has nothing to record.
    if (purchases == null || purchases.isEmpty()) return;

    for (Purchase purchase : purchases) {
      String sku = purchase.getSku();

      // Only the "undo_redo" item is handled. It is marked as owned, and the buttons are then set
      // from the current stack counts.
      if (sku.equals("undo_redo")) {
        PurchaseManager.getInstance().markPurchased(sku);

        onUndoRedoPurchased();
      }
    }
  }

  @Override
  public void onBillingDisconnected() {

  }

  private void onUndoRedoPurchased() {
    updateUndoRedoState();
  }

  private void initPlaceholders() {

  }
}
