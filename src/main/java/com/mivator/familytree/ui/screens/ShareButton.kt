/*
 * Fills a row with sharing button content: a share icon, a 4dp gap, and the 分享 label. The label is
 * fixed to white at 16sp and medium weight, so it is only readable against a darker background
 * supplied by the enclosing button.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun RowScope.ShareButton() {
    // The icon has no tint argument, so it takes the current content color, while the label is
    // explicitly white. A null description marks the icon as decorative.
    Icon(Icons.Default.Share, null, modifier = Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text("分享", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
