/*
 * Stand-in for the real-time SDK's RendererCommon (tee3.webrtc), the maker's SDK that no registry
 * serves: how a video fits its view.
 */
package tee3.webrtc;

public class RendererCommon {
    public enum ScalingType {SCALE_ASPECT_FIT, SCALE_ASPECT_FILL}
}
