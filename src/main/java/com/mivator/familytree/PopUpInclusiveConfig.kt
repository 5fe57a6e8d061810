/*
 * Marks a popUpTo as inclusive, so the named destination is popped along with everything above it.
 */
package com.mivator.familytree

import androidx.navigation.PopUpToBuilder

object PopUpInclusiveConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
