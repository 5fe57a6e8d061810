package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import l0.d_2

/**
 * Only an icon at default size; the null description hides it from accessibility services.
 */
fun EmptyIconContent(): @Composable (() -> Unit)? = {
                                Icon(d_2.a(), contentDescription = null)
                            }
