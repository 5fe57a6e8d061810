/*
 * Builds the person detail screen as a list of lazy-list items. The class holds all the state the
 * caller passes in. When invoked on a LazyListScope, it adds eight items in a fixed order: a
 * header that gets the image picker and the TTS playback state, then info, life events, biography,
 * notes, relations, photos and source/version. Each item receives only the part of the state it
 * uses. Items share MutableState flags such as showDemoRestrictionDialog, showDuplicateNameDialog
 * and navigateToPerson, so more than one item can open the same dialog or request navigation. The
 * last three items are inner classes whose invoke is a LazyItemScope extension.
 */
package com.mivator.familytree.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivator.familytree.MainViewModel
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.PersonPhoto
import com.mivator.familytree.service.TtsService

/**
 * 人物详情界面 LazyListScope 内容扩展
 */

internal class PersonDetailContent(
    private val biography: String,
    private val livePerson: PersonCard,
    private val pickImageLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val showEditDialog: MutableState<Boolean>,
    private val isPlaying: Boolean,
    private val isPaused: Boolean,
    private val ttsState: State<TtsService.TtsState>,
    private val context: Context,
    private val hasCachedAudio: MutableState<Boolean>,
    private val vm: MainViewModel,
    private val isCurrentFamilyDemo: State<Boolean>,
    private val showDemoRestrictionDialog: MutableState<Boolean>,
    private val persons: List<PersonCard>,
    private val showBiographyVoiceDialog: MutableState<Boolean>,
    private val isUpdatingBiography: MutableState<Boolean>,
    private val duplicateNamePersons: MutableState<List<PersonCard>>,
    private val showDuplicateNameDialog: MutableState<Boolean>,
    private val navigateToPerson: MutableState<PersonCard?>,
    private val parents: List<PersonCard>,
    private val spouses: List<PersonCard>,
    private val children: List<PersonCard>,
    private val selectedPhoto: MutableState<PersonPhoto?>
) {
    /**
     * 构建人物详情内容（lazy list 扩展）
     */
    operator fun LazyListScope.invoke() {
        // isPlaying and isPaused are plain Booleans captured when this object was built, so they
        // change only when the caller builds a new PersonDetailContent; ttsState and
        // hasCachedAudio are live states.
        item {
        PersonDetailItemContent(
            biography = biography,
            livePerson = livePerson,
            pickImageLauncher = pickImageLauncher,
            showEditDialog = showEditDialog,
            isPlaying = isPlaying,
            isPaused = isPaused,
            ttsState = ttsState,
            context = context,
            hasCachedAudio = hasCachedAudio,
            isCurrentFamilyDemo = isCurrentFamilyDemo,
            showDemoRestrictionDialog = showDemoRestrictionDialog
        )
        }

        item {
        InfoCardItemContent(livePerson = livePerson)
        }

        item {
        LifeEventsSection(
            vm = vm,
            livePerson = livePerson,
            isCurrentFamilyDemo = isCurrentFamilyDemo,
            showDemoRestrictionDialog = showDemoRestrictionDialog
        )
        }

        item {
        // BiographyItem is built and then called with (this), which passes the LazyItemScope as an
        // ordinary argument rather than as a receiver. It shares the duplicate-name and navigation
        // states with the relations card.
        BiographyItem(
            livePerson = livePerson,
            persons = persons,
            isCurrentFamilyDemo = isCurrentFamilyDemo,
            showDemoRestrictionDialog = showDemoRestrictionDialog,
            showBiographyVoiceDialog = showBiographyVoiceDialog,
            isUpdatingBiography = isUpdatingBiography,
            duplicateNamePersons = duplicateNamePersons,
            showDuplicateNameDialog = showDuplicateNameDialog,
            navigateToPerson = navigateToPerson
        )(this)
        }

        item {
        // Uses the same pattern as the biography item: build the object, then pass the item scope
        // as an argument.
        NotesItem(livePerson = livePerson)(this)
        }

        // 亲属关系
        item {
            // run makes the RelationsCardItem the dispatch receiver, and this@item supplies the
            // LazyItemScope extension receiver. Both receivers are needed to call the
            // member-extension operator invoke.
            RelationsCardItem(
                parents = parents,
                spouses = spouses,
                children = children,
                persons = persons,
                duplicateNamePersons = duplicateNamePersons,
                showDuplicateNameDialog = showDuplicateNameDialog,
                navigateToPerson = navigateToPerson
            ).run { this@item.invoke() }
        }

        // 照片
        item {
            // Passes the view model and the person through so the photo section can load photos by
            // id; a tapped photo lands in selectedPhoto.
            PersonPhotoItem(
                vm = vm,
                livePerson = livePerson,
                selectedPhoto = selectedPhoto
            ).run { this@item.invoke() }
        }

        // 来源版本信息
        item {
            // The source/version card is the final item.
            SourceInfoItem(livePerson = livePerson).run { this@item.invoke() }
        }
    }

    /**
     * 关系卡片项
     */
    inner class RelationsCardItem(
        private val parents: List<PersonCard>,
        private val spouses: List<PersonCard>,
        private val children: List<PersonCard>,
        private val persons: List<PersonCard>,
        private val duplicateNamePersons: MutableState<List<PersonCard>>,
        private val showDuplicateNameDialog: MutableState<Boolean>,
        private val navigateToPerson: MutableState<PersonCard?>
    ) {
        /**
         * Wraps the relations content in an InfoCard, then leaves a 12dp gap before the next item.
         */
        @Composable
        operator fun LazyItemScope.invoke() {
            InfoCard {
                RelationsInfoCardContent(
                    parents = parents,
                    spouses = spouses,
                    children = children,
                    persons = persons,
                    duplicateNamePersons = duplicateNamePersons,
                    showDuplicateNameDialog = showDuplicateNameDialog,
                    navigateToPerson = navigateToPerson
                ).run { invoke() }
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

    /**
     * 照片项
     */
    inner class PersonPhotoItem(
        private val vm: MainViewModel,
        private val livePerson: PersonCard,
        private val selectedPhoto: MutableState<PersonPhoto?>
    ) {
        @Composable
        operator fun LazyItemScope.invoke() {
            // Only livePerson.id reaches the photo section. The onPhotoSelect callback is
            // remembered, so the same object is reused across recompositions.
            PersonPhotoSection(vm = vm, personId = livePerson.id, onPhotoSelect = remember { PhotoSelectAction(selectedPhoto) })
            Spacer(modifier = Modifier.height(12.dp))
        }

        inner class PhotoSelectAction(
            private val selectedPhoto: MutableState<PersonPhoto?>
        ) : (PersonPhoto) -> Unit {
            /**
             * Stores the tapped photo; a later tap replaces it, and nothing in this class clears
             * it.
             */
            override fun invoke(it: PersonPhoto) { selectedPhoto.value = it }
        }
    }

    /**
     * 来源版本信息项
     */
    inner class SourceInfoItem(
        private val livePerson: PersonCard
    ) {
        @Composable
        operator fun LazyItemScope.invoke() {
            InfoCard {
                SourceVersionInfoCard(livePerson = livePerson)()
            }
            // The bottom gap is 24dp instead of the 12dp used after the other items, since this is
            // the last item in the list.
            Spacer(modifier = Modifier.height(24.dp))
        }

        inner class SourceVersionInfoCard(private val livePerson: PersonCard) {
            @Composable
            operator fun invoke() {
            Text("来源与版本", color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(6.dp))
            val source = livePerson.source
            // A null source is shown as "未知" (unknown).
            val sourceText = source ?: "未知"
            InfoRow("来源", sourceText)
            // The version number is prefixed with "v", so version 3 is shown as "v3".
            InfoRow("版本", "v${livePerson.version}")
            // Both timestamps go through formatTimestamp, so created and modified times appear in
            // the same format.
            InfoRow("创建时间", formatTimestamp(livePerson.createdAt))
            InfoRow("修改时间", formatTimestamp(livePerson.updatedAt))
        }
        }
    }
}
