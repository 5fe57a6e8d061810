/*
 * Returns a composable that draws what o0_2.a() returns as a 14 dp Icon, with default tint and no
 * content description.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import l0.o0_2

fun ImageIconSpacer(): @Composable (() -> Unit)? = {
            Icon(o0_2.a(), null, Modifier.size(14.dp))
        }
