/*
 * Builds the form for adding a family member by hand and the entry in the capture menu that opens
 * it. ManualEntryMenu holds a flag; the card sets it, and while it is true ManualEntryScreen shows
 * in a full-width dialog. The screen keeps each field and each picker's open flag as remembered
 * state. It passes the state objects themselves, not their values, to the dropdowns, pickers, date
 * dialog and ManualEntrySubmit, so any later read gets the current entry. The accessors and
 * setters at the end read and write those same state objects.
 */
package com.mivator.familytree.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mivator.familytree.MainViewModel

/**
 * The capture menu's manual-entry part: the "手动录入" header, the card, and the form the card
 * opens over the menu.
 */
@Composable
fun LazyItemScope.ManualEntryMenu(vm: MainViewModel) {
    // The flag lives outside the dialog. When it clears, the dialog and every state remembered
    // inside ManualEntryScreen leave composition, so each opening starts with an empty form.
    val showManualEntry = remember { mutableStateOf(false) }
    ManualInputSection()
    // ManualEntryItem returns a function of the lazy item scope, which is invoked here with this
    // scope.
    ManualEntryItem(showManualEntry)(this)
    if (showManualEntry.value) {
        // usePlatformDefaultWidth = false lets the form take the full screen width instead of the
        // platform's narrower dialog width. A tap outside, the back key and the top bar arrow all
        // clear the same flag.
        Dialog(onDismissRequest = { showManualEntry.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            ManualEntryScreen(vm, onBack = { showManualEntry.value = false })
        }
    }
}

/**
 * The form for adding a family member by hand: name, gender, generation, birth date, father,
 * mother, spouse and biography. ManualEntrySubmit saves it into the current family.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManualEntryScreen(vm: MainViewModel, onBack: () -> Unit, generation: Int? = null) {
    // The back key takes the same path as the arrow in the top bar, so both close the form the
    // same way.
    BackHandler(onBack = onBack)
    val persons by vm.persons.collectAsState()
    val name = remember { mutableStateOf("") }
    // Gender starts as "男", so a member saved without opening the dropdown is stored with that
    // value.
    val gender = remember { mutableStateOf("男") }
    val expandedGender = remember { mutableStateOf(false) }
    // The generation argument seeds the dropdown only once, because remember has no key; a later
    // change of the argument is not picked up.
    val generationState = remember { mutableStateOf(generation) }
    val expandedGeneration = remember { mutableStateOf(false) }
    val birthDate = remember { mutableStateOf("") }
    val showBirthDatePicker = remember { mutableStateOf(false) }
    val bio = remember { mutableStateOf("") }
    // The three relation pickers store person ids, and null means nothing chosen.
    val selectedFatherId = remember { mutableStateOf<String?>(null) }
    val showFatherPicker = remember { mutableStateOf(false) }
    val selectedMotherId = remember { mutableStateOf<String?>(null) }
    val showMotherPicker = remember { mutableStateOf(false) }
    val selectedSpouseId = remember { mutableStateOf<String?>(null) }
    val showSpousePicker = remember { mutableStateOf(false) }
    // Only the exact values "男" and "女" put a person in the father or mother list. Persons with
    // any other gender, or none, can still be chosen as spouse from the full list. Both lists are
    // rebuilt on every recomposition from the collected persons.
    val malePersons = persons.filter { it.gender == "男" }
    val femalePersons = persons.filter { it.gender == "女" }

    Column(Modifier.fillMaxSize().background(Color(0xFFF7F3ED))) {
        TopAppBar(
            title = { ManualEntryLabel() },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } }
        )
        Column(
            Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(name.value, NameFieldUpdater(name), Modifier.fillMaxWidth(), label = { NameLabel() }, singleLine = true)
            // The expanded flag is read here and passed to the toggle callback.
            // GenderExposedDropdownBox returns content that is applied to the box's scope.
            ExposedDropdownMenuBox(expandedGender.value, ExpandedGenderToggle(expandedGender)) {
                GenderExposedDropdownBox(gender, expandedGender)(this)
            }
            ExposedDropdownMenuBox(expandedGeneration.value, GenerationExpandedToggle(expandedGeneration)) {
                GenerationDropdownContent(generationState, expandedGeneration)(this)
            }
            // ifBlank maps an unpicked date to null, so PickerField shows its placeholder instead
            // of empty text.
            PickerField({ BirthDateLabel() }, birthDate.value.ifBlank { null }, BirthDatePickerOpen(showBirthDatePicker))
            // The shown name is looked up in the current list on each recomposition. If the chosen
            // person leaves malePersons, the field falls back to the placeholder while
            // selectedFatherId still holds the id.
            PickerField({ Text("父亲") }, malePersons.find { it.id == selectedFatherId.value }?.name, ShowFatherPickerAction(showFatherPicker))
            PickerField(MotherLabel(), femalePersons.find { it.id == selectedMotherId.value }?.name, ShowMotherPickerAction(showMotherPicker))
            // The spouse name is searched in all persons, matching the spouse picker's full list.
            PickerField({ Text("配偶") }, persons.find { it.id == selectedSpouseId.value }?.name, ShowSpousePickerAction(showSpousePicker))
            OutlinedTextField(bio.value, BioFieldUpdater(bio), Modifier.fillMaxWidth().height(120.dp), label = { Text("生平传记") })
            // The states go in as objects, so whatever reads them when the button is clicked gets
            // the values as they stand then.
            Button(
                onClick = ManualEntrySubmit(vm, onBack, name, selectedFatherId, selectedMotherId, selectedSpouseId, gender, birthDate, generationState, bio),
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
            ) { Text("保存") }
        }
    }
    // The picker and date dialogs are composed after the column, outside the scrolling content.
    // Each one appears while its show flag is true.
    PersonPickerDialogs(malePersons, selectedFatherId, showFatherPicker, femalePersons, selectedMotherId, showMotherPicker, persons, selectedSpouseId, showSpousePicker)
    BirthDatePickerDialog(showBirthDatePicker, birthDate)
}

/** A read-only field showing the chosen value or "点击选择"; a tap opens its picker. */
@Composable
private fun PickerField(label: (@Composable () -> Unit)?, value: String?, onClick: () -> Unit) {
    // enabled = false stops the text field from taking focus or raising the keyboard, so the tap
    // reaches the Box's clickable. The disabled colours then set the look: black text for a chosen
    // value, grey for the placeholder.
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        OutlinedTextField(
            value = value ?: "点击选择",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = label,
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = if (value != null) Color.Black else Color(0xFF9C8C7E),
                disabledBorderColor = Color(0xFF9C8C7E),
                disabledLabelColor = Color(0xFF9C8C7E)
            )
        )
    }
}

// The form's states are read and written through these, as its pieces expect.

internal fun nameValue(state: MutableState<String>): String = state.value
internal fun fatherIdValue(state: MutableState<String?>): String? = state.value
internal fun motherIdValue(state: MutableState<String?>): String? = state.value
internal fun spouseIdValue(state: MutableState<String?>): String? = state.value
internal fun genderValue(state: MutableState<String>): String = state.value
internal fun birthDateValue(state: MutableState<String>): String = state.value
internal fun generationValue(state: MutableState<Int?>): Int? = state.value
internal fun bioValue(state: MutableState<String>): String = state.value
internal fun expandedGenderValue(state: MutableState<Boolean>): Boolean = state.value
internal fun expandedGenerationValue(state: MutableState<Boolean>): Boolean = state.value

/**
 * Each setter writes the state directly; that write is what triggers recomposition of every
 * reader.
 */
internal fun setGender(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun setExpandedGender(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Null is accepted and leaves the generation unset.
 */
internal fun setGeneration(state: MutableState<Int?>, value: Int?) {
    state.value = value
}

internal fun setExpandedGeneration(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
