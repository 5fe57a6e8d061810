/*
 * A label slot that shows 族谱名称, the label for the family-tree name field.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val FamilyNameLabelText: @Composable () -> Unit = { Text("族谱名称") }
