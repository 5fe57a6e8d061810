/*
 * Shows the 14 sp hint "按人名搜索人物" (Search people by name), called as SearchPersonHint() through its
 * operator invoke.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object SearchPersonHint {
    @Composable
    operator fun invoke() {
        Text("按人名搜索人物", fontSize = 14.sp)
    }
}
