/*
 * Indexes person cards by their id and pairs that map with the unchanged relationship list to form
 * a FamilyGraph.
 */
package com.mivator.familytree.data.repository

import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.data.model.FamilyGraph

/**
 * 按 id 索引人物卡片，并与关系列表组合成家谱图
 */
fun buildFamilyGraph(
    cards: List<PersonCard>,
    relationships: List<Relationship>,
): FamilyGraph {
    // If two cards share an id, the later card wins.
    val byId = cards.associateBy { it.id }
    return FamilyGraph(byId, relationships)
}
