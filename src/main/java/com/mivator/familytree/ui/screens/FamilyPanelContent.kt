/*
 * Lays out the family chooser panel: a bold 选择族谱 title, a divider, then a LazyColumn whose items
 * come from FamilyListContent. All seven constructor values are passed through unchanged, so this
 * class only arranges the layout and keeps no state of its own.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

internal class FamilyPanelContent(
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
        // The panel's height is capped at 600dp, so longer lists scroll inside the LazyColumn
        // instead of growing the panel.
        Column(modifier = Modifier.heightIn(max = 600.dp)) {
            Text("选择族谱", modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                color = Color(0xFF4D4036), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            HorizontalDivider(color = Color(0xFFEFE8DE))
            // FamilyListContent is itself a LazyListScope function, so it is passed directly as
            // the content lambda; a new instance is created on each recomposition of this panel.
            LazyColumn(
                content = FamilyListContent(
                    allFamilies = allFamilies,
                    vm = vm,
                    showFamilyMenu = showFamilyMenu,
                    currentFamilyId = currentFamilyId,
                    editingFamily = editingFamily,
                    showFamilyDialog = showFamilyDialog,
                    showDeleteConfirm = showDeleteConfirm
                )
            )
        }
    }
}
