/*
 * The row-scoped label of a text button that reads 点击探索与编纂, drawn in a fixed color literal.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val ExploreTextButtonContent: @Composable RowScope.() -> Unit = {
    Text("点击探索与编纂", color = androidx.compose.ui.graphics.Color(0xFF6A5C50))
}
