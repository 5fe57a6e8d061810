/*
 * Returns a one-time snapshot of a family's persons by taking the flow's first emission.
 */
package com.mivator.familytree

import kotlinx.coroutines.flow.first

suspend fun MainViewModel.loadExistingPersons(familyId: String) = repository.getPersonsByFamily(familyId).first()
