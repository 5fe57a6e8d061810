/*
 * Narrows a list of person cards to one family; a null family id returns the list unfiltered.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

class PendingReviewCoroutine {
    operator fun invoke(familyId: String?, list: List<PersonCard>): List<PersonCard> {
        return if (familyId != null) {
            list.filter { it.familyId == familyId }
        } else {
            list
        }
    }
}
