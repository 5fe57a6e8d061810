/*
 * Returns the family's persons as a one-time list by taking only the first value the repository's
 * flow emits.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard
import kotlinx.coroutines.flow.first

/** executeImportAiData 中加载已有人物的协程 */
class LoadExistingPersonsSuspendLambda(
    private val viewModel: MainViewModel,
    private val familyId: String
) {
    suspend operator fun invoke(): List<PersonCard> = viewModel.repository.getPersonsByFamily(familyId).first()
}
