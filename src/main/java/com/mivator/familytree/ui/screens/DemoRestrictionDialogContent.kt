/*
 * Draws the body of the demo-data restriction dialog: an icon tile, a bold title, a hint line and
 * a full-width button that clears the shared dialog flag.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun DemoRestrictionDialogContent(showDemoRestrictionDialog: MutableState<Boolean>) {
    // Content is top-aligned and centered horizontally inside 24dp padding.
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 52dp rounded tile with a light tint sits behind the centered 28dp icon.
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(Color(0xFFFFF3E6), RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                imageVector = l0.i0_2.a(),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color(0xFFD05C1E)
            )
        }
        Spacer(Modifier.height(14.dp))
        // The title says demo data cannot be modified, and the line below says it is for browsing
        // only.
        Text(
            text = "演示数据禁止修改",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "演示数据仅供浏览体验",
            color = Color(0xFF8A7F7A),
            fontSize = 14.sp
        )
        Spacer(Modifier.height(24.dp))
        // remember has no keys, so the action keeps the first state object passed in, and the
        // caller must pass the same MutableState across recompositions for the button to close the
        // dialog it shows.
        Button(
            onClick = remember { DismissDemoDialogAction(showDemoRestrictionDialog) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            shape = RoundedCornerShape(12.dp),
            colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                containerColor = Color(0xFF4D4036)
            )
        ) { DemoDialogButtonLabel() }
    }
}
