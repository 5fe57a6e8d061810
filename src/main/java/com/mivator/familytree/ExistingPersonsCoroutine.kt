/*
 * Wraps a one-shot read of a family's persons: the invokable class delegates to a private
 * extension that takes only the first list the repository flow emits.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard
import kotlinx.coroutines.flow.first

private suspend fun MainViewModel.existingPersons(familyId: String): List<PersonCard> =
        repository.getPersonsByFamily(familyId).first()

/** executeBatchImportAiData 的重名检查中加载已有人物的协程 */
class ExistingPersonsCoroutine(private val viewModel: MainViewModel, private val familyId: String) {
    suspend operator fun invoke(): List<PersonCard> = viewModel.existingPersons(familyId)
}
