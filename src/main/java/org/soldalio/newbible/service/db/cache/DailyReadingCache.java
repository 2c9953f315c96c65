/*
 * Static map from an id to a stored int position, created lazily. getDayPosition returns 0 for ids
 * never put, contains returns false before the first put, and clear leaves an empty map.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.Map;

public class DailyReadingCache {

    private static Map<Long, Integer> startedPositionMap;

    public static void put(long id, int position) {
        if (startedPositionMap == null) {
            initMap();
        }
        startedPositionMap.put(id, position);
    }

    public static boolean contains(long id) {
        return startedPositionMap != null && startedPositionMap.containsKey(id);
    }

    /**
     * Creating the map here lets a lookup before any put return 0.
     */
    public static int getDayPosition(long id) {
        if (startedPositionMap == null) {
            initMap();
        }
        return startedPositionMap.containsKey(id)
                ? startedPositionMap.get(id)
                : 0;
    }

    public static void clear() {
        if (startedPositionMap != null) {
            startedPositionMap.clear();
        }
        initMap();
    }

    private static void initMap() {
        startedPositionMap = new HashMap<>();
    }
}
