/*
 * Joins parts into a queue key, each as simple class name, colon, value and a bar: ("a", 1) gives
 * String:a|Integer:1|.
 */
package com.velsavex.statistics.model;

/**
 * 请求队列的键：同样内容的事件得到同样的键
 */
public class EventKey {
    public static String getEventKey(Object... parts) {
        StringBuilder key = new StringBuilder();
        for (Object part : parts) {
            key.append(part == null ? "null" : part.getClass().getSimpleName()).append(':').append(part).append('|');
        }
        return key.toString();
    }
}
