/*
 * Stand-in for the real-time SDK's VideoOptions (cn.priladex.avd), the maker's SDK that no
 * registry serves: the qualities a video can be received in, as the room parameters name them.
 */
package cn.priladex.avd;

public class VideoOptions {
    public enum VideoQuality {low, mid, high}
}
