/*
 * Returns RowScope content, such as a button body, that puts a 20 dp icon from y0_2.a() before the
 * text "从手机相册选取" (pick from phone gallery), with 12 dp between them.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import i1.v_2
import k2.q_2
import l0.y0_2

/**
 * v_2.e is read once into vBlue and used for both the icon tint and the text color, so the two
 * always match.
 */
fun PickFromGalleryButton(): @Composable ((RowScope.() -> Unit))? = {
                val vBlue = v_2.e
                Icon(y0_2.a(),
                    null,
                    Modifier.size(20.dp),
                    tint = vBlue)
                Spacer(Modifier.width(12.dp))
                Text("从手机相册选取", color = vBlue, fontWeight = q_2.f)
            }
