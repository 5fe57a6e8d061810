/*
 * Holds a diamond deduction result; cost defaults to 0, exempt to false.
 */
package com.mivator.familytree.service.qwen

data class DeductDiamondsData(
    val balance: Int,
    val cost: Int = 0,           // 本次扣点
    val sufficient: Boolean,
    val exempt: Boolean = false  // 是否免扣
)
