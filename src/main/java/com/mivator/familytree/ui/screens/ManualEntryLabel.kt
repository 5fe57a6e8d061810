/*
 * Renders "手动录入成员" (enter members manually) in the default style, visible across the module.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ManualEntryLabel() {
    Text("手动录入成员")
}
