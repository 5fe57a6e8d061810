/*
 * Search icon tinted TreeGray at the default icon size. Its contentDescription is null, so
 * accessibility services treat it as decorative.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal val EmptyLeadingIconLambda: @Composable () -> Unit = { Icon(Icons.Default.Search, null, tint = TreeGray) }
