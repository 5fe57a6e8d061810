package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import l7.y_2

/**
 * Runs in the caller's RowScope; size 16 matches the two close labels.
 */
fun CancelButtonLabel(): @Composable ((RowScope.() -> Unit))? = {
                                Text("取消", color = TreeGray, fontSize = y_2.c0(16))
                            }
