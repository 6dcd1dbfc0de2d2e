/*
 * Copies a HashMap's keys or values into a new ArrayList in the map's iteration order; a null map
 * throws NullPointerException.
 */
package cn.priladex.meeting.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapUtils {

    /**
     * 获取map到key和value的list集合
     * @param map map集合
     * @param <k> key的泛型
     * @param <v> value的泛型
     * @return list
     */
    public static <k,v> List<k> getKeyList(HashMap<k, v> map){
        List<k> list = new ArrayList<>();
        Set<k> ks = map.keySet();
        list.addAll(ks);
        return list;
    }
    /**
     * Values are not deduplicated, so a value shared by two keys appears twice.
     */
    public static <k,v> List<v> getValueList(HashMap<k, v> map){
        List<v> list = new ArrayList<>();
        Set<Map.Entry<k, v>> entrySet = map.entrySet();
        for (Map.Entry<k, v> kvEntry : entrySet) {
            list.add(kvEntry.getValue());
        }
        return list;
    }
}
