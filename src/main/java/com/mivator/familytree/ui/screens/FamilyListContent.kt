/*
 * Builds the lazy family list: one item per family in allFamilies, followed by a single footer
 * item. Every family row and the footer receive the same view model and the same menu, dialog and
 * delete-confirmation states, so those holders are shared across the whole list.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

internal class FamilyListContent(
    private val allFamilies: State<List<Family>>,
    private val vm: MainViewModel,
    private val showFamilyMenu: MutableState<Boolean>,
    private val currentFamilyId: State<String>,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyColumn: LazyListScope) {
        // 族谱列表
        for (family in allFamilies.value) {
            // Family ids are item keys, which keep each row tied to its family when the list
            // changes; LazyColumn requires them to be unique.
            LazyColumn.item(key = family.id) {
                FamilyListItemContent(
                    vm = vm,
                    family = family,
                    showFamilyMenu = showFamilyMenu,
                    currentFamilyId = currentFamilyId,
                    editingFamily = editingFamily,
                    showFamilyDialog = showFamilyDialog,
                    showDeleteConfirm = showDeleteConfirm
                )(this)
            }
        }
        LazyColumn.item {
            FamilyListFooterContent(
                editingFamily = editingFamily,
                showFamilyDialog = showFamilyDialog,
                showFamilyMenu = showFamilyMenu,
                vm = vm
            )(this)
        }
    }
}
