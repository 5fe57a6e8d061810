/*
 * Draws the two footer rows of the family drop-down list. One row starts a new family through
 * NewFamilyAction and the other loads demo data through LoadDemoAction. The class only passes the
 * view model and the caller's MutableState flags into these action objects. Both actions clear
 * showFamilyMenu, so a tap on either row also closes the menu.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.Family

/** 家谱下拉列表底部操作内容。 */
internal class FamilyListFooterContent(
    private val vm: MainViewModel,
    private val editingFamily: MutableState<Family?>,
    private val showFamilyDialog: MutableState<Boolean>,
    private val showFamilyMenu: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A new action object is built on each recomposition, but it holds the same MutableState
        // references, so every instance writes the same shared flags.
        val onNewFamily = NewFamilyAction(editingFamily, showFamilyDialog, showFamilyMenu)
        // clickable comes before padding in the chain, so the 20 dp horizontal and 14 dp vertical
        // padding is part of the tappable area.
        Row(Modifier.fillMaxWidth().clickable(onClick = onNewFamily).padding(horizontal = 20.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Add, null, tint = TreeBlue, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp)); Text("新建族谱", color = TreeBlue, fontSize = 16.sp)
        }
        Divider(color = Color(0xFFEFE8DE))
        // The demo row uses a green-grey tint instead of TreeBlue. Tapping it calls
        // vm.loadDemoFamily and closes the menu.
        Row(Modifier.fillMaxWidth().clickable(onClick = LoadDemoAction(vm, showFamilyMenu)).padding(horizontal = 20.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Refresh, null, tint = Color(0xFF7A9681), modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp)); Text("加载演示数据", color = Color(0xFF7A9681), fontSize = 16.sp)
        }
        Spacer(Modifier.height(8.dp))
    }
}
