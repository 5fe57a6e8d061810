/*
 * Applies a map of person id to generation onto the person list, saving each changed person
 * through vm. It then shows a message with the number of map entries.
 */
package com.mivator.familytree.ui.screens

import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.PersonCard
import kotlinx.coroutines.CoroutineScope

/** 将自动生成的世代(generation)写入对应人物,并提示生成的人数. */
class AutoGenerateGenerationsCoroutine(
    private val generatedGenerations: Map<String, Int>,
    private val vm: MainViewModel,
    private val persons: List<PersonCard>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        generatedGenerations.forEach { (id, gen) ->
            persons.find { it.id == id }?.let { person ->
                if (person.generation == null || person.generation != gen) {
                    // A person is saved only when its stored generation is null or differs from
                    // gen. An id with no matching person is skipped.
                    vm.updatePerson(person.copy(generation = gen))
                }
            }
        }
        // The count is the map size, so skipped entries are included. For example, two entries
        // where one is already correct still report 2.
        vm.showMessage("已自动生成 ${generatedGenerations.size} 人的世代")
    }
}
