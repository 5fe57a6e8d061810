/*
 * Returns a composable that draws the filled ArrowDropDown Material icon with no content
 * description, so accessibility services treat it as decorative.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown

fun EmptyIconContent(): @Composable (() -> Unit)? = {
                                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
                            }
