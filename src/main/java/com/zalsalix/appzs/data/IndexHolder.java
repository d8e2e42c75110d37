/*
 * Mutable wrapper around a single int whose value field can be reassigned in place.
 */
package com.zalsalix.appzs.data;

public class IndexHolder {
    public int value;

    public IndexHolder(int value) {
        this.value = value;
    }
}
