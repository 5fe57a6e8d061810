/*
 * Returns a composable that renders "详细内容" (detail content) at 12 sp with default color and
 * weight.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

fun DetailContentText(): @Composable ((() -> Unit))? = {
                            Text("详细内容", fontSize = 12.sp)
                        }
