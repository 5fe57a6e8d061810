/*
 * Draws the sync button's content: a sync icon next to a label that switches between syncing and
 * idle text. When the dirty count is positive, a red badge with that count is overlaid. The Box
 * stacks the badge on top of the row, with both aligned to the top-start corner.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.SyncButtonContent(
    isSyncing: State<Boolean>,
    dirtyCount: State<Int>
) {
    Box(contentAlignment = Alignment.TopStart) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Sync, null, Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = if (isSyncing.value) "同步中..." else "同步数据",
                fontSize = 12.sp
            )
        }

        // Dirty count badge overlay
        if (dirtyCount.value > 0) {
            Badge(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = (-6).dp, y = (-8).dp),
                containerColor = Color.Red,
                contentColor = Color.White
            ) {
                Text(
                    text = if (dirtyCount.value > 99) "99+" else "${dirtyCount.value}",
                    fontSize = 9.sp
                )
            }
        }
    }
}
