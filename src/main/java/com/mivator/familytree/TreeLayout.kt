/*
 * Lays out a family graph as 3D points and projects them to the screen. buildTreeLayout folds each
 * spouse pair into one compound node and walks breadth-first from the focus compound to give every
 * node a hop count. It then places nodes either radially, with angles split by subtree leaf count,
 * or as a layered tree, with widths summed bottom-up and children centred under their parent.
 * Nodes that sit close together on the same hop are pushed apart in depth. buildTreeEdges supplies
 * the non-spouse links, rotateTreeNode turns a node by yaw and pitch, and projectTreeNode maps its
 * result onto the screen through a perspective divide.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * Returns the drawable nodes, the canonical child-to-parent map and the largest hop plus one.
 * Empty input yields no nodes and a hop bound of 1.
 */
fun buildTreeLayout(
    allPersons: List<PersonCard>,
    allRels: List<Relationship>,
    selectedCenterId: String,
    layoutMode: String = "radial"
): TreeLayoutResult {
    if (allPersons.isEmpty()) return TreeLayoutResult(emptyList(), emptyMap(), 1)

    val personById = allPersons.associateBy { it.id }
    // If the requested centre id is not among the persons, the first person in the list becomes
    // the focus instead.
    val currentSelectedCenterId = if (selectedCenterId in personById) {
        selectedCenterId
    } else {
        allPersons.first().id
    }

    // Precompute spouse mapping
    val spouseOf = mutableMapOf<String, String>()
    // A person with several spouse relations keeps only the last one listed, because each later
    // entry overwrites the earlier one.
    allRels.forEach { rel ->
        if (rel.type == RelationType.SPOUSE) {
            spouseOf[rel.fromPersonId] = rel.toPersonId
            spouseOf[rel.toPersonId] = rel.fromPersonId
        }
    }

    // Persons that appear as the child of a parent-child relation
    val parentIds = mutableSetOf<String>()
    allRels.forEach { rel ->
        if (rel.type == RelationType.PARENT_CHILD) {
            parentIds.add(rel.toPersonId)
        }
    }

    // Merge spouses
    val mergedIds = mutableSetOf<String>()
    val mergeTarget = mutableMapOf<String, String>()
    val visitedMerge = mutableSetOf<String>()

    allPersons.forEach { p ->
        if (p.id !in visitedMerge) {
            visitedMerge.add(p.id)
            val spouseId = spouseOf[p.id]
            if (spouseId != null && spouseId !in visitedMerge) {
                visitedMerge.add(spouseId)

                val pIsChild = p.id in parentIds
                val spouseIsChild = spouseId in parentIds

                // The spouse who is someone's child stays primary, so the pair keeps that person's
                // place under their parents. Otherwise the smaller id wins; for ids "a" and "b"
                // with no parents, "a" is primary.
                val primary = when {
                    pIsChild && !spouseIsChild -> p.id
                    !pIsChild && spouseIsChild -> spouseId
                    else -> if (p.id < spouseId) p.id else spouseId
                }
                val secondary = if (primary == p.id) spouseId else p.id
                mergedIds.add(secondary)
                // mergeTarget maps primary to secondary. It is read back later to attach the
                // secondary as the node's partner.
                mergeTarget[primary] = secondary
            }
        }
    }

    // Build canonical ID mapping
    val canonicalOf = mutableMapOf<String, String>()
    // A secondary is mapped to its primary by scanning mergeTarget for the entry whose value it
    // is. Everyone else maps to themselves.
    allPersons.forEach { p ->
        canonicalOf[p.id] = if (p.id in mergedIds) mergeTarget.entries.firstOrNull { it.value == p.id }?.key ?: p.id else p.id
    }

    // Only primaries and unmerged persons become drawn nodes.
    val substantive = allPersons.filter { it.id !in mergedIds }

    // Undirected adjacency
    val undirAdj = mutableMapOf<String, MutableSet<String>>()
    // Every relation type is linked in both directions, spouses included, so the breadth-first
    // walk can reach across any link.
    allRels.forEach { rel ->
        undirAdj.getOrPut(rel.fromPersonId) { mutableSetOf() }.add(rel.toPersonId)
        undirAdj.getOrPut(rel.toPersonId) { mutableSetOf() }.add(rel.fromPersonId)
    }

    // Compound nodes
    val compoundAdj = mutableMapOf<String, MutableList<String>>()
    // Each compound lists its members, which are the primary and, if merged, the secondary. This
    // lets the walk expand from both spouses.
    allPersons.forEach { p ->
        val cn = canonicalOf[p.id] ?: p.id
        compoundAdj.getOrPut(cn) { mutableListOf() }.add(p.id)
    }

    val focusCompound = canonicalOf[currentSelectedCenterId] ?: currentSelectedCenterId

    // BFS
    val hopOfCompound = mutableMapOf<String, Int>()
    hopOfCompound[focusCompound] = 0
    val queue = ArrayDeque<String>()
    queue.addLast(focusCompound)

    // Each compound's hop is fixed at first discovery, as one more than the compound it was
    // reached from. Ids that appear only in relationships also get a hop here.
    while (queue.isNotEmpty()) {
        val cn = queue.removeFirst()
        val hop = hopOfCompound[cn] ?: continue
        val compoundMembers = compoundAdj[cn] ?: continue
        compoundMembers.forEach { pid ->
            val neighbours = undirAdj[pid] ?: emptySet()
            neighbours.forEach { nid ->
                val nCompound = canonicalOf[nid] ?: nid
                if (nCompound !in hopOfCompound) {
                    hopOfCompound[nCompound] = hop + 1
                    queue.addLast(nCompound)
                }
            }
        }
    }

    // This bound is taken before unreached persons receive hops below, so they never raise it. If
    // hops reach 3, the result is 4.
    val maxHopFromRoot = (hopOfCompound.values.maxOrNull() ?: 0) + 1

    // Timeline hops
    val allGens = substantive
        .mapNotNull { it.generation }
        .toList()

    val minGen = allGens.minOrNull() ?: 1

    // Persons not reachable from the focus get a hop derived from generation: gen - minGen + 2, at
    // least 1. With minGen 1 and gen 3 that gives 4, and a missing generation gives 2.
    substantive.forEach { p ->
        if (p.id !in hopOfCompound) {
            val gen = p.generation ?: minGen
            hopOfCompound[p.id] = maxOf(1, (gen - minGen + 2))
        }
    }

    // Build directed adjacency
    val parentof = mutableMapOf<String, String>()
    // putIfAbsent keeps only the first parent relation seen for each canonical child, so every
    // compound has at most one parent. Links inside a merged pair are skipped.
    allRels.forEach { rel ->
        if (rel.type == RelationType.PARENT_CHILD) {
            val cChild = canonicalOf[rel.toPersonId] ?: rel.toPersonId
            val cParent = canonicalOf[rel.fromPersonId] ?: rel.fromPersonId
            if (cChild != cParent) {
                parentof.putIfAbsent(cChild, cParent)
            }
        }
    }

    val childrenOf = mutableMapOf<String, MutableList<String>>()
    substantive.forEach { p ->
        val pid = p.id
        val parentId = parentof[pid]
        // A child is recorded only when its parent is itself a drawn node.
        if (parentId != null && parentId != pid && substantive.any { it.id == parentId }) {
            childrenOf.getOrPut(parentId) { mutableListOf() }.add(pid)
        }
    }

    // Sort children by birth date
    childrenOf.values.forEach { children ->
        if (children.size > 1) {
            // Dates are compared as strings, so the order is chronological only for zero-padded
            // year-month-day text. Blank or missing dates sort last.
            children.sortBy { personById[it]?.birthDate?.takeIf { date -> date.isNotBlank() } ?: "9999-99-99" }
        }
    }

    // Subtree weights & radial angles
    val subtreeWeight = mutableMapOf<String, Float>()
    // This is a memoised leaf count: a leaf weighs 1 and an inner node the sum of its children.
    // Children weighing 1 and 2 give their parent 3.
    fun getWeight(id: String): Float {
        return subtreeWeight.getOrPut(id) {
            val children = childrenOf[id] ?: emptyList()
            if (children.isEmpty()) {
                1f
            } else {
                var sum = 0f
                children.forEach { sum += getWeight(it) }
                sum
            }
        }
    }

    val angleOf = mutableMapOf<String, Float>()
    // A node sits at the middle of its range, and its children take consecutive slices in
    // proportion to their weight, each at least 0.01 rad. For a range of 0..π with children of
    // weight 1 and 2, the slices are π/3 and 2π/3, so the children sit at π/6 and 2π/3.
    fun assignAngles(id: String, start: Float, end: Float) {
        val myWeight = getWeight(id)
        angleOf[id] = (start + end) / 2f
        var cursor = start
        val children = childrenOf[id] ?: emptyList()
        children.forEach { child ->
            val childWeight = getWeight(child)
            val childSpan = if (myWeight > 0f) (end - start) * (childWeight / myWeight) else 0f
            val safeSpan = maxOf(childSpan, 0.01f)
            assignAngles(child, cursor, cursor + safeSpan)
            cursor += safeSpan
        }
    }

    // Parentless nodes are the roots. The focus compound comes first, then the rest by birth date.
    val roots = substantive
        .map { it.id }
        .filter { parentof[it] == null }
        .sortedWith(compareBy<String> { it != focusCompound }.thenBy { personById[it]?.birthDate?.takeIf { date -> date.isNotBlank() } ?: "9999-99-99" })

    // The roots share the full circle by weight. The total is kept at least 1.
    val totalWeight = roots.sumOf { getWeight(it).toDouble() }.toFloat().coerceAtLeast(1f)
    var cursor = 0f
    roots.forEach { root ->
        val span = 2f * Math.PI.toFloat() * (getWeight(root) / totalWeight)
        assignAngles(root, cursor, cursor + span)
        cursor += span
    }

    // Position assembly
    val nodes = mutableListOf<TreeNode>()
    
    // Tree mode specific calculations
    val treeX = mutableMapOf<String, Float>()
    val familyOffset = mutableMapOf<String, Float>()

    if (layoutMode == "tree") {
        // Every leaf occupies one slot 208 wide.
        val gapX = 180f + 28f
        val maxHopForLayers = hopOfCompound.values.maxOrNull() ?: 0
        
        // Subtree widths, deepest level first
        for (lvl in maxHopForLayers downTo 0) {
            substantive.filter { hopOfCompound[it.id] == lvl }.forEach { p ->
                val kids = childrenOf[p.id] ?: emptyList()
                if (kids.isEmpty()) {
                    treeX[p.id] = gapX
                } else {
                    // Two leaf children give a width of 416.
                    val sum = kids.sumOf { treeX[it]?.toDouble() ?: gapX.toDouble() }
                    treeX[p.id] = maxOf(gapX, sum.toFloat())
                }
            }
        }

        // Child offsets relative to the parent, centred under it
        substantive.forEach { p ->
            val kids = childrenOf[p.id] ?: emptyList()
            if (kids.isNotEmpty()) {
                val sum = kids.sumOf { treeX[it]?.toDouble() ?: gapX.toDouble() }
                // Child offsets start at minus half the summed width, and each child is centred in
                // its own slot. For widths 208 and 416, the sum is 624, so the offsets are -208
                // and +104.
                var lx = -sum.toFloat() / 2f
                kids.forEach { k ->
                    val w = treeX[k] ?: gapX
                    familyOffset[k] = lx + (w / 2f)
                    lx += w
                }
            }
        }
    }

    // Initial coordinates
    val nodeCoord = mutableMapOf<String, Triple<Float, Float, Float>>()
    substantive.sortedBy { hopOfCompound[it.id] ?: 0 }.forEach { p ->
        val id = p.id
        val hop = hopOfCompound[id] ?: 0
        val direction = angleOf[id] ?: 0f

        val x: Float
        val y: Float
        val z: Float

        if (layoutMode == "tree") {
            x = 0f
            // Tree layers are 230 apart vertically: hop 0 sits at -900 and hop 2 at -440.
            y = hop * 230f - 900f
            z = 0f
        } else {
            val dist = hop * 150f
            // Kotlin's % keeps the sign of the dividend, so the jitter ranges from -59 to 19.
            val jitter = (p.name.hashCode() % 40) - 20

            // Sunflower crowding compression
            var extraPush = 0f
            // For hops 1 to 4, earlier siblings are pulled inward by 8 for each later sibling,
            // capped at 40. With four siblings, the first moves in by 24 and the last by 0.
            if (hop in 1..4) {
                val siblings = parentof[id]?.let { childrenOf[it] } ?: emptyList()
                val sibIdx = siblings.indexOf(id)
                if (sibIdx >= 0) {
                    val crowdPush = ((siblings.size - 1 - sibIdx) * 8f).coerceIn(0f, 40f)
                    extraPush -= crowdPush
                }
            }

            val finalDist = dist + extraPush
            x = cos(direction) * finalDist
            y = sin(direction) * finalDist
            z = jitter.toFloat()
        }

        nodeCoord[id] = Triple(x, y, z)
    }

    // Build nodes: place tree children under their parents and stack overlapping nodes in depth
    val coordsByHop = mutableMapOf<Int, MutableList<Triple<Float, Float, Float>>>()
    // Nodes are processed in hop order, and nodeCoord is rewritten below. A child therefore reads
    // its parent's final x rather than the initial 0.
    substantive.sortedBy { hopOfCompound[it.id] ?: 0 }.forEach { p ->
        val id = p.id
        val hop = hopOfCompound[id] ?: 0
        // This counts every hop entry with this value, including ids that are not drawn.
        val sameGenCount = hopOfCompound.values.count { it == hop }
        val coord = nodeCoord[id] ?: return@forEach

        var x = coord.first
        val y = coord.second
        val z = coord.third

        if (layoutMode == "tree" && hop > 0) {
            val parentId = parentof[id]
            if (parentId != null && parentId in nodeCoord) {
                val parentX = nodeCoord.getValue(parentId).first
                var offset = familyOffset[id] ?: 0f
                // The offset is clamped to half the gap to the neighbouring parent on that side.
                // With the parent at 0, its left neighbour at -300 and an offset of -208, the
                // clamp gives -150.
                val parentLayer = substantive
                    .filter { hopOfCompound[it.id] == hop - 1 }
                    .sortedBy { nodeCoord[it.id]?.first ?: 0f }
                val parentIdx = parentLayer.indexOfFirst { it.id == parentId }
                // Keep the offset within half the gap to the neighbouring parents
                if (parentIdx > 0 && offset < 0f) {
                    val leftX = nodeCoord[parentLayer[parentIdx - 1].id]?.first ?: parentX
                    val limit = (leftX - parentX) / 2f
                    if (offset < limit) {
                        offset = limit
                    }
                }
                if (parentIdx >= 0 && parentIdx < parentLayer.size - 1 && offset > 0f) {
                    val rightX = nodeCoord[parentLayer[parentIdx + 1].id]?.first ?: parentX
                    val limit = (rightX - parentX) / 2f
                    if (offset > limit) {
                        offset = limit
                    }
                }
                x = parentX + offset
            }
        }

        val sameHop = coordsByHop.getOrPut(hop) { mutableListOf() }
        var stackZ = 0f
        // Every earlier node on this hop lying within 220 in x adds 150 to z. A node at x 50,
        // after nodes at 0 and 100, gains 300.
        sameHop.forEach { other ->
            if (abs(other.first - x) < 220f) {
                stackZ += 150f
            }
        }
        val finalZ = z + stackZ
        sameHop.add(Triple(x, y, finalZ))
        nodeCoord[id] = Triple(x, y, finalZ)

        // Only primaries have a mergeTarget entry, so only they carry a partner.
        val partner = mergeTarget[id]?.let { personById[it] }

        nodes.add(
            TreeNode(
                nodeId = id,
                main = p,
                partner = partner,
                x = x,
                y = y,
                z = finalZ,
                hops = hop,
                sameGenCount = sameGenCount
            )
        )
    }

    // The parent map uses canonical ids, whereas edges from buildTreeEdges use raw person ids.
    return TreeLayoutResult(nodes, parentof, maxHopFromRoot)
}

