package com.mivator.familytree

import a.a_2
import q0.i1_2

/**
 * Fits any () -> i1_2<String> slot; the value is built from "".
 */
internal object EmptyStringStateProvider : () -> i1_2<String> {
    override fun invoke(): i1_2<String> = a_2.k0("")
}
