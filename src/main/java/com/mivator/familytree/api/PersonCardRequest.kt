/*
 * Body for generatePersonCard: the list of media strings to send.
 */
package com.mivator.familytree.api

data class PersonCardRequest(
    val media: List<String>
)