fun buildTreeEdges(allRels: List<Relationship>): List<PersonRelation> {
    // Spouse links are dropped because both spouses are drawn as one node.
    return allRels.filter { it.type != RelationType.SPOUSE }.map { rel ->
        PersonRelation(rel.fromPersonId, rel.toPersonId, rel.type)
    }
}

// ---------------------------------------------------------------------------
// 坐标投影
// ---------------------------------------------------------------------------

fun projectTreeNode(
    n: TreeNode,
    screenCx: Float,
    screenCy: Float,
    focalLen: Float = 900f,
    zoom: Float = 1f
): LayoutNode {
    // Depth below 1 puts the node at or behind the eye. Such a node is drawn at the screen centre
    // with scale 0.01.
    val depth = n.z + focalLen
    if (depth < 1f) {
        return LayoutNode(
            n.nodeId,
            n.main,
            n.partner,
            screenCx,
            screenCy,
            0.01f,
            n.z,
            n.hops,
            n.sameGenCount
        )
    }
    // With the default focal length of 900, z 0 gives scale 1 and z 900 gives 0.5. The scale
    // multiplies both the screen offset and the reported size, which is clamped to 0.05..3.
    val scale = focalLen / depth
    return LayoutNode(
        n.nodeId,
        n.main,
        n.partner,
        screenCx + n.x * scale * zoom,
        screenCy + n.y * scale * zoom,
        (scale * zoom).coerceIn(0.05f, 3f),
        n.z,
        n.hops,
        n.sameGenCount
    )
}

/**
 * 将 3D 世界坐标绕 Y 轴（水平）和 X 轴（垂直）旋转。
 */
fun rotateTreeNode(n: TreeNode, pitch: Float, yaw: Float): TreeNode {
    // Angles are in degrees. Yaw is applied first, and pitch then uses the yawed z; yaw 90 sends x
    // to -z and z to x.
    val ry = Math.toRadians(yaw.toDouble())
    val rp = Math.toRadians(pitch.toDouble())
    val cosY = cos(ry).toFloat(); val sinY = sin(ry).toFloat()
    val cosP = cos(rp).toFloat(); val sinP = sin(rp).toFloat()

    // Yaw: Y 轴旋转
    val x1 = n.x * cosY + n.z * sinY
    val z1 = -n.x * sinY + n.z * cosY

    // Pitch: X 轴旋转
    val y2 = n.y * cosP - z1 * sinP
    val z2 = n.y * sinP + z1 * cosP

    return TreeNode(
        nodeId = n.nodeId,
        main = n.main,
        partner = n.partner,
        x = x1,
        y = y2,
        z = z2,
        hops = n.hops,
        sameGenCount = n.sameGenCount
    )
}
