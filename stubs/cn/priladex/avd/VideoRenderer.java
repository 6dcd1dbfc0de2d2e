/*
 * Stand-in for the real-time SDK's VideoRenderer (cn.priladex.avd), the maker's SDK that no
 * registry serves: no video is decoded; the view shows a plain colour for the device it is given
 * and black when cleared.
 */
package cn.priladex.avd;

import android.graphics.Color;

import tee3.webrtc.RendererCommon;
import tee3.webrtc.TextureViewRenderer;

public class VideoRenderer {

    public interface FirstFrameCallback {
        void onFirstFrameArrived(VideoRenderer renderer);
    }

    public TextureViewRenderer viewRenderer;
    private String videoId = "";
    private FirstFrameCallback firstFrameCallback;

    public VideoRenderer(TextureViewRenderer view) {
        this.viewRenderer = view;
    }

    public void setScalingType(RendererCommon.ScalingType type) {
    }

    public void setAutoRotation(boolean auto) {
    }

    public void setFirstFrameCallback(FirstFrameCallback callback) {
        firstFrameCallback = callback;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId == null ? "" : videoId;
    }

    /** Shows the device: a colour of its own, then the first-frame callback. */
    void show(String deviceId) {
        if (viewRenderer != null) {
            float[] hsv = {(deviceId.hashCode() & 0xffff) % 360, 0.5f, 0.7f};
            viewRenderer.setBackgroundColor(Color.HSVToColor(hsv));
        }
        if (firstFrameCallback != null) {
            firstFrameCallback.onFirstFrameArrived(this);
        }
    }

    public void fillBlack() {
        if (viewRenderer != null) {
            viewRenderer.setBackgroundColor(Color.BLACK);
        }
    }

    public void setScale(float scale) {
        if (viewRenderer != null) {
            viewRenderer.setScaleX(scale);
            viewRenderer.setScaleY(scale);
        }
    }

    public void setOffset(int x, int y) {
        if (viewRenderer != null) {
            viewRenderer.setTranslationX(x);
            viewRenderer.setTranslationY(y);
        }
    }

    public void dispose() {
        viewRenderer = null;
    }
}
