/*
 * Ignores its argument and always passes null to the wrapped navigation callback.
 */
package com.mivator.familytree.ui.screens

/**
 * 导航到钻石商店
 */
class NavigateToDiamondShopAction(
    private val onNavigateToDiamondShop: (String?) -> Unit
) : (String?) -> Unit {
    override fun invoke(userId: String?) {
        onNavigateToDiamondShop.invoke(null)
    }
}
