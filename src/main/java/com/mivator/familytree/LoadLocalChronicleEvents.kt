/*
 * Takes only the first emission, giving a snapshot of the stored chronicle events.
 */
package com.mivator.familytree

import kotlinx.coroutines.flow.first

suspend fun MainViewModel.loadLocalChronicleEvents(familyId: String) = repository.getChronicleEvents(familyId).first()
