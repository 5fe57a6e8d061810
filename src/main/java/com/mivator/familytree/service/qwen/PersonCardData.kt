package com.mivator.familytree.service.qwen

/**
 * 人物卡片数据
 */
data class PersonCardData(
    val id: String,
    val name: String? = null,
    val gender: String? = null,
    val birthDate: String? = null,
    val deathDate: String? = null,
    val generation: Int? = null,
    val biography: String? = null,
    val alias: String? = null
)
