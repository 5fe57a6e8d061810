package com.mivator.familytree.api

/**
 * generatePersonCard returns this directly. Both fields are non-null and have no defaults.
 */
data class PersonCardResponse(
    val id: String,             // 必填: 人物 ID
    val name: String            // 必填: 人物名称
)
