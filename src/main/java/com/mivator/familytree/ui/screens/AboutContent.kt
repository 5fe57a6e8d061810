/*
 * Draws the body of the about dialog as a centered column: an info badge, a title, two small grey
 * lines with version and filing text, a bordered description card, and a confirm button.
 * Visibility is not owned here but lives in the MutableState passed in. The only write this
 * content makes is setting it to false from the button, so hiding the dialog depends on whatever
 * composable reads that same state.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the shared visibility flag rather than a callback, so the button closes the dialog by
 * writing to the state directly.
 */
class AboutContent(private val showAboutDialog: MutableState<Boolean>) {
    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * aboutContent() inside a dialog's content lambda.
     */
    @Composable
    operator fun invoke() = Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A 64dp tinted rounded square with a 36dp icon centered in it. The icon is decorative,
        // and a null contentDescription lets screen readers skip it.
        Box(
            modifier = Modifier.size(64.dp).background(Color(0xFFF5EBE1), RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Filled.Info, contentDescription = null, modifier = Modifier.size(36.dp), tint = Color(0xFF6A5040))
        }
        // Spacer heights set the vertical rhythm: 16dp after the badge, 4dp between the small
        // lines, 20dp before the card and 24dp before the button.
        Spacer(Modifier.height(16.dp))
        Text(
            "关于星忆族谱",
            color = Color(0xFF4D4036),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "版本 1.0.0",
            color = Color(0xFFB0A090),
            fontSize = 13.sp
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "备案号：陕ICP备17018967号-2A",
            color = Color(0xFFB0A090),
            fontSize = 12.sp
        )
        Spacer(Modifier.height(20.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = Color.White,
            border = BorderStroke(1.dp, Color(0xFFEFE8DE))
        ) {
            Text(
                "星忆族谱，记录家族的传承与记忆。",
                modifier = Modifier.padding(16.dp),
                color = Color(0xFF6A5C50),
                fontSize = 13.sp
            )
        }
        Spacer(Modifier.height(24.dp))
        // Has the same effect as AboutDismissAction: it only sets the flag to false and does no
        // other cleanup.
        Button(
            onClick = { showAboutDialog.value = false },
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D4036))
        ) { Text("确定") }
    }
}
