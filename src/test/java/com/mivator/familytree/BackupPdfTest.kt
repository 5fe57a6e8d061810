package com.mivator.familytree

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonParser
import com.mivator.familytree.data.entity.Family
import com.mivator.familytree.data.entity.PersonCard
import com.mivator.familytree.data.entity.Relationship
import com.mivator.familytree.service.pdf.ClassicTemplate
import com.mivator.familytree.service.pdf.FamilyDataForPdf
import com.mivator.familytree.service.pdf.OushiTemplate
import com.mivator.familytree.service.pdf.PdfExportService
import com.mivator.familytree.service.pdf.SushiTemplate
import com.mivator.familytree.service.pdf.VerticalTemplate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** Backups (file and cloud) and the family PDF, from the program's start through 更多. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class], qualifiers = "h900dp")
class BackupPdfTest : ServerTest() {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val vm get() = rule.activity.viewModel
    private val repository get() = vm.repository

    /** Agrees to the privacy dialog, waits out the splash and opens the demo family. */
    private fun start(): String {
        rule.onNodeWithText("同意并继续").performClick()
        rule.mainClock.advanceTimeBy(6_000)
        rule.waitForIdle()
        vm.switchFamily(DEMO)
        rule.waitForIdle()
        return DEMO
    }

    @After
    fun loggedOutOnDemo() = runBlocking {
        vm.userPreferences.clearUser()
        vm.userPreferences.saveLastFamilyId(DEMO)
    }

    private fun logIn(phone: String) {
        runBlocking {
            vm.sendVerificationCode(phone)
            vm.loginWithCode(phone, server.smsCode(phone)!!)
        }
        rule.waitForIdle()
    }

    private fun more(item: String) {
        if (rule.onAllNodesWithText(item).fetchSemanticsNodes().isEmpty()) {
            rule.onNodeWithText("更多").performClick()
            rule.waitForIdle()
        }
        rule.onNodeWithText(item).performClick()
        rule.waitForIdle()
    }

