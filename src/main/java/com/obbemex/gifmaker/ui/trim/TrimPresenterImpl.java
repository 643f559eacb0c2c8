package com.obbemex.gifmaker.ui.trim;

import com.obbemex.gifmaker.ui.base.BasePresenter;
import com.obbemex.gifmaker.ui.editor.external.decoder.DecodeListener;
import com.obbemex.gifmaker.ui.editor.external.decoder.VideoDecoder;
import com.obbemex.gifmaker.util.AppConstants;
import com.obbemex.gifmaker.util.Logger;

public class TrimPresenterImpl<V extends TrimView> extends BasePresenter<V>
        implements DecodeListener, TrimPresenter<V> {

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
        videoDecoder.release();
    }

    @Override
    public void detachView() {
        videoDecoder.stop();
    }

    @Override
    public void showTrimmer() {
        // Output size is capped so the longer side equals the max image size and the aspect ratio
        // is kept, e.g. 1920x1080 with max 480 gives 480x270.
        int width = view.getVideoWidth();
        int height = view.getVideoHeight();

        int max = AppConstants.getMaxImageSize();
        if(width > max || height > max){
            if(width > height){
                // The product is computed in int before the float cast, so very large dimensions
                // times max could overflow.
                height = (int) ((float) (height * max) / width);
                width = max;
            }else{
                width = (int) ((float) (width * max) / height);
                height = max;
            }
        }

        // Trim bounds are read from the view before decoding starts; the decoder must have them
        // set before startDecoding.
        videoDecoder.setTrimStart(view.onBillingDisconnected());
        videoDecoder.setTrimEnd(view.getCurrentFrame());

        Logger.logDebug("trim = " + view.onBillingDisconnected() + " " + view.getCurrentFrame());

        // Path and size are applied last so startDecoding sees the full configuration.
        videoDecoder.setVideoPath(view.getVideoPath());
        videoDecoder.setOutputSize(width, height);
        videoDecoder.startDecoding();
    }

    @Override
    public void clearFrames() {
        videoDecoder.clearFrames();
    }

    @Override
    public void onTrimClicked() {
        view.trimVideo();
    }

    @Override
    public void setTrimRange(int start, int end, int duration) {
        view.setTrimRange(start, end, duration);
    }
}
