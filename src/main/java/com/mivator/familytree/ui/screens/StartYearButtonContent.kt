/*
 * Builds the row content for the start-year button: an 18dp date icon, a 4dp gap, then a text
 * label.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange

@Composable
private fun RowScope.StartYearButtonContent(startYear: MutableState<Int>) {
    Icon(Icons.Filled.DateRange, null, Modifier.size(18.dp))
    Spacer(Modifier.width(4.dp))
    // A value of 0 shows the placeholder label. Any other value is formatted into the label, so
    // 1950 renders as 开始：1950年.
    Text(
        if (startYear.value == 0) "开始年份"
        else "开始：${startYear.value}年"
    )
}
