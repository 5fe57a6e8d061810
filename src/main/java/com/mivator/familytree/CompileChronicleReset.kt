/*
 * Clears the flag that marks chronicle compilation as in progress.
 */
package com.mivator.familytree

fun MainViewModel.compileChronicleReset() {
    _isCompilingChronicle.value = false
}
