package com.mivator.familytree

import a.a_2
import q0.f1_2

/**
 * Same factory shape as CardCornerShapeProvider, but built from -3f.
 */
internal object CardShadowOffsetProvider : () -> f1_2 {
    override fun invoke(): f1_2 = a_2.g0(-3f)
}
