/*
 * Resolves a tap on a name to a person: a single matching id is selected directly, and otherwise
 * the name and candidate ids are stored and the person selector is opened.
 */
package com.mivator.familytree.ui.screens

import android.util.Log
import androidx.compose.runtime.MutableState

internal class PersonNameClickHandler(
    private val selectedPersonId: MutableState<String?>,
    private val selectorPersonName: MutableState<String>,
    private val selectorPersonIds: MutableState<List<String>>,
    private val showPersonSelector: MutableState<Boolean>
) : (String, List<String>) -> Unit {
    override fun invoke(name: String, ids: List<String>) {
        Log.d("GuardianTab", "onPersonNameClick 被调用, name=$name, ids=$ids")
        // Any count other than one, including an empty list, opens the selector; for example, ids
        // [a, b] set selectorPersonIds to [a, b] and showPersonSelector to true.
        if (ids.size == 1) {
            selectedPersonId.value = ids.first()
        } else {
            selectorPersonName.value = name
            selectorPersonIds.value = ids
            showPersonSelector.value = true
        }
    }
}
