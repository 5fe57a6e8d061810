/*
 * Draws a centered "add person" placeholder that fills the space its parent gives it: a small
 * pale-green circle holding a green plus icon, with the short gray label 添加 underneath. It takes
 * no click handler or state, so any tap handling has to be attached by the caller around it.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 添加人物面板
 */
@Composable
internal fun AddPersonPanel() {
    // fillMaxSize, together with center arrangement and alignment, keeps the circle and label in
    // the middle of the parent in both directions.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // + 添加人物
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(Color(0xFFE8F5E9), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The 20dp icon sits inside a 32dp circle, which leaves a 6dp ring of background on
            // each side.
            Icon(Icons.Default.Add, "添加人物", Modifier.size(20.dp), tint = Color(0xFF4CAF50))
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The label uses the package-level TreeGray color rather than the icon's green.
        Text("添加", fontSize = 12.sp, color = TreeGray)
    }
}
