/*
 * Writes the proposed text into the state only if its length is at most maxLength. Longer input is
 * dropped and the previous value stays.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class FamilyNameLengthFilter(
    private val maxLength: Int,
    private val editedFamilyName: MutableState<String>
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String) { if (p1.length <= maxLength) editedFamilyName.value = p1 }
}
