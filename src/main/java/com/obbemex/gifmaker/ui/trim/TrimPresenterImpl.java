/*
 * Decodes the view's video over a chosen range into frames and reports the outcome back to the
 * view. attachView must run first, because it caches the view and builds the VideoDecoder for the
 * view's video path, and the other methods rely on both. showTrimmer fits the frame size within
 * the app's maximum, sets the decoder's range, path and size, and starts it. The decoder then
 * calls back onProgress, onComplete or onError, and each call is passed on to a view method.
 */
package com.obbemex.gifmaker.ui.trim;

import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.external.export.DecodeListener;
import com.obbemex.gifmaker.ui.editor.external.export.VideoDecoder;
import com.obbemex.gifmaker.util.AppConstants;
import com.obbemex.gifmaker.util.Logger;

public class TrimPresenterImpl<V extends TrimView> extends BasePresenter<V>
        implements DecodeListener, TrimPresenter<V> {

    /**
     * Cached from getView() in attachView so that decoder callbacks can reach the view directly.
     */
    private TrimView view;
    private VideoDecoder videoDecoder;

    @Override
    public void attachView(V mvpView) {
        super.attachView(mvpView);
        view = getView();
        videoDecoder = new VideoDecoder(view.getVideoPath(), this);
    }

    @Override
    public void destroy() {
        videoDecoder.onStart();
    }

    @Override
    public void detachView() {
        videoDecoder.onStop();
    }

    @Override
    public void showTrimmer() {
        int width = view.getVideoWidth();
        int height = view.getVideoHeight();

        int max = AppConstants.getMaxImageSize();
        // A frame larger than the maximum on either side is scaled down with its aspect ratio
        // kept, and its longer side becomes max. For example, 1920x1080 with max 720 gives
        // 720x405.
        if(width > max || height > max){
            if(width > height){
                height = (int) ((float) (height * max) / width);
                width = max;
            }else{
                width = (int) ((float) (width * max) / height);
                height = max;
            }
        }

        videoDecoder.setStartFrame(view.getRangeStart());
        videoDecoder.setEndFrame(view.getRangeEnd());

        Logger.logDebug("trim = " + view.getRangeStart() + " " + view.getRangeEnd());

        videoDecoder.setPath(view.getVideoPath());
        videoDecoder.setSize(width, height);
        videoDecoder.start();
    }

    @Override
    public void clearFrames() {
        videoDecoder.cancel();
    }

    @Override
    public void onComplete() {
        view.trimVideo();
    }

    @Override
    public void onError() {
        view.showError();
    }

    @Override
    public void onProgress(int progress, int frame, int total) {
        view.setTrimRange(progress, frame, total);
    }
}
