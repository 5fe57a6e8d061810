/*
 * Lazy list item that draws a vertical connector line between entries. A full-width Box 24dp tall
 * centers a 2dp-wide line colored TreeLightGray.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val LazyItemDividerLambda: @Composable LazyItemScope.() -> Unit = { 
                Box(
                    modifier = Modifier.fillMaxWidth().height(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // fillMaxHeight takes the parent Box's 24dp height, and the background is
                    // applied after sizing, so the painted line is exactly 2dp wide and 24dp tall.
                    Spacer(modifier = Modifier.width(2.dp).fillMaxHeight().background(TreeLightGray))
                }
}
