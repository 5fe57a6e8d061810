/*
 * Fills a card's column with a person's family relations: a heading, then one RelRow for each of
 * parents, spouses and children that is non-empty, or a fallback line when all three are empty.
 * Every row resolves a click against the full persons list by exact name. If more than one person
 * has that name, the matches go into duplicateNamePersons and showDuplicateNameDialog is set to
 * true. Otherwise navigateToPerson receives the clicked person.
 */
package com.mivator.familytree.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.data.entity.PersonCard
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

class RelationsInfoCardContent(
    private val parents: List<PersonCard>,
    private val spouses: List<PersonCard>,
    private val children: List<PersonCard>,
    private val persons: List<PersonCard>,
    private val duplicateNamePersons: MutableState<List<PersonCard>>,
    private val showDuplicateNameDialog: MutableState<Boolean>,
    private val navigateToPerson: MutableState<PersonCard?>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Text("家族关系", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))

        if (parents.isNotEmpty()) {
            RelRow("父母", parents) { clickedPerson ->
                // Several people share the name: let the user choose which one to open
                val sameName = persons.filter { it.name == clickedPerson.name }
                if (sameName.size > 1) {
                    duplicateNamePersons.value = sameName
                    showDuplicateNameDialog.value = true
                } else {
                    navigateToPerson.value = clickedPerson
                }
            }
        }
        if (spouses.isNotEmpty()) {
            RelRow("配偶", spouses) { clickedPerson ->
                // Several people share the name: let the user choose which one to open
                val sameName = persons.filter { it.name == clickedPerson.name }
                if (sameName.size > 1) {
                    duplicateNamePersons.value = sameName
                    showDuplicateNameDialog.value = true
                } else {
                    navigateToPerson.value = clickedPerson
                }
            }
        }
        if (children.isNotEmpty()) {
            RelRow("子女", children) { clickedPerson ->
                // Several people share the name: let the user choose which one to open
                val sameName = persons.filter { it.name == clickedPerson.name }
                if (sameName.size > 1) {
                    duplicateNamePersons.value = sameName
                    showDuplicateNameDialog.value = true
                } else {
                    navigateToPerson.value = clickedPerson
                }
            }
        }
        // This check repeats the three emptiness tests, so the fallback line appears only when
        // none of the rows above was drawn.
        if (parents.isEmpty() && spouses.isEmpty() && children.isEmpty()) {
            Text("暂无关系数据", color = TreeGray, fontSize = 13.sp)
        }
    }
}
