/*
 * Renders each document frame, or a boomerang sequence, with OpenGL onto a MediaCodec H.264
 * encoder's input surface and muxes the output into an MP4 at a path from AppConfig. export rounds
 * the size up to even, sets up the encoder, then for each output frame drains pending output and
 * renders the next frame with its timestamp, and finally drains with end of stream. Resources are
 * released in a finally block whether or not export fails. The muxer starts only once the encoder
 * reports its output format, inside drainEncoder.
 */
package com.obbemex.gifmaker.ui.editor.external.export;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.obbemex.gifmaker.MvpApp;
import com.obbemex.gifmaker.helper.AppConfig;
import com.obbemex.gifmaker.ui.editor.EditorState;
import com.obbemex.gifmaker.ui.editor.model.MovieTimeline;
import com.obbemex.gifmaker.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder extends GifExporter {

    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video Coding
    private static final int BIT_RATE = 2000000;            // 2Mbps;
    /**
     * Each dequeue waits at most 10 ms.
     */
    private static final int TIMEOUT_USEC = 10000;

    private MediaCodec encoder;
    private MediaCodec.BufferInfo bufferInfo;
    private InputSurface inputSurface;
    private OutputSurface renderer;

    private MediaMuxer muxer;
    private int videoTrack;
    private String outputPath;
    private boolean muxerStarted;

    private int frameCount;
    private int frameRate;

    private MovieTimeline editorModel;
    private AppConfig fileManager;

    public VideoEncoder() {
        editorModel = EditorState.getInstance().getDocument();
        fileManager = MvpApp.getInstance().getAppConfig();
    }

    @Override
    public String export() {
        int width = parameters.getWidth();
        // H.264 with 4:2:0 chroma needs even dimensions, so odd sizes round up, 301 to 302; the
        // rounded values are written back to the parameters.
        if (width % 2 != 0) {
            width++;
        }
        int height = parameters.getHeight();
        if (height % 2 != 0) {
            height++;
        }
        parameters.setWidth(width);
        parameters.setHeight(height);

        frameCount = editorModel.getItemCount();
        frameRate = editorModel.getFrameRate();
        if (isBoomerang()) {
            // Example: 5 frames give (5 - 1) * 2 + 1 = 9 output frames, forward then back without
            // repeating the last frame.
            frameCount = (frameCount - 1) * 2 + 1;
        }

        try {
            setupEncoder();

            for (int i = 0; i < frameCount; i++) {
                // Draining before each render keeps encoder output from filling up and stalling
                // input.
                drainEncoder(false);

                renderFrame(i);

                if (progressListener != null) {
                    int progress = (i + 1) * 100 / frameCount;
                    progressListener.onExportProgress(progress, i + 1, frameCount);
                }
            }

            drainEncoder(true);
        } catch (Exception e) {
            throw new RuntimeException("MP4 export failed", e);
        } finally {
            releaseResources();
        }

        return outputPath;
    }

    @Override
    public void cancel() {
    }

    /**
     * Example with 9 output frames: i up to 4 draws frames 0 to 4, and i 5 to 8 draws 9 - i - 1,
     * that is 3, 2, 1, 0.
     */
    private void renderFrame(int i) {
        int frame = i;
        // Boomerang plays the second half backwards.
        if (isBoomerang() && i > frameCount / 2) {
            frame = frameCount - i - 1;
        }

        renderer.setFrameIndex(frame);

        // The encoder surface is made current for drawing; swapBuffers submits the frame with its
        // timestamp to the encoder.
        inputSurface.makeCurrent();
        renderer.drawImage();
        // Timestamps follow the output index, not the source frame, so boomerang frames stay
        // evenly spaced.
        long presentationTimeNs = presentationTimeNs(i);
        Logger.logDebug("presentation = " + presentationTimeNs);
        inputSurface.setPresentationTime(presentationTimeNs);
        inputSurface.swapBuffers();
        inputSurface.releaseCurrent();
    }

    /**
     * The encoder stops before its input surface is released; the muxer is stopped only if it
     * started, since stopping an unstarted MediaMuxer throws.
     */
    private void releaseResources() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }

        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }

        if (muxer != null) {
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }

    /**
     * Configures encoder and muxer state, and prepares the input Surface.
     */
    private void setupEncoder() throws IOException {
        bufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE,
                parameters.getWidth(),
                parameters.getHeight());

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Boomerang doubles the bit rate and declares four times the frame rate; timestamps below
        // still use frameRate.
        format.setInteger(MediaFormat.KEY_BIT_RATE, boomerang ? 2 * BIT_RATE : BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, boomerang ? 4 * frameRate : frameRate);
        // Key frame interval is in seconds: one key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // The input surface must be created after configure and before start.
        inputSurface = new InputSurface(encoder.createInputSurface());
        encoder.start();

        // The mode-only OutputSurface has no EGL context of its own, so the encoder surface's
        // context is current while its GL objects are created.
        inputSurface.makeCurrent();
        renderer = new OutputSurface(renderMode);
        inputSurface.releaseCurrent();

        outputPath = fileManager.createOutputPath("mp4");
        try {
            muxer = new MediaMuxer(outputPath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer creation failed", ioe);
        }

        // No track yet; drainEncoder adds one when the output format arrives.
        videoTrack = -1;
        muxerStarted = false;
    }

    private long presentationTimeNs(int frameIndex) {
        // Long math avoids overflow; at 10 fps, index 3 gives 300,000,000 ns.
        return frameIndex * 1_000_000_000L / frameRate;
    }

    /**
     * Extracts all pending data from the encoder.
     * <p>
     * If endOfStream is not set, this returns when there is no more data to drain.  If it
     * is set, we send EOS to the encoder, and then iterate until we see EOS on the output.
     * Calling this with endOfStream set should be done once, right before stopping the muxer.
     */
    private void drainEncoder(boolean endOfStream) {
        Logger.logDebug("drainEncoder(" + endOfStream + ")");

        if (endOfStream) {
            Logger.logDebug("sending EOS to encoder");
            encoder.signalEndOfInputStream();
        }

        // Legacy buffer array, refreshed when the codec reports that the buffers changed.
        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);
            // Without end of stream, no output means return so the next frame can render; with it,
            // keep polling until EOS arrives.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                } else {
                    Logger.logDebug("no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should only happen once
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = encoder.getOutputFormat();
                Logger.logDebug("encoder output format changed: " + newFormat);

                // the output format is known now, so start the muxer
                videoTrack = muxer.addTrack(newFormat);
                muxer.start();
                muxerStarted = true;
            } else if (encoderStatus < 0) {
                Logger.logDebug("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                // let's ignore it
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample.
                    Logger.logDebug("ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // A size of zero makes the write below skip the buffer.
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);

                    muxer.writeSampleData(videoTrack, encodedData, bufferInfo);
                    Logger.logDebug("sent " + bufferInfo.size + " bytes to muxer");
                }

                // Each output buffer goes back to the codec after use; false because nothing is
                // rendered to a display.
                encoder.releaseOutputBuffer(encoderStatus, false);

                // EOS ends the loop whether or not it was requested.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Logger.logDebug("reached end of stream unexpectedly");
                    } else {
                        Logger.logDebug("end of stream reached");
                    }
                    break;      // out of while
                }
            }
        }
    }
}
