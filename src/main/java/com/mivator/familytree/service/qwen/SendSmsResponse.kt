/*
 * Pairs a success flag with a message that defaults to null.
 */
package com.mivator.familytree.service.qwen

data class SendSmsResponse(val success: Boolean, val message: String? = null)
