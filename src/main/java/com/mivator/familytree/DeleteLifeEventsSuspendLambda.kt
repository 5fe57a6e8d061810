/*
 * Invoking it asks the view model's repository to delete the life events recorded under the
 * duplicate person's id.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard

/** executeImportAiData 中删除旧人生记录的协程 */
class DeleteLifeEventsSuspendLambda(
    private val viewModel: MainViewModel,
    private val duplicate: PersonCard
) {
    suspend operator fun invoke() { viewModel.repository.deleteLifeEventsByPerson(duplicate.id) }
}
