/*
 * Reacts to a billing outcome for one family. Success starts chronicle compilation for familyId.
 * Errors are reported the same way AiProcessingCollector reports them.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.service.billing.BillingResult
import com.mivator.familytree.service.qwen.InsufficientDiamondsInfo

/** 计费完成后处理结果与错误提示 */
internal class BillingResultHandler(
    private val vm: MainViewModel,
    private val familyId: String,
) : (BillingResult) -> Unit {
    override fun invoke(result: BillingResult) {
        when (result) {
            is BillingResult.Success -> {
                // Compilation starts only after a successful charge; an Error result never reaches
                // compileChronicle.
                vm.compileChronicle(familyId)
            }
            is BillingResult.Error -> {
                // A message with this prefix is parsed as insufficient-diamonds details; any other
                // error text is shown as it is.
                if (result.message.startsWith("INSUFFICIENT_DIAMONDS:")) {
                    vm.emitInsufficientDiamonds(
                        InsufficientDiamondsInfo.parse(result.message)
                    )
                } else {
                    vm.showMessage(result.message)
                }
            }
        }
    }
}
