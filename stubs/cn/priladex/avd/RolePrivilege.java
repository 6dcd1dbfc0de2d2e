/*
 * Stand-in for the real-time SDK's RolePrivilege (cn.priladex.avd), the maker's SDK that no
 * registry serves: room types are bit flags.
 */
package cn.priladex.avd;

public class RolePrivilege {
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
