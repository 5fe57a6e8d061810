/*
 * Draws the body of a dialog saying demo data cannot be modified. It shows a lock badge, a title,
 * a subtitle, a bordered card filled by ProhibitedOperationsContent, and a full-width confirm
 * button. The only state it holds is the dialog visibility flag. It never reads that flag; it only
 * hands it to the button's click action.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The caller owns this MutableState; this class only forwards it to DismissDemoRestrictionAction.
 */
class DemoRestrictionDialogContent(
    private val showDemoRestrictionDialog: MutableState<Boolean>,
) {
    @Composable
operator fun invoke() {
                            Column(
                                modifier = Modifier.padding(24.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The badge is a 52dp square with 14dp rounded corners. Centering
                                // the 28dp icon leaves (52 - 28) / 2 = 12dp of background on each
                                // side.
                                Box(
                                    modifier = Modifier
                                        .size(52.dp)
                                        .background(Color(0xFFFFF3E6), RoundedCornerShape(14.dp)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // A null contentDescription marks the icon as decorative, so
                                    // accessibility services rely on the title text below.
                                    Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFFD05C1E))
                                }
                                Spacer(modifier = Modifier.height(14.dp))
                                // The title says demo data may not be modified. The subtitle below
                                // says it is only for browsing.
                                Text("演示数据禁止修改", color = Color(0xFF4D3F36), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                                Spacer(modifier = Modifier.height(8.dp))
                                Text("演示数据仅供浏览体验", color = Color(0xFF8A7F7A), fontSize = 14.sp)
                                Spacer(modifier = Modifier.height(20.dp))
                                // A full-width white card with 12dp corners and a 1dp border wraps
                                // ProhibitedOperationsContent.
                                Surface(
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(12.dp),
                                    color = Color.White,
                                    border = BorderStroke(1.dp, Color(0xFFEFE8DE))
                                ) { ProhibitedOperationsContent() }
                                Spacer(modifier = Modifier.height(24.dp))
                                // remember has no keys, so the action built on first composition,
                                // with the flag passed at that time, is reused on every
                                // recomposition.
                                Button(
                                    onClick = remember { DismissDemoRestrictionAction(showDemoRestrictionDialog) },
                                    modifier = Modifier.fillMaxWidth(),
                                    shape = RoundedCornerShape(12.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4D3F36))
                                ) { GotItButton() }
                            }
                        }
}
