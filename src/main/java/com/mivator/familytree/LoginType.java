/*
 * Enum of login methods with the single constant PHONE, plus a Kotlin EnumEntries list built once
 * from values().
 */
package com.mivator.familytree;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum LoginType {
    PHONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginType> getEntries() {
        return $ENTRIES;
    }
}
