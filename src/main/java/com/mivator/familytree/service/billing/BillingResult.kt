/*
 * Models the four possible outcomes of a diamond charge, from a success that carries the balance
 * left, through a shortfall, to failure cases.
 */
package com.mivator.familytree.service.billing

import com.mivator.familytree.data.entity.DiamondTransaction

/**
 * 计费结果
 */
sealed class BillingResult {
    data class Success(
        val transaction: DiamondTransaction?,
        val remainingBalance: Int
    ) : BillingResult()
    
    data class InsufficientBalance(
        val required: Int,
        val current: Int
    ) : BillingResult()
    
    data class Error(val message: String) : BillingResult()
    
    object NotLoggedIn : BillingResult()
    
    /**
     * Error and NotLoggedIn carry no balance, so they report 0. InsufficientBalance reports the
     * current, unchanged balance.
     */
    fun getNewBalance(): Int {
        return when (this) {
            is Success -> remainingBalance
            is InsufficientBalance -> current
            else -> 0
        }
    }
}
