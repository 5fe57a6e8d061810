/*
 * Room type converters between java.util.Date and epoch-millisecond Long values. In both
 * directions null maps to null, so a nullable date column reads back as null.
 */
package com.mivator.familytree.data;

import androidx.room.TypeConverter;

import java.util.Date;

public final class Converters {
    public static final int $stable = 0;

    @TypeConverter
    public final Date fromTimestamp(Long value) {
        if (value != null) {
            return new Date(value.longValue());
        }
        return null;
    }

    @TypeConverter
    public final Long dateToTimestamp(Date date) {
        if (date != null) {
            return Long.valueOf(date.getTime());
        }
        return null;
    }
}
