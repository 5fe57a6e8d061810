/*
 * Invoking it suspends while the view model's repository inserts the given family.
 */
package com.mivator.familytree

import com.mivator.familytree.data.entity.Family

/** executeBatchImportAiData 中新建家族的协程 */
class AddFamilySuspendLambda(
    private val viewModel: MainViewModel,
    private val family: Family
) {
    suspend operator fun invoke() { viewModel.repository.addFamily(family) }
}
