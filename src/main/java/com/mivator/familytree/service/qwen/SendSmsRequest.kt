/*
 * Holds the single phone number that an SMS send request carries.
 */
package com.mivator.familytree.service.qwen

data class SendSmsRequest(val phone: String)
