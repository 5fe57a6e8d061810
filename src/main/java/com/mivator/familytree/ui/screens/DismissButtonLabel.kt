package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import i1.x_2
import k2.q_2
import l7.y_2

/**
 * Same text, color, size and weight as CloseButtonLabel; keep the two in step.
 */
fun DismissButtonLabel(): @Composable ((RowScope.() -> Unit))? = {
                            Text("关闭", color = x_2.c(4287266682L),
                                fontSize = y_2.c0(16), fontWeight = q_2.f)
                        }
