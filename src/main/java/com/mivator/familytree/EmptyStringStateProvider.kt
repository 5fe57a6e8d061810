package com.mivator.familytree

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

/**
 * Fits any () -> MutableState<String> slot; the value is built from "".
 */
internal object EmptyStringStateProvider : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
