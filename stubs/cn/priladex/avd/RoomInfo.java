/*
 * Stand-in for the real-time SDK's RoomInfo (cn.priladex.avd), the maker's SDK that no registry
 * serves: the app only names the type and its status.
 */
package cn.priladex.avd;

public class RoomInfo {
    public enum RoomStatus {normal, locked, closed}
}
