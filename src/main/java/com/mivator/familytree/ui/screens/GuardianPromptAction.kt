/*
 * Forwards each prompt string to the view model's askGuardian, together with the family id fixed
 * at construction.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel

internal class GuardianPromptAction(
    private val vm: MainViewModel,
    private val currentFamilyId: String
) : (String) -> Unit {
    override fun invoke(prompt: String) {
        vm.askGuardian(prompt, currentFamilyId)
    }
}
