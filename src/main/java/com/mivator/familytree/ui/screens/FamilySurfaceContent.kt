/*
 * Wraps the family panel in a full-width surface with 24dp rounded corners, an 8dp side margin and
 * a fixed background color. It is the outer layer of a three-level chain: this surface calls
 * FamilyPanelContent, whose LazyColumn runs FamilyListContent, and the same seven values are
 * forwarded unchanged at each level.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

internal class FamilySurfaceContent(
    private val allFamilies: State<List<Family>>,
    private val vm: MainViewModel,
    private val showFamilyMenu: MutableState<Boolean>,
    private val currentFamilyId: State<String>,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        Surface(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), shape = RoundedCornerShape(24.dp),
            color = Color(0xFFFBF8F2)) {
            // invoke() is called by name because FamilyPanelContent's invoke is not declared as an
            // operator, so the call syntax with () alone would not compile.
            FamilyPanelContent(
                allFamilies = allFamilies,
                vm = vm,
                showFamilyMenu = showFamilyMenu,
                currentFamilyId = currentFamilyId,
                editingFamily = editingFamily,
                showFamilyDialog = showFamilyDialog,
                showDeleteConfirm = showDeleteConfirm
            ).invoke()
        }
    }
}
