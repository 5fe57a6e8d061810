package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard
import kotlinx.coroutines.flow.first

/**
 * first() suspends for the first emission and returns that snapshot only.
 */
private suspend fun MainViewModel.existingPersons(familyId: String): List<PersonCard> =
        repository.getPersonsByFamily(familyId).first()
