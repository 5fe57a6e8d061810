/*
 * Holds person cards keyed by id plus relationship edges, and answers outgoing-edge and neighbor
 * queries through an adjacency map that is built lazily on first use and then reused.
 */
package com.mivator.familytree.data.model

import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship

/**
 * 家族图模型，代表一个完整的家族关系图。
 *
 * @property nodes 节点映射：personId -> PersonCard
 * @property edges 关系边列表
 */
data class FamilyGraph(
    val nodes: Map<String, PersonCard>,
    val edges: List<Relationship>
) {
    /**
     * 获取邻接表结构，按出发人分组的关系边。
     * 懒加载计算。
     */
    val adjacencyList: Map<String, List<Relationship>> by lazy {
        // Each group keeps the edges' original order.
        edges.groupBy { it.fromPersonId }
    }

    /**
     * 获取某人的所有出边关系。
     */
    fun getOutgoingEdges(personId: String): List<Relationship> {
        // Ids with no outgoing edges get an empty list.
        return adjacencyList[personId] ?: emptyList()
    }

    /**
     * 获取某人的所有邻居 ID。
     */
    fun getNeighbors(personId: String): List<String> {
        // Only outgoing direction: edge A→B lists B for A, not A for B.
        return getOutgoingEdges(personId).map { it.toPersonId }
    }
}
