package com.mivator.familytree

import com.mivator.familytree.data.entity.PersonCard
import l7.y_2

/** executeImportAiData 中加载已有人物的协程 */
class LoadExistingPersonsSuspendLambda(
    private val viewModel: MainViewModel,
    private val familyId: String
) {
    /**
     * The result holds only the persons of the given familyId.
     */
    suspend operator fun invoke(): List<PersonCard> = y_2.U(viewModel.repository.getPersonsByFamily(familyId))
}
