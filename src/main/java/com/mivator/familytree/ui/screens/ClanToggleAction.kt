/*
 * Click handler that sends the negation of the flag captured at construction, asking the owner to
 * flip the clan-only filter.
 */
package com.mivator.familytree.ui.screens

/**
 * 宗亲切换按钮点击逻辑。
 */
internal class ClanToggleAction(
    private val onShowOnlyClanRelativesChange: (Boolean) -> Unit,
    private val showOnlyClanRelatives: Boolean,
) : Function0<Unit> {
    override fun invoke() = onShowOnlyClanRelativesChange(!showOnlyClanRelatives)
}
