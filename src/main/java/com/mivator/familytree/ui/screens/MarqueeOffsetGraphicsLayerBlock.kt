/*
 * Layer block setting translationX from offsetX. Reading the state here redraws the layer without
 * recomposing.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class MarqueeOffsetGraphicsLayerBlock(
    private val offsetX: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicLayer: GraphicsLayerScope) {
        graphicLayer.translationX = offsetX.value
    }
}
