/*
 * Holds entries in a default-capacity HashMap and keeps the constructor's size hint only as a
 * separate field.
 */
package app.proto;

import android.annotation.SuppressLint;

import java.util.HashMap;

public final class IntKeyedMap {
    public final HashMap entries;
    public final int size;

    @SuppressLint({"UseSparseArrays"})
    public IntKeyedMap(int sizeHint) {
        this.size = sizeHint;
        this.entries = new HashMap();
    }
}
