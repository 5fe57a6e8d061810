/*
 * Unit-tests the family tree's rules without any UI. It covers generation numbering from parent
 * and spouse links, grouping by generation with unknown generations held apart, clan filtering,
 * both layouts, and the batch-delete guard. A shared family has a couple, their son and daughter,
 * the son's wife, a grandson, and one man with no links. The layout checks compare hops, y
 * positions or distance from the origin between each parent and child. Nodes are found by their
 * main person or their partner, because spouses share a node.
 */
package com.mivator.familytree.ui

import androidx.compose.runtime.mutableStateOf
import com.mivator.familytree.buildTreeLayout
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.ui.screens.BatchDeleteClickAction
import com.mivator.familytree.ui.screens.autoGenerations
import com.mivator.familytree.ui.screens.clanRelatives
import com.mivator.familytree.ui.screens.groupByGeneration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.hypot

class FamilyTreeRulesTest {
    private val grand = PersonCard(familyId = "f", name = "吴一", gender = "男")
    private val grandWife = PersonCard(familyId = "f", name = "郑氏", gender = "女")
    private val son = PersonCard(familyId = "f", name = "吴二", gender = "男")
    private val daughter = PersonCard(familyId = "f", name = "吴三", gender = "女")
    private val sonWife = PersonCard(familyId = "f", name = "王氏", gender = "女")
    private val grandson = PersonCard(familyId = "f", name = "吴四", gender = "男")
    private val loner = PersonCard(familyId = "f", name = "吴五", gender = "男")
    private val persons = listOf(grand, grandWife, son, daughter, sonWife, grandson, loner)
    /**
     * Parent links run grand and grandWife to son, grand to daughter, and son to grandson, plus
     * two spouse links. loner has no links at all.
     */
    private val rels = listOf(
        parent(grand, son), parent(grandWife, son), parent(grand, daughter), parent(son, grandson),
        Relationship(familyId = "f", fromPersonId = grand.id, toPersonId = grandWife.id, type = RelationType.SPOUSE),
        Relationship(familyId = "f", fromPersonId = son.id, toPersonId = sonWife.id, type = RelationType.SPOUSE)
    )

    /**
     * A Relationship with no type given, used throughout as a parent-to-child link.
     */
    private fun parent(p: PersonCard, c: PersonCard) = Relationship(familyId = "f", fromPersonId = p.id, toPersonId = c.id)

    @Test
    fun generationsAreNumberedFromParentsAndSpousesAndGroupedInOrder() {
        val generations = autoGenerations(persons, rels)
        // Founders are 1, children one more than their parents, a married-in spouse takes her husband's;
        // a person without relationships is left for the user.
        assertEquals(
            mapOf(grand.id to 1, grandWife.id to 1, son.id to 2, daughter.id to 2, sonWife.id to 2, grandson.id to 3),
            generations
        )
        // Persons missing from the map get a null generation, so loner stays unnumbered.
        val numbered = persons.map { it.copy(generation = generations[it.id]) }
        val (byGeneration, pending) = groupByGeneration(numbered)
        // Generations come out in ascending order.
        assertEquals(listOf(1, 2, 3), byGeneration.keys.toList())
        assertEquals(setOf("吴二", "吴三", "王氏"), byGeneration.getValue(2).map { it.name }.toSet())
        assertEquals(listOf("吴五"), pending.map { it.name })
        // A generation of 0 or less counts as unknown.
        assertEquals(1, groupByGeneration(listOf(loner.copy(generation = 0))).second.size)
        // So an unknown generation does not make its man the clan's founder.
        val other = PersonCard(familyId = "f", name = "李六", gender = "男", generation = 0)
        // The man with generation 0 is dropped from the clan list. The rest stay as 吴一 then 吴二.
        assertEquals(listOf("吴一", "吴二"), clanRelatives(listOf(other) + numbered.filter { it.gender == "男" && it.generation in 1..2 }).map { it.name })
    }

    @Test
    fun bothLayoutsPlaceParentsAboveTheirChildren() {
        // Both layouts get persons with generations, rooted at grand.
        val numbered = persons.map { it.copy(generation = autoGenerations(persons, rels)[it.id]) }
        for (mode in listOf("radial", "tree")) {
            val layout = buildTreeLayout(numbered, rels, grand.id, mode)
            // A person may be either the node's main or its partner.
            fun node(p: PersonCard) = layout.nodes.first { it.main.id == p.id || it.partner?.id == p.id }
            for ((parent, child) in listOf(grand to son, grand to daughter, son to grandson)) {
                val pn = node(parent)
                val cn = node(child)
                // In both modes, each parent lies fewer hops from the root than its child.
                assertTrue("$mode: ${parent.name} before ${child.name}", pn.hops < cn.hops)
                if (mode == "tree") {
                    assertTrue("tree: ${parent.name} above ${child.name}", pn.y < cn.y)
                } else {
                    // In radial mode, distance from the origin must grow from parent to child.
                    assertTrue("radial: ${parent.name} nearer the centre", hypot(pn.x, pn.y) < hypot(cn.x, cn.y))
                }
            }
            // Spouses share one node.
            assertEquals(node(grand), node(grandWife))
            // parentNodeOf maps a child's node id to the id of the node it hangs from.
            assertEquals(node(son).nodeId, layout.parentNodeOf[node(grandson).nodeId])
        }
        // A remarried man shares the node of the wife he was merged with, and his child hangs below it.
        val first = PersonCard(id = "a", familyId = "f", name = "甲氏", gender = "女")
        val husband = PersonCard(id = "x", familyId = "f", name = "周一", gender = "男")
        val second = PersonCard(id = "b", familyId = "f", name = "乙氏", gender = "女")
        val child = PersonCard(id = "c", familyId = "f", name = "周二", gender = "男")
        // Rooted at the first wife, in tree mode.
        val layout = buildTreeLayout(listOf(first, husband, second, child), listOf(
            Relationship(familyId = "f", fromPersonId = "x", toPersonId = "a", type = RelationType.SPOUSE),
            Relationship(familyId = "f", fromPersonId = "x", toPersonId = "b", type = RelationType.SPOUSE),
            parent(husband, child)
        ), "a", "tree")
        val couple = layout.nodes.first { it.main.id == "a" }
        // The husband appears as the partner on the first wife's node.
        assertEquals("x", couple.partner?.id)
        assertEquals(couple.nodeId, layout.parentNodeOf[layout.nodes.first { it.main.id == "c" }.nodeId])
    }

    @Test
    fun demoFamilyGetsTheRestrictionInsteadOfTheBatchDelete() {
        val restriction = mutableStateOf(false)
        val confirm = mutableStateOf(false)
        // The first argument is the demo flag. Invoking the action sets exactly one of the two
        // states.
        BatchDeleteClickAction(mutableStateOf(true), restriction, confirm)()
        assertTrue(restriction.value)
        assertFalse(confirm.value)
        // Cleared so the second case starts from false.
        restriction.value = false
        BatchDeleteClickAction(mutableStateOf(false), restriction, confirm)()
        assertFalse(restriction.value)
        assertTrue(confirm.value)
    }
}
