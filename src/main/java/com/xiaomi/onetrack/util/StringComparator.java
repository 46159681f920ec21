package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Sorts the phone's ids in their natural order, so that their list hashes the same each time. */
final class StringComparator implements Comparator<String> {
    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
