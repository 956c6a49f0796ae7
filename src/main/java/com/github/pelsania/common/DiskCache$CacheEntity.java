/*
 * Generic holder that pairs cached data with an expire value; @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.github.pelsania.common;

import androidx.annotation.Keep;

import app.common.FileComparator;

@Keep
public class DiskCache$CacheEntity<T> {
    public long expire;
    public T data;

    public DiskCache$CacheEntity() {
    }

    public DiskCache$CacheEntity(FileComparator comparator) {
        this();
    }
}
