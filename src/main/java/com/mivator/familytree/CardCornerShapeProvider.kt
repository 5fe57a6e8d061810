package com.mivator.familytree

import a.a_2
import q0.f1_2

/**
 * Fits any () -> f1_2 slot; the value comes from 15f.
 */
internal object CardCornerShapeProvider : () -> f1_2 {
    override fun invoke(): f1_2 = a_2.g0(15f)
}
