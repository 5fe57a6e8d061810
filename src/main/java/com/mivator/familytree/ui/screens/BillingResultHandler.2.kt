/*
 * Handles a billing outcome: on success it asks the view model to compile the chronicle for the
 * family currently held in state, and on error it either raises the insufficient-diamonds event or
 * shows the error text.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.runtime.State
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.billing.BillingResult
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

internal class BillingResultHandler(private val vm: MainViewModel, private val currentFamilyId: State<String?>) : (BillingResult) -> Unit {
    override fun invoke(result: BillingResult) {
        when (result) {
            is BillingResult.Success -> {
                // When no family id is held, nothing is compiled.
                currentFamilyIdOf(currentFamilyId)?.let { vm.compileChronicle(it) }
            }
            is BillingResult.Error -> {
                // Only messages that begin with this exact prefix take this branch, and the whole
                // message, prefix included, goes to parse.
                if (result.message.startsWith("INSUFFICIENT_DIAMONDS:")) {
                    vm.emitInsufficientDiamonds(InsufficientDiamondsInfo.parse(result.message))
                } else {
                    vm.showMessage(result.message)
                }
            }
            else -> {}
        }
    }
}
