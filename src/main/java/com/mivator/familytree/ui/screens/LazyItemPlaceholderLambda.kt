/*
 * Lazy list item that draws a placeholder card made only of blank shapes, and reads no data or
 * state. A rounded Surface holds a row with a circular avatar block, a column of three bar blocks
 * and a small trailing circle. Every shape uses the same literal color, so a color change must be
 * repeated on the Surface and on each Box.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal val LazyItemPlaceholderLambda: @Composable LazyItemScope.() -> Unit = { 
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The 48dp end padding leaves an empty gap on the right of the outer
                    // full-width Row, so the card stops 48dp short of the trailing edge.
                    Surface(
                        modifier = Modifier.padding(end = 48.dp),
                        shape = RoundedCornerShape(12.dp),
                        color = Color(0xFFE8E8E8)
                    ) {
                        // SpaceBetween pushes the avatar to the start and the trailing circle to
                        // the end, with the bar column placed between them. The row's height is
                        // its tallest child plus 13dp above and below.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 13.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Size is applied before clip and background, so a 44dp circle is cut
                            // and then filled only inside that circle.
                            Box(modifier = Modifier.size(44.dp).clip(CircleShape).background(Color(0xFFE8E8E8)))
                            // Three bars stacked with 6dp gaps give 14 + 10 + 10 + 2×6 = 46dp of
                            // height. The width is 100dp from the widest bar plus 8dp on each
                            // side, which is 116dp.
                            Column(verticalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(horizontal = 8.dp)) {
                                Box(modifier = Modifier.width(80.dp).height(14.dp).clip(RoundedCornerShape(4.dp)).background(Color(0xFFE8E8E8)))
                                Box(modifier = Modifier.width(50.dp).height(10.dp).clip(RoundedCornerShape(3.dp)).background(Color(0xFFE8E8E8)))
                                Box(modifier = Modifier.width(100.dp).height(10.dp).clip(RoundedCornerShape(3.dp)).background(Color(0xFFE8E8E8)))
                            }
                            // Padding comes before size, so this child takes 24 + 20 + 24 = 68dp
                            // in each direction but draws only a 20dp circle. It is the tallest
                            // child, so the content row is 68 + 2×13 = 94dp tall.
                            Box(modifier = Modifier.padding(24.dp).size(20.dp).clip(CircleShape).background(Color(0xFFE8E8E8)))
                        }
                    }
                }
}
