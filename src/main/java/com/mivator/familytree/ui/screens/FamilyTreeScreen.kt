/*
 * Supplies the family tree screen's grouping logic and its building blocks. Pure functions split
 * persons into generations, pick the clan that shares the founder's surname, and number
 * generations from relationships by repeated passes. The composables draw a generation either as a
 * compact grid or as large cards. Both use the same selection model: a long press toggles a
 * person, and while selecting, a tap toggles instead of opening. BatchEditDialog owns the batch
 * edit's local states and passes them to its body and to the father and mother pickers. On save,
 * it sends the selected ids to the view model and clears the selection.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.RelationType
import com.mivator.familytree.data.entity.Relationship
import java.util.TreeMap

/**
 * The tree's persons by generation: numbered generations in order, then the persons whose
 * generation is unknown (pending).
 */
fun groupByGeneration(persons: List<PersonCard>): Pair<TreeMap<Int, List<PersonCard>>, List<PersonCard>> {
    // A null, zero or negative generation counts as pending. Example: generations 2, null, 1 and 0
    // put the persons with 1 and 2 into numbered, and those with null and 0 into pending.
    val (numbered, pending) = persons.partition { (it.generation ?: 0) > 0 }
    // The !! holds because partition kept only positive generations. TreeMap sorts its keys
    // ascending, so generation 1 comes first; within a generation the input order is kept.
    return TreeMap(numbered.groupBy { it.generation!! }) to pending
}

/** Clan relatives (宗亲) share the surname of the earliest generation's first man. */
fun clanRelatives(persons: List<PersonCard>): List<PersonCard> {
    // The founder is the man (gender "男") with the smallest positive generation. Men without one
    // rank last through Int.MAX_VALUE, and ties go to the first in the list. With no men at all,
    // the whole list is returned unfiltered.
    val founder = persons.filter { it.gender == "男" }.minByOrNull { it.generation?.takeIf { g -> g > 0 } ?: Int.MAX_VALUE } ?: return persons
    // Only the first character of each name is compared. Example: founder 李明 keeps 李华 and drops
    // 王芳.
    return persons.filter { it.name.take(1) == founder.name.take(1) }
}

/**
 * Numbers the generations from the relationships: a person without parents starts at 1, a child
 * comes one after its parents, and spouses share a generation. Persons without relationships are
 * left out.
 */
fun autoGenerations(persons: List<PersonCard>, relationships: List<Relationship>): Map<String, Int> {
    // Only links with both ends among persons take part; any other link would make getValue below
    // throw.
    val ids = persons.map { it.id }.toSet()
    val links = relationships.filter { it.fromPersonId in ids && it.toPersonId in ids }
    // Every person starts at generation 1, and the passes below only ever raise a value.
    val gen = ids.associateWith { 1 }.toMutableMap()
    // One pass over all links per person. Each pass carries generations at least one more step
    // down a chain, so chains as long as the person count settle. Example: with links B→C then
    // A→B, pass 1 gives C=2 and B=2, and pass 2 gives C=3. In a parent cycle, the values keep
    // rising each pass until the passes run out.
    repeat(ids.size) {
        links.forEach { r ->
            if (r.type == RelationType.PARENT_CHILD) {
                // fromPersonId is taken as the parent. The child gets at least one more than the
                // parent and keeps any higher value it already has, for example from a second
                // parent.
                gen[r.toPersonId] = maxOf(gen.getValue(r.toPersonId), gen.getValue(r.fromPersonId) + 1)
            } else if (r.type == RelationType.SPOUSE) {
                // Both spouses move up to the higher of their two generations, so a spouse from a
                // later generation lifts the other as well.
                val g = maxOf(gen.getValue(r.fromPersonId), gen.getValue(r.toPersonId))
                gen[r.fromPersonId] = g
                gen[r.toPersonId] = g
            }
        }
    }
    // Persons in any kept link, of either type, get a number; everyone else drops out of the
    // result.
    val linked = links.flatMap { listOf(it.fromPersonId, it.toPersonId) }.toSet()
    return gen.filterKeys { it in linked }
}

