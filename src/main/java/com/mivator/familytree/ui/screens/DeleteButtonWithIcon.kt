/*
 * Fills a Row-scoped button slot with a filled trash icon, a 4 dp gap and a white 16 sp "删除"
 * (Delete) label, placed left to right.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.graphics.Color

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete

object DeleteButtonWithIcon {
    @Composable
    fun RowScope.invoke() {
        // The null contentDescription keeps the icon out of accessibility descriptions, so the
        // text carries the meaning, and because no tint is given the icon takes the current
        // content colour.
        Icon(Icons.Filled.Delete, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        // Only the text is forced to white, so the icon's colour can differ from the label's when
        // the content colour is not white.
        Text("删除", color = Color.White, fontSize = 16.sp)
    }
}
