/*
 * Returns RowScope content showing the semibold 16 sp label "关闭" (close) in a fixed ARGB color.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text, color, size and weight are identical to CloseButtonLabel, so a style change must be made
 * in both.
 */
fun DismissButtonLabel(): @Composable ((RowScope.() -> Unit))? = {
                            Text("关闭", color = Color(4287266682L),
                                fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                        }
