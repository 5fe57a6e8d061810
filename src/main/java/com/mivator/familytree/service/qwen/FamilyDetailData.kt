package com.mivator.familytree.service.qwen

/**
 * 家族详细信息数据结构
 */
data class FamilyDetailData(
    val id: String,
    val name: String,
    val description: String? = null,
    val personCards: List<PersonCardData>? = null,
    val relationships: List<RelationshipData>? = null,
    val chronicleEvents: List<ChronicleEventData>? = null,
    val lifeEventsMap: Map<String, List<LifeEventData>>? = null
)
