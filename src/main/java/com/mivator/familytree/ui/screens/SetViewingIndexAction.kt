/*
 * Click handler that writes its fixed row index into the shared viewingIndex state, marking that
 * row as the one being viewed.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.MutableState

/** 设置当前查看的成员索引 */
class SetViewingIndexAction(
    private val index: Int,
    private val viewingIndex: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        viewingIndex.value = index
    }
}
