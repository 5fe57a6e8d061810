package com.mivator.familytree.data.model

/**
 * AI 推断的关系三元组。
 */
data class AiRelation(
    val person1: String,
    val person2: String,
    val relationType: String,
    val confidence: Float = 0.9f,
)