    private fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out: " + rule.screenTexts() + " toast=" + ShadowToast.getTextOfLatestToast() + " msg=" + vm.toastMessage.value }
            Thread.sleep(50)
        }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Answers the document picker the screen opened with a document backed by the given file. */
    private fun pick(action: String, file: File) {
        val shadow = shadowOf(rule.activity)
        waitUntil { shadow.peekNextStartedActivityForResult()?.intent?.action == action }
        val uri = Uri.parse("content://documents/${file.name}")
        if (action == Intent.ACTION_CREATE_DOCUMENT) shadowOf(rule.activity.contentResolver).registerOutputStream(uri, FileOutputStream(file))
        else shadowOf(rule.activity.contentResolver).registerInputStream(uri, FileInputStream(file))
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
        rule.waitForIdle()
    }

    private fun exportFileBackup(): File {
        more("备份数据")
        rule.onNodeWithText("导出文件备份").performClick()
        val out = File(rule.activity.cacheDir, "picked_backup.json").apply { delete() }
        pick(Intent.ACTION_CREATE_DOCUMENT, out)
        waitUntil { out.length() > 0 && ShadowToast.getTextOfLatestToast() == "备份保存成功" }
        return out
    }

    @Test
    fun fileBackupExportWritesTheFamilyToThePickedDocument() {
        val fid = start()
        val json = JsonParser.parseString(exportFileBackup().readText()).asJsonObject
        assertEquals("1.1", json["version"].asString)
        assertEquals(fid, json["family"].asJsonObject["id"].asString)
        val persons = runBlocking { repository.getPersonsByFamilyOnce(fid) }
        assertEquals(persons.map { it.id }.toSet(), json["persons"].asJsonArray.map { it.asJsonObject["id"].asString }.toSet())
        val rels = runBlocking { repository.getRelationshipsByFamilyOnce(fid) }
        assertEquals(rels.map { it.id }.toSet(), json["relationships"].asJsonArray.map { it.asJsonObject["id"].asString }.toSet())
        assertTrue(json["lifeEvents"].isJsonArray && json["chronicleEvents"].isJsonArray)
    }

    @Test
    fun fileBackupReadBackByTheImportGivesTheSameFamilyUnderNewIds() {
        val fid = start()
        val backup = exportFileBackup()
        more("导入数据")
        rule.onNodeWithText("挑选JSON文件").performClick()
        pick(Intent.ACTION_OPEN_DOCUMENT, backup)
        waitUntil { vm.currentFamilyId.value != fid }
        val newId = vm.currentFamilyId.value!!
        val (old, new) = runBlocking { repository.getPersonsByFamilyOnce(fid) to repository.getPersonsByFamilyOnce(newId) }
        rule.onNodeWithText("导入成功，已创建新族谱，新增了 ${old.size} 个人物").assertExists()
        val family = runBlocking { repository.getFamilyById(newId).first()!! }
        val oldName = runBlocking { repository.getFamilyById(fid).first()!!.name }
        assertEquals(oldName.take(4) + "(导)", family.name)
        fun PersonCard.key() = Triple(name, gender, generation)
        assertEquals(old.map { it.key() }.sortedBy { it.toString() }, new.map { it.key() }.sortedBy { it.toString() })
        assertTrue(new.none { p -> old.any { it.id == p.id } })
        // Each relationship joins the same two people as before, by their new ids.
        fun rels(id: String, people: List<PersonCard>) = runBlocking { repository.getRelationshipsByFamilyOnce(id) }
            .map { r -> Triple(people.first { it.id == r.fromPersonId }.name, people.first { it.id == r.toPersonId }.name, r.type) }.toSet()
        assertEquals(rels(fid, old), rels(newId, new))
    }

    @Test
    fun cloudBackupIsUploadedListedImportedAndDeleted() {
        val fid = start()
        logIn("13922220001")
        val persons = runBlocking { repository.getPersonsByFamilyOnce(fid) }
        more("备份数据")
        rule.onNodeWithText("备份到云端").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "云端备份成功" }
        more("云端备份导入")
        waitUntil { shown("明朝朱氏（演示）") }
        rule.onNodeWithText("导入").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "云端数据导入成功" }
        assertEquals(fid, vm.currentFamilyId.value)
        assertEquals(persons.map { it.id }.toSet(), runBlocking { repository.getPersonsByFamilyOnce(fid) }.map { it.id }.toSet())
        more("云端备份导入")
        waitUntil { shown("明朝朱氏（演示）") }
        rule.onNodeWithContentDescription("删除").performClick()
        rule.onNodeWithText("确认删除").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "云备份已删除" && shown("暂无云备份数据") }
    }

    @Test
    fun cloudImportReplacesThatFamilysRows() {
        val fid = start()
        logIn("13922220002")
        val backedUp = runBlocking {
            vm.uploadCloudBackup(fid)
            repository.getPersonsByFamilyOnce(fid)
        }
        runBlocking {
            repository.insertAllPersons(listOf(PersonCard(familyId = fid, name = "后加的人", generation = 4)))
            repository.updatePerson(backedUp[0].copy(name = "改过的名字"))
        }
        more("云端备份导入")
        waitUntil { shown("导入") }
        rule.onNodeWithText("导入").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "云端数据导入成功" }
        val now = runBlocking { repository.getPersonsByFamilyOnce(fid) }
        assertEquals(backedUp.map { it.id to it.name }.toSet(), now.map { it.id to it.name }.toSet())
    }

    @Test
    fun serverPdfIsSavedInTheCacheFolderAndItsErrorsComeFromTheAnswer() {
        start()
        more("导出 PDF（服务器生成）")
        rule.onNodeWithText("确认导出").performClick()
        waitUntil { shown("导出成功") }
        val pdf = rule.activity.cacheDir.listFiles()!!.single { it.name.endsWith(".pdf") && it.name.startsWith("明朝朱氏（演示）_氏宗谱") }
        rule.onNodeWithText(pdf.absolutePath).assertExists()
        assertTrue(pdf.readText(Charsets.ISO_8859_1).startsWith("%PDF"))
        rule.onNodeWithText("确定").performClick()

        val empty = Family(name = "空族谱")
        runBlocking { repository.addFamily(empty) }
        vm.switchFamily(empty.id)
        more("导出 PDF（服务器生成）")
        rule.onNodeWithText("确认导出").performClick()
        waitUntil { shown("导出失败") }
        rule.onNodeWithText("没有可导出的成员").assertExists()
    }

    @Test
    fun localPdfIsDrawnWithTheChosenTemplate() {
        start()
        more("导出 PDF（模板）")
        rule.onNodeWithText("classic").performClick()
        rule.onNodeWithText("苏式垂线图").performClick()
        rule.onNodeWithText("sushi").assertExists()
        rule.onNodeWithText("确认导出").performClick()
        waitUntil { shown("导出成功") }
        val pdf = rule.activity.cacheDir.listFiles()!!.single { it.name.startsWith("明朝朱氏（演示）_sushi_") }
        rule.onNodeWithText(pdf.absolutePath).assertExists()
        // The demo's 3 generations fit on one tree page: cover, tree, biographies.
        assertEquals(3, pages(pdf))
    }

    @Test
    fun eachTemplateGivesAPagePerItsLayout() {
        start()
        // Six generations of one person each, father to son.
        val people = (1..6).map { PersonCard(familyId = "f", name = "第${it}代", gender = "男", generation = it) }
        val rels = people.zipWithNext { a, b -> Relationship(familyId = "f", fromPersonId = a.id, toPersonId = b.id) }
        val data = FamilyDataForPdf("李", people, rels, emptyMap())
        val service = PdfExportService(rule.activity)
        fun export(template: com.mivator.familytree.service.pdf.PdfTemplate) = runBlocking { pages(service.exportToPdf(data, template) { _, _ -> }) }
        // Cover + tree pages + biography pages.
        assertEquals(1 + 6 + 1, export(ClassicTemplate()))   // a tree page per generation
        assertEquals(1 + 2 + 2, export(VerticalTemplate()))  // 5 generations a tree page; 4 persons a column page
        assertEquals(1 + 2 + 1, export(SushiTemplate()))     // 5 generations a tree page
        assertEquals(1 + 1 + 1, export(OushiTemplate()))     // a table row per generation, 15 a page
    }

    @Test
    fun treePagesDrawWholeNamesInsideTheirCells() {
        start()
        val service = PdfExportService(rule.activity)
        fun textsDrawn(names: List<String>, template: com.mivator.familytree.service.pdf.PdfTemplate): List<Triple<String, Float, Float>> {
            ShadowPdfDocument.drawn.clear()
            val people = names.map { PersonCard(familyId = "f", name = it, gender = "男", generation = 1) }
            runBlocking { service.exportToPdf(FamilyDataForPdf("朱", people, emptyList(), emptyMap()), template) { _, _ -> } }
            return ShadowPdfDocument.drawn.toList()
        }
        // Classic draws a name down its box a character at a time: all three of 朱元璋.
        assertTrue(textsDrawn(listOf("朱元璋"), ClassicTemplate()).any { it.first == "璋" })
        // Oushi puts a generation of ten in one row; each four-character name stays left of the next.
        val ten = "甲乙丙丁戊己庚辛壬癸".map { "朱氏${it}子" }
        val drawn = textsDrawn(ten, OushiTemplate())
        val cells = ten.map { name -> drawn.first { it.first == name } } // the tree page comes before the biographies
        cells.zipWithNext { a, b -> assertTrue("${a.first} runs into ${b.first}", a.second + 4 * a.third <= b.second) }
    }

    private fun pages(pdf: File) = Regex("/Type\\s*/Page(?!s)").findAll(pdf.readText(Charsets.ISO_8859_1)).count()

    private companion object {
        const val DEMO = "demo_ming_zhu_family"
    }
}
