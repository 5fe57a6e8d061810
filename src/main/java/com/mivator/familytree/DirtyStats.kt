package com.mivator.familytree

/**
 * 脏数据统计。
 */
data class DirtyStats(
    val personCount: Int = 0,
    val relationshipCount: Int = 0,
    val lifeEventCount: Int = 0,
    val chronicleCount: Int = 0,
) {
    /** 脏数据总量（不含 chronicleCount）。 */
    val nonChronicleTotal: Int
        get() = personCount + relationshipCount + lifeEventCount

    /** 脏数据总量（含 chronicleCount）。 */
    val total: Int
        get() = nonChronicleTotal + chronicleCount
}
