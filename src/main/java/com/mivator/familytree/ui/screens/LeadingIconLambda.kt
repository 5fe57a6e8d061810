/*
 * Search icon sized 20dp and tinted TreeGray, with a null contentDescription. It differs from
 * EmptyLeadingIconLambda only by the explicit size modifier.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val LeadingIconLambda: @Composable () -> Unit = { Icon(Icons.Default.Search, null, Modifier.size(20.dp), tint = TreeGray) }