/**
 * A generation's persons as a compact grid, four to a row. A tap opens the person, or while some
 * persons are selected toggles the selection; a long press toggles it. The add cell comes last.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CompactGenGrid(
    people: List<PersonCard>,
    onPersonClick: (PersonCard) -> Unit,
    selectedIds: Set<String>,
    onToggle: (String) -> Unit,
    showAdd: Boolean = false,
    onAdd: () -> Unit = {}
) {
    // A null cell stands for the add card, appended after the persons so it comes last.
    val cells: List<PersonCard?> = if (showAdd) people + null else people
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Four cells per row. Example: 5 persons with showAdd give a row of 4, then a row with 1
        // person and the add cell.
        cells.chunked(4).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { p ->
                    if (p == null) {
                        AddPersonCard(onAdd)
                    } else {
                        val selected = p.id in selectedIds
                        // While selectedIds is non-empty, a tap toggles instead of opening the
                        // person, so the first selection has to come from a long press.
                        Column(
                            Modifier.width(72.dp)
                                .background(if (selected) Color(0xFFEFE8DE) else Color.Transparent, RoundedCornerShape(12.dp))
                                .combinedClickable(
                                    onClick = { if (selectedIds.isNotEmpty()) onToggle(p.id) else onPersonClick(p) },
                                    onLongClick = { onToggle(p.id) }
                                )
                                .padding(vertical = 6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            PersonAvatar(p, Modifier.size(44.dp))
                            Spacer(Modifier.height(4.dp))
                            // A long name is cut to one line with an ellipsis, so it stays within
                            // the 72 dp cell.
                            Text(p.name, color = Color(0xFF4D4036), fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        }
                    }
                }
            }
        }
    }
}

/** A person's large card in the list view: avatar, name, dates and spouses. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GenCardLarge(
    person: PersonCard,
    rels: List<Relationship>,
    persons: List<PersonCard>,
    onClick: (PersonCard) -> Unit,
    selected: Boolean,
    onToggle: (String) -> Unit,
    selectionMode: Boolean
) {
    // Spouse links are matched in both directions. The other end is looked up in persons and
    // dropped when it is not there.
    val spouses = rels.filter { it.type == RelationType.SPOUSE && (it.fromPersonId == person.id || it.toPersonId == person.id) }
        .mapNotNull { r -> persons.find { it.id == (if (r.fromPersonId == person.id) r.toPersonId else r.fromPersonId) } }
    // A selected card gets a 2 dp TreeBlue border instead of the 1 dp one. Unlike the grid, this
    // card takes selectionMode from the caller rather than deriving it from a set.
    Column(
        Modifier.width(120.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .border(if (selected) 2.dp else 1.dp, if (selected) TreeBlue else Color(0xFFEFE8DE), RoundedCornerShape(16.dp))
            .combinedClickable(onClick = { if (selectionMode) onToggle(person.id) else onClick(person) }, onLongClick = { onToggle(person.id) })
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PersonAvatar(person, Modifier.size(56.dp), 20.sp)
        Spacer(Modifier.height(6.dp))
        Text(person.name, color = Color(0xFF4D4036), fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        // A missing birth date shows 生年不详 in its place.
        Text(person.birthDate ?: "生年不详", color = TreeGray, fontSize = 11.sp, maxLines = 1)
        if (spouses.isNotEmpty()) {
            // Spouse names are joined with 、 and end in an ellipsis when they pass one line.
            Text("配偶：" + spouses.joinToString("、") { it.name }, color = TreeGray, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** The card that adds a person to its generation. */
@Composable
fun AddPersonCard(onClick: () -> Unit) {
    // A 72 dp square, the same width as a grid cell, so it lines up with the persons in its row.
    Box(Modifier.size(72.dp).border(1.dp, Color(0xFFEFE8DE), RoundedCornerShape(12.dp)).clickable(onClick = onClick)) {
        AddPersonPanel()
    }
}

/**
 * Batch edit of the selected persons: the dialog's states, its father and mother pickers, and the
 * save that hands the chosen values on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatchEditDialog(vm: MainViewModel, selectedPersonIds: MutableState<Set<String>>, persons: List<PersonCard>, onDismiss: () -> Unit) {
    // These states are remembered without keys. They last as long as the dialog stays in
    // composition and start afresh the next time it opens.
    val editGeneration = remember { mutableStateOf<Boolean?>(null) }
    val expandedGeneration = remember { mutableStateOf(false) }
    val newGeneration = remember { mutableStateOf<Int?>(null) }
    val editFather = remember { mutableStateOf(false) }
    val showFatherPicker = remember { mutableStateOf(false) }
    val selectedFatherId = remember { mutableStateOf<String?>(null) }
    val editMother = remember { mutableStateOf(false) }
    val showMotherPicker = remember { mutableStateOf(false) }
    val selectedMotherId = remember { mutableStateOf<String?>(null) }
    val editGender = remember { mutableStateOf<Boolean?>(null) }
    val expandedGender = remember { mutableStateOf(false) }
    val newGender = remember { mutableStateOf("男") }
    // The persons being edited are left out, so no selected person can be picked as a parent of
    // the selection, itself included.
    val others = persons.filter { it.id !in selectedPersonIds.value }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
            Column {
                Text("批量修改", modifier = Modifier.padding(start = 24.dp, top = 24.dp), color = Color(0xFF4D4036), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // BatchEditDialogBody's result is called at once by the trailing (). The save
                // lambda receives the chosen generation, father, mother and gender.
                BatchEditDialogBody(
                    selectedPersonIds.value.size, editGeneration, expandedGeneration, newGeneration,
                    editFather, showFatherPicker, others.filter { it.gender == "男" }, selectedFatherId,
                    editMother, showMotherPicker, others.filter { it.gender == "女" }, selectedMotherId,
                    editGender, expandedGender, newGender, onDismiss
                ) { generation, fatherId, motherId, gender ->
                    vm.batchEditPersons(selectedPersonIds.value, generation, fatherId, motherId, gender)
                    // The set is cleared only after the view model call has been given the ids,
                    // and then the dialog closes.
                    selectedPersonIds.value = emptySet()
                    onDismiss()
                }()
            }
        }
    }
    // Each picker is its own Dialog, composed after the main one so it shows on top. It gets the
    // men among the other persons, the selected-id state and its own show flag, and it closes by
    // resetting that flag.
    if (showFatherPicker.value) {
        Dialog(onDismissRequest = { showFatherPicker.value = false }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
                FatherPickerContent(others.filter { it.gender == "男" }, selectedFatherId, showFatherPicker)
            }
        }
    }
    // Works like the father picker, over the women among the other persons.
    if (showMotherPicker.value) {
        Dialog(onDismissRequest = { showMotherPicker.value = false }) {
            Surface(shape = RoundedCornerShape(24.dp), color = Color(0xFFFBF8F2)) {
                MotherPickerContent(others.filter { it.gender == "女" }, selectedMotherId, showMotherPicker)
            }
        }
    }
}
