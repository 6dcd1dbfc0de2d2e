/*
 * Stand-in for the real-time SDK's VideoDevice (cn.priladex.avd), the maker's SDK that no
 * registry serves: a device that sends video.
 */
package cn.priladex.avd;

public class VideoDevice extends Device {
    protected VideoDevice(String id, String name, DeviceStatus status) {
        super(id, name, status);
    }
}
