package com.mivator.familytree.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import l7.y_2

/**
 * Always returns a non-null lambda; shows the "detailed content" label at size 12.
 */
fun DetailContentText(): @Composable ((() -> Unit))? = {
                            Text("详细内容", fontSize = y_2.c0(12))
                        }
