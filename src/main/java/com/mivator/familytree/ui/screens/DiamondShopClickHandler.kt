/*
 * Opens the diamond shop by calling the callback with null, whatever string it receives.
 */
package com.mivator.familytree.ui.screens

class DiamondShopClickHandler(
    private val onNavigateToDiamondShop: (String?) -> Unit,
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        onNavigateToDiamondShop(null)
    }
}
