/*
 * Composable top-bar content, run with an n1_2 receiver, that draws a DiamondBalanceIndicator from
 * two observed l3_2 values. It skips the indicator when the profile buttons mark the user exempt.
 */
package com.mivator.familytree.ui.screens

import a0.n1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mivator.familytree.service.qwen.ProfileButtonsResponse
import com.mivator.familytree.ui.components.DiamondBalanceIndicator
import q0.l3_2

/**
 * UserProfileScreen 的 topBar 内容（钻石余额指示器）
 */
class UserProfileTopBarContent(
    private val onNavigateToDiamondShop: (String?) -> Unit,
    private val profileButtons: l3_2<ProfileButtonsResponse?>,
    private val diamondBalance: l3_2<Int>,
    private val isLowBalance: l3_2<Boolean>
) : @Composable n1_2.() -> Unit {

    @Composable
    override fun invoke(topAppBar: n1_2) {
        // 豁免用户不显示钻石余额
        val isExempt = profileButtons.value?.isExempt ?: false
        // A null profileButtons value counts as not exempt, so the indicator shows while that data
        // is absent.
        if (!isExempt) {
            val balance = diamondBalance.value
            val isLow = isLowBalance.value
            // Keyed on the callback, so the same handler instance survives recompositions until a
            // different callback is passed in.
            val onDiamondClick = remember(onNavigateToDiamondShop) {
                DiamondShopClickHandler(onNavigateToDiamondShop)
            }
            DiamondBalanceIndicator(
                diamondCount = balance,
                isLowBalance = isLow,
                onClick = onDiamondClick
            )
        }
    }
}
