package com.tapsdk.tapad.internal.utils;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /**
     * At most max items of the list, in order; an empty list for null.
     */
    public static <T> List<T> limit(List<T> list, int max) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(0, Math.min(list.size(), max)));
    }
}
