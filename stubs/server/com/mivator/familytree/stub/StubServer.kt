// A stand-in for the app's backend server (the AI endpoints and the payment page are plain
// stand-ins), written for tests and the start example. It answers every endpoint of ProxyService
// on 127.0.0.1 in the shapes the app's response classes parse, keeping all data in memory.
package com.mivator.familytree.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream
import kotlin.random.Random

/**
 * Serves the app's HTTP calls from handlers that init registers with on(method, path), where a "*"
 * segment matches any one path segment and is passed to the handler as an argument. handle takes
 * the first route with the same method and segment count, reads the body, then runs the handler
 * while holding lock, which the test accessors such as smsCode and balance also take. A handler
 * returns a Raw response or a map written as JSON with status 200. No match gives 404 and a thrown
 * exception gives 500. Several AI routes charge the X-User-ID caller through charge.
 */
class StubServer {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val mapType = object : TypeToken<Map<String, Any?>>() {}.type
    private val lock = Any()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val baseUrl: String get() = "http://127.0.0.1:${server?.address?.port ?: 0}/"

    // ---- kept data ----
    private class User(val id: String, val phone: String, var name: String, var balance: Int) {
        var password: String? = null
        val rewards = mutableSetOf<String>()
    }
    private class Backup(val record: Map<String, Any?>, val bytes: ByteArray, val type: String, val parts: Map<String, String>)
    private class Job(val familyId: String, val userId: String?, val events: List<Map<String, Any?>>, val store: Boolean) { var polls = 0 }
    private class PdfSession(val persons: List<Map<String, Any?>>, val relations: List<Map<String, Any?>>, val title: String) {
        var done = 0
        val batches = persons.chunked(4).ifEmpty { listOf(emptyList()) }
    }
    private class FamilyData {
        val lists = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>()
        val received = HashMap<String, Long>()
        val hashes = linkedSetOf<String>()
        fun list(key: String): List<JsonObject> = lists[key]?.values?.toList().orEmpty()
    }

    private val users = LinkedHashMap<String, User>()
    private val lastCodes = HashMap<String, String>()
    private val liveCodes = HashMap<String, String>()
    private val chronicle = LinkedHashMap<String, MutableList<MutableMap<String, Any?>>>()
    private val jobs = HashMap<String, Job>()
    private val backups = LinkedHashMap<String, Backup>()
    private val families = HashMap<String, FamilyData>()
    private val pdfSessions = HashMap<String, PdfSession>()
    private val ttsClips = HashMap<String, Int>()
    private val _ttsRequests = mutableListOf<String>()
    private val products = listOf(Triple("diamond_60", 60, "6.00"), Triple("diamond_300", 300, "30.00"), Triple("diamond_680", 680, "68.00"))
    private val rules = linkedMapOf(
        "singleCollect" to 10, "familyTreeCollect" to 10, "batchCollectPerImage" to 10,
        "liveVoiceCollect" to 20, "audioFileCollect" to 20, "guardianMessage" to 1, "guardianVoice" to 2,
        "chronicleCuration" to 50, "biographyUpdate" to 10, "lifeEventsGenerate" to 5,
        "pdfPerPage" to 5, "dialogueCollect" to 50
    )
    private val registerDiamonds = 100

    private val _feedback = mutableListOf<Map<String, Any?>>()
    private val _errorReports = mutableListOf<Map<String, Any?>>()
    private val _activations = mutableListOf<Map<String, Any?>>()
    val feedback: List<Map<String, Any?>> get() = synchronized(lock) { _feedback.toList() }
    val errorReports: List<Map<String, Any?>> get() = synchronized(lock) { _errorReports.toList() }
    val activations: List<Map<String, Any?>> get() = synchronized(lock) { _activations.toList() }
    /** The texts api/tts was asked to speak, in order. */
    val ttsRequests: List<String> get() = synchronized(lock) { _ttsRequests.toList() }

    /** The next streamed answer of api/family-assistant is this error line instead (once). */
    @Volatile var assistantError: Map<String, String>? = null
    /** How many times a chronicle job answers "processing" before it completes. */
    @Volatile var chronicleJobProcessingPolls = 1

    fun smsCode(phone: String): String? = synchronized(lock) { lastCodes[phone] }
    fun balance(userId: String): Int? = synchronized(lock) { users[userId]?.balance }
    fun setBalance(userId: String, balance: Int) = synchronized(lock) {
        users.getOrPut(userId) { User(userId, "", "用户${userId.takeLast(4)}", 0) }.balance = balance
    }

    fun start(port: Int = 0): StubServer {
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---- plumbing ----
    private class Raw(val status: Int, val type: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())
    private class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray) {
        val text get() = String(bytes, Charsets.UTF_8)
    }
    private class Form(val parts: List<Part>) {
        fun text(name: String) = parts.firstOrNull { it.name == name && it.fileName == null }?.text
        val files get() = parts.filter { it.fileName != null }
    }

    private inner class Call(val ex: HttpExchange) {
        val method: String = ex.requestMethod.uppercase()
        val segs = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], Charsets.UTF_8) to URLDecoder.decode(kv.getOrElse(1) { "" }, Charsets.UTF_8)
        }
        val body: ByteArray by lazy { ex.requestBody.readBytes() }
        val json: JsonObject by lazy {
            runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrElse { JsonObject() }
        }
        val form: Form by lazy { parseMultipart(ex.requestHeaders.getFirst("Content-Type"), body) }
        val base get() = "http://${ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${server?.address?.port}"}/"
        fun str(name: String) = json.s(name)
    }

    private class Route(val method: String, val parts: List<String>, val run: (Call, List<String>) -> Any?)
    private val routes = mutableListOf<Route>()
    private fun on(method: String, path: String, run: (Call, List<String>) -> Any?) {
        routes += Route(method, path.split('/'), run)
    }

    private fun handle(ex: HttpExchange) {
        val reply: Any? = try {
            val c = Call(ex)
            val route = routes.firstOrNull { r ->
                r.method == c.method && r.parts.size == c.segs.size && r.parts.indices.all { r.parts[it] == "*" || r.parts[it] == c.segs[it] }
            }
            if (route == null) {
                jsonStatus(404, mapOf("success" to false, "message" to "未找到: ${c.method} /${c.segs.joinToString("/")}"))
            } else {
                val args = route.parts.indices.filter { route.parts[it] == "*" }.map { c.segs[it] }
                c.body // read before taking the lock
                synchronized(lock) { route.run(c, args) }
            }
        } catch (e: Exception) {
            jsonStatus(500, mapOf("success" to false, "message" to (e.message ?: e.toString())))
        }
        val raw = reply as? Raw ?: jsonStatus(200, reply ?: emptyMap<String, Any>())
        try {
            raw.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.add("Content-Type", raw.type)
            ex.sendResponseHeaders(raw.status, raw.bytes.size.toLong())
            ex.responseBody.write(raw.bytes)
        } finally {
            ex.close()
        }
    }

    private fun jsonStatus(status: Int, body: Any) = Raw(status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
    private fun sse(events: List<String>) =
        Raw(200, "text/event-stream; charset=utf-8", events.joinToString("") { "data: $it\n\n" }.toByteArray(), mapOf("Cache-Control" to "no-cache"))
    private fun html(text: String) = Raw(200, "text/html; charset=utf-8", text.toByteArray())
    private fun ok(vararg pairs: Pair<String, Any?>) = mapOf("success" to true, *pairs)
    private fun fail(message: String, vararg pairs: Pair<String, Any?>) = mapOf("success" to false, "message" to message, *pairs)
    private fun aiFail(message: String) = mapOf("success" to false, "error" to message, "message" to message)
    private fun aiOk(result: Any) = mapOf("success" to true, "data" to gson.toJson(result))
    private fun newId(prefix: String) = prefix + UUID.randomUUID().toString().replace("-", "").take(12)

    private fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.long(k: String): Long? = get(k)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asLong
    private fun JsonObject.int(k: String): Int? = long(k)?.toInt()
    private fun toMap(e: JsonElement): Map<String, Any?> = gson.fromJson(e, mapType)

    // ---- text helpers for the AI stand-ins ----
    private val yearRegex = Regex("(?<!\\d)(1[5-9]\\d{2}|20\\d{2})(?!\\d)")
    private fun yearStamp(year: Int) = LocalDate.of(year, 1, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
    private fun baseName(fileName: String?) = fileName?.substringAfterLast('/')?.substringBeforeLast('.')?.takeIf { it.isNotBlank() } ?: "未命名"
    private fun textOf(p: Part): String? {
        val n = p.fileName.orEmpty().lowercase()
        return if (p.type.orEmpty().startsWith("text") || n.endsWith(".txt") || n.endsWith(".md") || n.endsWith(".json")) p.text.take(4000) else null
    }
    private fun audioSeconds(b: ByteArray): Int {
        val riff = b.size > 44 && String(b, 0, 4, Charsets.ISO_8859_1) == "RIFF"
        val byteRate = if (riff) ByteBuffer.wrap(b, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int else 0
        return if (byteRate > 0) (b.size - 44) / byteRate else b.size / 16000
    }
    private fun eventType(s: String) = when {
        Regex("逝|去世|卒|病故").containsMatchIn(s) -> "去世"
        Regex("婚|嫁|娶").containsMatchIn(s) -> "婚姻"
        Regex("学|读书|毕业").containsMatchIn(s) -> "求学"
        Regex("工作|任职|参军|入伍|经商").containsMatchIn(s) -> "工作"
        s.contains("生") -> "出生"
        else -> "经历"
    }
    // One event per clause that names a year; a clause without a year stays with the one before.
    private fun lifeEventsFrom(text: String): List<Map<String, Any?>> =
        text.split(Regex("[。！？!?；;\\n]+")).flatMap { s ->
            s.split(Regex("[，,]")).fold(mutableListOf<String>()) { out, cl ->
                if (out.isEmpty() || yearRegex.containsMatchIn(cl)) out += cl.trim() else out[out.lastIndex] += "，${cl.trim()}"
                out
            }
        }.filter { it.isNotEmpty() }
            .mapNotNull { s -> yearRegex.find(s)?.let { mapOf("yearStart" to it.value, "eventType" to eventType(s), "description" to s) } }
            .sortedBy { it["yearStart"] as String }

    private fun questionsFor(p: Map<String, Any?>): Pair<Float, List<String>> {
        val name = (p["name"] as? String)?.takeIf { it.isNotBlank() } ?: "这位家人"
        val asks = linkedMapOf(
            "name" to "这位家人叫什么名字？", "gender" to "${name}是男性还是女性？", "birthDate" to "${name}是哪一年出生的？",
            "deathDate" to "${name}是否健在？若已过世，是哪一年？", "fatherName" to "${name}的父亲叫什么？",
            "motherName" to "${name}的母亲叫什么？", "spouseName" to "${name}的配偶是谁？", "alias" to "${name}有字号或别名吗？",
            "biography" to "能讲讲${name}的生平故事吗？", "lifeEvents" to "${name}一生中有哪些重要经历？"
        )
        val missing = asks.keys.filter { k -> p[k].let { it == null || (it is String && it.isBlank()) || (it is Collection<*> && it.isEmpty()) } }
        return (asks.size - missing.size).toFloat() / asks.size to missing.map { asks.getValue(it) }.take(5)
    }

    private fun personFrom(p: Part, note: String?): Map<String, Any?> {
        val name = baseName(p.fileName)
        val text = listOfNotNull(textOf(p), note?.takeIf { it.isNotBlank() }).joinToString("\n")
        val events = lifeEventsFrom(text)
        val person = mutableMapOf<String, Any?>(
            "name" to name,
            "gender" to if (p.bytes.size % 2 == 0) "男" else "女",
            "birthDate" to events.firstOrNull { it["eventType"] == "出生" }?.get("yearStart"),
            "biography" to "资料来自《${p.fileName ?: name}》（${p.bytes.size} 字节）。" + text.take(200),
            "lifeEvents" to events,
            "notes" to note
        )
        val (score, questions) = questionsFor(person)
        return person + mapOf("completenessScore" to score, "followupQuestions" to questions)
    }

    private fun lineage(base: String, count: Int, seed: Int): Pair<List<Map<String, Any?>>, List<Map<String, Any?>>> {
        val persons = (0 until count).map { i ->
            mapOf("name" to "$base${i + 1}", "gender" to "男", "generation" to i + 1, "birthDate" to (1850 + i * 25 + seed % 20).toString())
        }
        val relations = persons.zipWithNext { a, b -> mapOf("person1" to a["name"], "person2" to b["name"], "relationType" to "父", "confidence" to 0.9) }
        return persons to relations
    }

    // Each AI answer is charged to the calling user (X-User-ID) by the diamond rules; a caller the
    // stand-in doesn't know is not charged. Too few diamonds answers INSUFFICIENT_DIAMONDS.
    private fun charge(c: Call, rule: String): Map<String, Any?>? {
        val user = users[c.ex.requestHeaders.getFirst("X-User-ID") ?: return null] ?: return null
        val cost = rules[rule] ?: 0
        if (user.balance < cost) {
            val message = "钻石余额不足：需要 $cost 钻石，当前余额 ${user.balance}"
            return mapOf("success" to false, "error" to message, "message" to message,
                "error_code" to "INSUFFICIENT_DIAMONDS", "actionRoute" to "diamond_shop", "actionText" to "购买钻石")
        }
        user.balance -= cost
        return null
    }

    private fun pdfPages(b: ByteArray) = Regex("/Type\\s*/Page(?!s)").findAll(String(b, Charsets.ISO_8859_1)).count().coerceAtLeast(1)

    private fun familyTreeResult(p: Part, count: Int, source: String): Map<String, Any?> {
        val base = baseName(p.fileName)
        val (persons, relations) = lineage(base, count, p.bytes.size)
        return mapOf(
            "persons" to persons, "relations" to relations, "familyTitle" to "${base}族谱", "maxGeneration" to count,
            "events" to listOf("从${source}《${p.fileName}》（${p.bytes.size} 字节）识别出 $count 位成员"),
            "followupQuestions" to listOf("${base}1的籍贯是哪里？", "族谱中是否还有旁支成员？")
        )
    }

    private fun audioResult(p: Part, sessionId: String?): Map<String, Any?> {
        val secs = audioSeconds(p.bytes)
        val person = personFrom(p, null)
        return mapOf(
            "persons" to listOf(person), "relations" to emptyList<Any>(),
            "transcript" to "录音《${p.fileName}》约 $secs 秒" + (sessionId?.let { "（会话 $it）" } ?: "") + "，讲述了${person["name"]}的经历。",
            "followupQuestions" to person["followupQuestions"]
        )
    }

    // Adds what a new recording carries to an earlier analysis (AnalysisResult JSON).
    private fun mergeAudio(existing: String?, p: Part, question: String?): JsonObject {
        val result = runCatching { JsonParser.parseString(existing).asJsonObject }.getOrNull() ?: JsonObject()
        val persons = result.getAsJsonArray("persons") ?: JsonArray().also { result.add("persons", it) }
        val secs = audioSeconds(p.bytes)
        val addition = "补充录音《${p.fileName}》约 $secs 秒" + (question?.let { "，回答了「$it」" } ?: "")
        if (persons.size() == 0) {
            persons.add(gson.toJsonTree(personFrom(p, question)))
        } else {
            val first = persons[0].asJsonObject
            first.addProperty("notes", listOfNotNull(first.s("notes"), addition).joinToString("\n"))
            first.addProperty("biography", listOfNotNull(first.s("biography"), "$addition。").joinToString("\n"))
        }
        val first = persons[0].asJsonObject
        val (score, questions) = questionsFor(toMap(first))
        first.addProperty("completenessScore", score)
        first.add("followupQuestions", gson.toJsonTree(questions))
        result.addProperty("transcript", listOfNotNull(result.s("transcript"), addition).joinToString("\n"))
        result.add("followupQuestions", gson.toJsonTree(questions))
        if (result.get("relations") == null) result.add("relations", JsonArray())
        return result
    }

    // ---- sync data ----
    private fun acceptPackage(familyId: String, zip: ByteArray): Map<String, Any?> {
        var data: JsonObject? = null
        val hashes = mutableListOf<String>()
        ZipInputStream(ByteArrayInputStream(zip)).use { z ->
            while (true) {
                val e = z.nextEntry ?: break
                if (e.isDirectory) continue
                val bytes = z.readBytes()
                when {
                    e.name == "family_data.json" -> data = runCatching { JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject }.getOrNull()
                    e.name.startsWith("images/") || e.name.startsWith("audio/") -> hashes += md5(bytes)
                }
            }
        }
        val json = data ?: return aiFail("同步包无效：缺少 family_data.json")
        val fam = families.getOrPut(familyId) { FamilyData() }
        val now = System.currentTimeMillis()
        var entities = 0
        for ((key, value) in json.entrySet()) {
            if (!value.isJsonArray || key == "deletedIds") continue
            val list = fam.lists.getOrPut(key) { LinkedHashMap() }
            value.asJsonArray.filter { it.isJsonObject }.map { it.asJsonObject }.forEach { o ->
                val id = o.s("id") ?: return@forEach
                list[id] = o
                fam.received[id] = now
                entities++
            }
        }
        json.getAsJsonArray("deletedIds")?.forEach { d -> fam.lists.values.forEach { it.remove(d.asString) } }
        fam.hashes += hashes
        return ok("message" to "同步完成：$entities 条记录，${hashes.size} 个文件",
            "data" to mapOf("familyId" to familyId, "entities" to entities, "files" to hashes.size, "serverTimestamp" to now))
    }

    private fun md5(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }

    private fun familyName(familyId: String): String =
        backups.values.lastOrNull { it.record["familyId"] == familyId }?.record?.get("familyName") as? String
            ?: families[familyId]?.list("persons")?.firstOrNull()?.s("name")?.take(1)?.let { "${it}氏家族" }
            ?: familyId

    private fun compiledFromSync(familyId: String, fam: FamilyData): List<Map<String, Any?>> {
        val names = fam.list("persons").associate { it.s("id") to it.s("name") }
        val out = mutableListOf<Map<String, Any?>>()
        fun add(key: String, personId: String, title: String, summary: String, yearText: String?) {
            val year = yearText?.let { yearRegex.find(it)?.value?.toInt() } ?: return
            val now = System.currentTimeMillis()
            out += mapOf("id" to "cc_" + md5("$familyId/$key".toByteArray()).take(16), "title" to title, "summary" to summary,
                "timestamp" to yearStamp(year), "yearLabel" to "${year}年", "type" to "TEXT", "mediaUrls" to "",
                "relatedPersonIds" to personId, "createdAt" to now, "updatedAt" to now, "isManual" to false)
        }
        fam.list("persons").forEach { p ->
            val id = p.s("id") ?: return@forEach
            val name = p.s("name") ?: return@forEach
            add("birth/$id", id, "${name}出生", "${name}生于${p.s("birthDate")}", p.s("birthDate"))
            add("death/$id", id, "${name}逝世", "${name}卒于${p.s("deathDate")}", p.s("deathDate"))
        }
        fam.list("lifeEvents").forEach { e ->
            val pid = e.s("personId") ?: ""
            val desc = e.s("description") ?: ""
            add("event/${e.s("id")}", pid, "${names[pid] ?: "家人"}：${e.s("eventType") ?: eventType(desc)}", desc, e.s("yearStart") ?: desc)
        }
        return out.sortedBy { it["timestamp"] as Long }
    }

    private fun assistantAnswer(familyId: String, query: String, turns: Int): Pair<String, List<Map<String, Any?>>> {
        val fam = families[familyId]
        val persons = fam?.list("persons").orEmpty()
        if (persons.isEmpty()) return "关于「$query」：家族（$familyId）的知识库还没有同步的成员资料，同步后我可以依据家族资料回答。" to emptyList()
        val hits = persons.filter { p -> p.s("name")?.let { it.isNotBlank() && query.contains(it) } == true }
        val picked = hits.ifEmpty { persons.take(3) }
        val events = fam!!.list("lifeEvents").groupBy { it.s("personId") }
        val text = buildString {
            append("关于「$query」")
            if (turns > 0) append("（接着前面 $turns 条对话）")
            append("：")
            if (hits.isEmpty()) append("知识库中共有 ${persons.size} 位成员，没有直接提到的人，先介绍几位。")
            picked.forEach { p ->
                val name = p.s("name")
                append("${name}（${p.s("gender") ?: "性别不详"}，生于${p.s("birthDate") ?: "不详"}）")
                p.s("biography")?.takeIf { it.isNotBlank() }?.let { append("：${it.take(80)}") }
                events[p.s("id")]?.let { list -> append("，记录了 ${list.size} 件经历，如${list.first().s("description")}") }
                append("。")
            }
        }
        return text to picked.map { mapOf("personId" to it.s("id"), "name" to it.s("name")) }
    }

    // ---- export PDF ----
    private fun pdfLines(body: JsonObject): List<String> {
        val members = body.getAsJsonArray("members")?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
        val names = members.associate { (it.s("id") ?: "") to (it.s("name") ?: "?") }
        val lines = mutableListOf("Family: ${body.s("familyName") ?: "-"}  (${members.size} members)", "")
        members.sortedBy { it.int("generation") ?: Int.MAX_VALUE }.forEach { m ->
            lines += "${m.s("name") ?: "?"}  generation ${m.s("generation") ?: "-"}  ${m.s("birthDate") ?: "?"} ~ ${m.s("deathDate") ?: ""}"
            m.s("biography")?.takeIf { it.isNotBlank() }?.let { lines += "  $it" }
            m.getAsJsonArray("lifeEvents")?.filter { it.isJsonObject }?.forEach { e ->
                val o = e.asJsonObject
                lines += "  ${o.s("date") ?: ""} ${o.s("title") ?: ""}: ${o.s("description") ?: ""}"
            }
        }
        val rels = body.getAsJsonArray("relationships")?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
        if (rels.isNotEmpty()) lines += listOf("", "Relationships:")
        rels.forEach { r -> lines += "  ${names[r.s("fromId")] ?: r.s("fromId")} -> ${names[r.s("toId")] ?: r.s("toId")}: ${r.s("type")}" }
        return lines
    }

    // Renders text as ASCII (other characters as \uXXXX), wraps at 90 columns and writes a
    // minimal PDF with Helvetica, 40 lines a page.
    private fun pdf(text: List<String>): ByteArray {
        val lines = text.flatMap { line ->
            val tokens = line.map { if (it in ' '..'~') it.toString() else "\\u%04X".format(it.code) }
            val out = mutableListOf(StringBuilder())
            tokens.forEach { t -> if (out.last().length + t.length > 90) out += StringBuilder(); out.last().append(t) }
            out.map { it.toString() }
        }
        val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>", "", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        val kids = mutableListOf<Int>()
        lines.chunked(40).ifEmpty { listOf(emptyList()) }.forEach { page ->
            val content = buildString {
                append("BT /F1 11 Tf 50 800 Td 18 TL\n")
                page.forEach { append('(').append(it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n") }
                append("ET")
            }
            objs += "<< /Length ${content.length} >>\nstream\n$content\nendstream"
            objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${objs.size} 0 R >>"
            kids += objs.size
        }
        objs[1] = "<< /Type /Pages /Kids [${kids.joinToString(" ") { "$it 0 R" }}] /Count ${kids.size} >>"
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }

    private fun wav(millis: Int): ByteArray {
        val rate = 8000
        val n = rate * millis / 1000 * 2
        val b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(n)
        return b.array()
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    private fun page(title: String, body: String) =
        html("<!DOCTYPE html><html lang=\"zh\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">" +
            "<title>${esc(title)}</title></head><body style=\"font-family:sans-serif;padding:16px\"><h2>${esc(title)}</h2>$body</body></html>")

    init {
        // ---- users ----
        on("POST", "api/auth/send-sms") { c, _ ->
            val phone = c.str("phone")?.trim().orEmpty()
            if (!phone.matches(Regex("\\+?\\d{5,15}"))) return@on fail("手机号格式不正确")
            val code = "%06d".format(Random.nextInt(1_000_000))
            lastCodes[phone] = code
            liveCodes[phone] = code
            ok("message" to "验证码已发送至 ${phone.takeLast(4).padStart(phone.length, '*')}")
        }
        on("POST", "api/auth/verify-sms") { c, _ ->
            val phone = c.str("phone")?.trim().orEmpty()
            if (liveCodes[phone] == null || liveCodes[phone] != c.str("code")?.trim()) return@on fail("验证码错误或已失效")
            liveCodes.remove(phone)
            val known = users.values.firstOrNull { it.phone == phone }
            val user = known ?: User(newId("u_"), phone, "用户${phone.takeLast(4)}", registerDiamonds).also { users[it.id] = it }
            ok("message" to if (known == null) "注册成功" else "登录成功", "userId" to user.id, "name" to user.name,
                "isNewUser" to (known == null), "registerDiamonds" to if (known == null) registerDiamonds else 0)
        }
        on("POST", "api/auth/set-password") { c, _ ->
            val key = c.str("phone").orEmpty()
            val password = c.str("password").orEmpty()
            val user = users.values.firstOrNull { it.phone == key && key.isNotEmpty() } ?: users[key] ?: return@on fail("用户不存在")
            if (password.length < 6) return@on fail("密码至少 6 位")
            user.password = password
            ok("message" to "密码已设置")
        }
        on("POST", "api/auth/login-password") { c, _ ->
            val key = c.str("phone").orEmpty()
            val user = users.values.firstOrNull { it.phone == key && key.isNotEmpty() } ?: users[key]
            if (user?.password == null || user.password != c.str("password")) return@on fail("账号或密码错误")
            ok("message" to "登录成功", "userId" to user.id, "name" to user.name)
        }
        fun userInfo(u: User) = mapOf("id" to u.id, "phone" to u.phone, "name" to u.name, "diamondBalance" to u.balance, "isVip" to false, "vipExpiry" to null)
        on("GET", "api/user/*") { _, (id) -> users[id]?.let { ok("data" to userInfo(it)) } ?: fail("用户不存在") }
        on("PUT", "api/user/*") { c, (id) ->
            val user = users[id] ?: return@on fail("用户不存在")
            val name = c.str("name")?.trim().orEmpty()
            if (name.isEmpty()) return@on fail("名字不能为空")
            user.name = name
            ok("data" to userInfo(user), "message" to "已更新")
        }

        // ---- diamonds ----
        on("GET", "api/admin/diamond-rules") { _, _ -> ok("data" to rules) }
        on("POST", "api/user/*/deduct-diamonds") { c, (id) ->
            val user = users[id] ?: return@on fail("用户不存在")
            val cost = c.json.int("cost") ?: return@on fail("缺少 cost")
            if (cost < 0) return@on fail("cost 不能为负数")
            if (user.balance < cost) {
                return@on fail("钻石余额不足：需要 $cost 钻石，当前余额 ${user.balance}",
                    "data" to mapOf("balance" to user.balance, "cost" to cost, "sufficient" to false, "exempt" to false),
                    "error_code" to "INSUFFICIENT_DIAMONDS", "actionRoute" to "diamond_shop", "actionText" to "购买钻石")
            }
            user.balance -= cost
            ok("data" to mapOf("balance" to user.balance, "cost" to cost, "sufficient" to true, "exempt" to false), "message" to "已扣除 $cost 钻石")
        }
        on("POST", "api/user/*/check-diamonds") { c, (id) ->
            val user = users[id] ?: return@on fail("用户不存在")
            val cost = c.json.int("cost") ?: 0
            ok("data" to mapOf("balance" to user.balance, "cost" to cost, "sufficient" to (user.balance >= cost)))
        }
        on("POST", "api/user/*/claim-first-reward") { c, (id) ->
            val user = users[id] ?: return@on fail("用户不存在")
            val feature = c.str("feature")?.takeIf { it.isNotBlank() } ?: return@on fail("缺少 feature")
            if (!user.rewards.add(feature)) return@on fail("该奖励已领取", "rewardAmount" to 0, "claimed" to true)
            val amount = rules[feature] ?: 10
            user.balance += amount
            ok("rewardAmount" to amount, "claimed" to true, "message" to "已领取 $amount 钻石，当前余额 ${user.balance}")
        }

        // ---- AI stand-ins ----
        on("POST", "api/family-tree") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on aiFail("缺少图片文件")
            charge(c, "familyTreeCollect")?.let { return@on it }
            aiOk(familyTreeResult(f, 2 + f.bytes.size % 3, "图片"))
        }
        on("POST", "api/pdf-family-tree") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on aiFail("缺少 PDF 文件")
            aiOk(familyTreeResult(f, pdfPages(f.bytes) + 1, "PDF"))
        }
        on("POST", "api/person-info") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on aiFail("缺少图片文件")
            // A batch sends its user id along; each of its photos is charged at the batch rate.
            charge(c, if (c.form.text("userId") != null) "batchCollectPerImage" else "singleCollect")?.let { return@on it }
            // Each "姓名：…" the photo carries (a caption, say) is one person on it.
            val names = Regex("姓名[:：]\\s*(\\S+)").findAll(String(f.bytes, Charsets.UTF_8)).map { it.groupValues[1] }.toList()
            val persons = names.map { personFrom(f, c.form.text("note")) + ("name" to it) }.ifEmpty { listOf(personFrom(f, c.form.text("note"))) }
            val person = persons[0]
            aiOk(mapOf("persons" to persons, "relations" to emptyList<Any>(), "followupQuestions" to person["followupQuestions"]))
        }
        on("POST", "api/batch-person-info") { c, _ ->
            val files = c.form.files.ifEmpty { return@on aiFail("缺少图片文件") }
            aiOk(mapOf("results" to files.map { mapOf("persons" to listOf(personFrom(it, c.form.text("note")))) }))
        }
        on("POST", "api/analyze/audio") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on aiFail("缺少音频文件")
            charge(c, "audioFileCollect")?.let { return@on it }
            aiOk(audioResult(f, c.form.text("session_id")))
        }
        on("POST", "api/analyze/audio/incremental") { c, _ ->
            val files = c.form.files.ifEmpty { return@on aiFail("缺少音频文件") }
            val existing = c.form.text("existing_json")
            val result = if (existing != null) mergeAudio(existing, files[0], null)
            else files.drop(1).fold(gson.toJsonTree(audioResult(files[0], null)).asJsonObject) { acc, p -> mergeAudio(acc.toString(), p, null) }
            aiOk(result)
        }
        on("POST", "api/incremental-update") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on aiFail("缺少音频文件")
            charge(c, "liveVoiceCollect")?.let { return@on it }
            aiOk(mergeAudio(c.form.text("existingData"), f, c.form.text("questionContext")))
        }
        on("POST", "api/generate-questions") { c, _ ->
            val data = (c.json.get("personData") ?: c.json.get("portfolio_payload"))?.takeIf { it.isJsonObject } ?: return@on aiFail("缺少 personData")
            val (score, questions) = questionsFor(toMap(data))
            aiOk(mapOf("completenessScore" to score, "followupQuestions" to questions))
        }
        on("POST", "api/tts") { c, _ ->
            val text = c.str("text").orEmpty()
            if (text.isBlank()) return@on mapOf("success" to false, "error" to "text 为空")
            _ttsRequests += text
            val id = newId("tts_")
            ttsClips[id] = (text.length * 150).coerceIn(500, 60_000)
            ok("audioUrl" to "${c.base}stub-files/tts/$id.wav")
        }
        on("GET", "stub-files/tts/*") { _, (file) ->
            val ms = ttsClips[file.removeSuffix(".wav")] ?: return@on jsonStatus(404, fail("音频不存在"))
            Raw(200, "audio/wav", wav(ms))
        }
        on("POST", "api/biography/update") { c, _ ->
            val form = c.form
            val old = form.text("biography").orEmpty()
            val added = form.files.joinToString("\n") { f -> textOf(f)?.trim()?.takeIf { it.isNotEmpty() } ?: "资料《${f.fileName}》（${f.bytes.size} 字节）。" }
            if (added.isBlank()) return@on aiFail("没有可用于更新传记的资料")
            charge(c, "biographyUpdate")?.let { return@on it }
            val biography = if (form.text("mode") == "replace" || old.isBlank()) added else "$old\n\n$added"
            val oldEvents = runCatching { JsonParser.parseString(form.text("lifeEvents")).asJsonArray }.getOrNull()
                ?.filter { it.isJsonObject }?.map { toMap(it) }.orEmpty()
            val newEvents = if (form.text("generateEvents") == "false") emptyList() else lifeEventsFrom(added)
            val known = oldEvents.map { it["description"] }.toSet()
            aiOk(mapOf("biography" to biography, "lifeEvents" to oldEvents + newEvents.filter { it["description"] !in known }))
        }
        on("POST", "api/person/generate-life-events") { c, _ ->
            val bio = c.str("biography").orEmpty()
            if (bio.isBlank()) return@on mapOf("success" to false, "error" to "传记为空", "message" to "传记为空")
            charge(c, "lifeEventsGenerate")?.let { return@on it }
            val events = lifeEventsFrom(bio).ifEmpty {
                listOf(mapOf("eventType" to eventType(bio), "description" to bio.split(Regex("[。！？!?\\n]")).first().take(60)))
            }
            ok("lifeEvents" to events)
        }
        on("POST", "api/family-assistant") { c, _ ->
            val query = c.str("userQuery").orEmpty()
            if (query.isBlank()) return@on mapOf("success" to false, "error" to "问题为空")
            val turns = c.json.getAsJsonArray("history")?.size() ?: 0
            val stream = c.json.get("stream")?.asBoolean != false
            assistantError?.takeIf { stream }?.let { assistantError = null; return@on sse(listOf(gson.toJson(it), "[DONE]")) }
            // A family never synced has no knowledge base: the stream says NO_DATA.
            if (stream && families[c.str("familyId")] == null) return@on sse(listOf(gson.toJson(mapOf("error" to "NO_DATA")), "[DONE]"))
            val (answer, cited) = assistantAnswer(c.str("familyId").orEmpty(), query, turns)
            if (!stream) ok("data" to answer, "cited" to cited)
            else sse(answer.chunked(12).map { gson.toJson(mapOf("text" to it)) } + "[DONE]")
        }
        on("POST", "api/guardian/voice") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on mapOf("success" to false, "error" to "缺少音频文件")
            val turns = runCatching { JsonParser.parseString(c.form.text("history")).asJsonArray.size() }.getOrDefault(0)
            val (answer, _) = assistantAnswer(c.form.text("familyId").orEmpty(), "语音提问《${f.fileName}》约 ${audioSeconds(f.bytes)} 秒", turns)
            ok("text" to answer)
        }

        // ---- PDF batch sessions ----
        on("POST", "api/pdf-family-tree/start") { c, _ ->
            val f = c.form.files.firstOrNull() ?: return@on mapOf("success" to false, "error" to "缺少 PDF 文件")
            val base = baseName(f.fileName)
            val (persons, relations) = lineage(base, pdfPages(f.bytes) * 2, f.bytes.size)
            val id = newId("pdf_")
            pdfSessions[id] = PdfSession(persons, relations, "${base}族谱")
            ok("sessionId" to id, "message" to "已接收《${f.fileName}》，共 ${pdfPages(f.bytes)} 页")
        }
        on("POST", "api/pdf-family-tree/process") { c, _ ->
            val s = pdfSessions[c.str("sessionId")] ?: return@on mapOf("success" to false, "error" to "会话不存在或已结束")
            val batch = s.batches.getOrElse(s.done) { emptyList() }
            if (s.done < s.batches.size) charge(c, "pdfPerPage")?.let { return@on it }
            if (s.done < s.batches.size) s.done++
            val names = batch.map { it["name"] }.toSet()
            val done = s.batches.take(s.done).flatten()
            ok("isover" to (s.done >= s.batches.size), "batchCount" to s.done,
                "currentBatch" to mapOf("persons" to batch, "relations" to s.relations.filter { it["person2"] in names }),
                "accumulated" to mapOf("personsCount" to done.size, "relationsCount" to s.relations.count { r -> done.any { it["name"] == r["person2"] } }))
        }
        on("GET", "api/pdf-family-tree/result/*") { _, (id) ->
            val s = pdfSessions[id] ?: return@on mapOf("success" to false, "error" to "会话不存在或已结束")
            val done = s.batches.take(s.done).flatten()
            val names = done.map { it["name"] }.toSet()
            ok("batchCount" to s.done, "data" to mapOf("persons" to done, "relations" to s.relations.filter { it["person1"] in names && it["person2"] in names },
                "familyTitle" to s.title, "maxGeneration" to done.size))
        }
        on("DELETE", "api/pdf-family-tree/*") { _, (id) ->
            if (pdfSessions.remove(id) != null) ok("message" to "会话已清理") else aiFail("会话不存在")
        }

        // ---- chronicle ----
        on("POST", "api/chronicle/save-manual") { c, _ ->
            val familyId = c.str("familyId")?.takeIf { it.isNotBlank() } ?: return@on fail("缺少 familyId")
            val list = chronicle.getOrPut(familyId) { mutableListOf() }
            val now = System.currentTimeMillis()
            val saved = c.json.getAsJsonArray("events")?.filter { it.isJsonObject }?.map { it.asJsonObject }?.mapNotNull { e ->
                val title = e.s("title")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val id = e.s("id")?.takeIf { it.isNotBlank() } ?: newId("ce_")
                val old = list.firstOrNull { it["id"] == id }
                val givenTs = e.long("timestamp")?.takeIf { it != 0L }
                val year = yearRegex.find(listOfNotNull(e.s("yearLabel"), title, e.s("summary")).joinToString(" "))?.value
                    ?: givenTs?.let { java.time.Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).year.toString() }
                val ts = givenTs ?: year?.let { yearStamp(it.toInt()) } ?: now
                val event = mutableMapOf<String, Any?>("id" to id, "title" to title, "summary" to (e.s("summary") ?: ""),
                    "timestamp" to ts, "yearLabel" to (e.s("yearLabel") ?: year?.let { "${it}年" } ?: ""), "type" to (e.s("type") ?: "TEXT"),
                    "mediaUrls" to (e.s("mediaUrls") ?: ""), "relatedPersonIds" to (e.s("relatedPersonIds") ?: ""),
                    "createdAt" to (old?.get("createdAt") ?: now), "updatedAt" to now, "isManual" to true)
                if (old != null) list[list.indexOf(old)] = event else list += event
                event
            }.orEmpty()
            if (saved.isEmpty()) return@on fail("没有可保存的事件（每条事件需要标题）")
            ok("data" to saved, "message" to "已保存 ${saved.size} 条事件")
        }
        on("GET", "api/chronicle/*") { c, (familyId) ->
            val all = chronicle[familyId].orEmpty().sortedWith(compareBy({ it["timestamp"] as Long }, { it["createdAt"] as Long }))
            val size = c.query["pageSize"]?.toIntOrNull()?.coerceIn(1, 200) ?: 20
            val pageNo = c.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val pages = (all.size + size - 1) / size
            ok("data" to all.drop((pageNo - 1) * size).take(size),
                "pagination" to mapOf("page" to pageNo, "pageSize" to size, "totalCount" to all.size, "totalPages" to pages, "hasMore" to (pageNo < pages)))
        }
        on("DELETE", "api/chronicle/*") { _, (eventId) ->
            val removed = chronicle.values.any { list -> list.removeIf { it["id"] == eventId } }
            if (removed) ok("message" to "已删除") else fail("事件不存在")
        }
        on("POST", "api/chronicle/compile") { c, _ ->
            val familyId = c.str("familyId")?.takeIf { it.isNotBlank() } ?: return@on fail("缺少 familyId")
            val synced = families[familyId]?.let { compiledFromSync(familyId, it) }.orEmpty()
            val manual = chronicle[familyId].orEmpty().filter { it["isManual"] == true }.sortedBy { it["timestamp"] as Long }
            val events = synced.ifEmpty { manual }
            if (events.isEmpty()) {
                return@on fail("家族知识库暂无数据，请先同步家族资料或手动添加事件", "error_code" to "NO_KB_DATA")
            }
            val id = newId("job_")
            jobs[id] = Job(familyId, c.str("userId"), events, synced.isNotEmpty())
            ok("jobId" to id, "message" to "编纂任务已开始（${events.size} 条素材）")
        }
        on("GET", "api/chronicle/job/*") { _, (id) ->
            val job = jobs[id] ?: return@on fail("任务不存在", "status" to "failed")
            val balance = job.userId?.let { users[it]?.balance }
            if (job.polls++ < chronicleJobProcessingPolls) return@on ok("status" to "processing", "message" to "正在编纂", "diamondBalance" to balance)
            if (job.store && job.polls == chronicleJobProcessingPolls + 1) {
                val list = chronicle.getOrPut(job.familyId) { mutableListOf() }
                list.removeIf { it["isManual"] != true }
                job.events.forEach { list += it.toMutableMap() }
            }
            ok("status" to "completed", "data" to job.events, "message" to "编纂完成，共 ${job.events.size} 条", "diamondBalance" to balance)
        }

        // ---- backups ----
        on("POST", "api/backup/upload") { c, _ ->
            val form = c.form
            val file = form.files.firstOrNull() ?: return@on fail("缺少备份文件")
            val userId = form.text("userId")?.takeIf { it.isNotBlank() } ?: return@on fail("缺少 userId")
            val id = newId("bk_")
            val record = mapOf("id" to id, "userId" to userId, "familyId" to (form.text("familyId") ?: ""), "familyName" to form.text("familyName"),
                "path" to "backups/$id/${file.fileName}", "createdAt" to System.currentTimeMillis())
            backups[id] = Backup(record, file.bytes, file.type ?: "application/octet-stream",
                form.parts.filter { it.fileName == null }.associate { it.name to it.text })
            ok("message" to "备份已上传（${file.bytes.size} 字节）", "data" to record)
        }
        on("GET", "api/backup/list") { c, _ ->
            val userId = c.query["userId"]?.takeIf { it.isNotBlank() } ?: return@on fail("缺少 userId")
            ok("data" to backups.values.filter { it.record["userId"] == userId }.map { it.record }.sortedByDescending { it["createdAt"] as Long })
        }
        on("GET", "api/backup/download/*") { c, (id) ->
            val b = backups[id]?.takeIf { b -> c.query["userId"].let { it.isNullOrBlank() || it == b.record["userId"] } }
                ?: return@on jsonStatus(404, fail("备份不存在"))
            Raw(200, b.type, b.bytes, mapOf("Content-Disposition" to "attachment; filename=\"$id\""))
        }
        on("DELETE", "api/backup/*") { c, (id) ->
            val b = backups[id]?.takeIf { b -> c.query["userId"].let { it.isNullOrBlank() || it == b.record["userId"] } }
                ?: return@on fail("备份不存在")
            backups.remove(b.record["id"])
            ok("message" to "备份已删除")
        }

        // ---- sync ----
        on("POST", "api/guardian/sync-package") { c, _ ->
            val familyId = c.form.text("familyId")?.takeIf { it.isNotBlank() } ?: return@on aiFail("缺少 familyId")
            val file = c.form.files.firstOrNull() ?: return@on aiFail("缺少同步包")
            acceptPackage(familyId, file.bytes)
        }
        on("POST", "api/guardian/sync-check") { c, _ ->
            val fam = families[c.str("familyId")] ?: FamilyData()
            val since = c.json.long("lastSyncTimestamp") ?: 0
            val changed = fam.lists.flatMap { (key, list) -> list.values.map { key to it } }
                .filter { (_, o) -> (fam.received[o.s("id")] ?: 0) > since }
            fun updated(o: JsonObject) = o.long("updatedAt") ?: fam.received[o.s("id")] ?: 0
            ok("changedEntities" to changed.map { (_, o) -> mapOf("entityId" to o.s("id"), "updatedAt" to updated(o)) },
                "changedData" to changed.filter { it.first == "persons" }.map { (_, o) ->
                    mapOf("entityId" to o.s("id"), "content" to (o.s("biography") ?: o.s("name") ?: ""),
                        "metadata" to mapOf("type" to "person_bio", "name" to o.s("name"), "familyId" to c.str("familyId")), "updatedAt" to updated(o))
                },
                "existingHashes" to fam.hashes.toList(), "serverTimestamp" to System.currentTimeMillis())
        }
        on("GET", "api/guardian/sync-status/*") { _, (familyId) ->
            val fam = families[familyId]
            mapOf("isSyncing" to false, "hasData" to (fam != null), "progress" to if (fam != null) 100 else 0,
                "message" to if (fam != null) "已同步 ${fam.list("persons").size} 位成员" else "尚未同步")
        }
        on("GET", "api/family/*") { _, (familyId) ->
            val fam = families[familyId] ?: return@on fail("家族不存在或尚未同步")
            val pick = { o: JsonObject, keys: List<String> -> keys.filter { o.has(it) && !o.get(it).isJsonNull }.associateWith { toMap(o)[it] } }
            ok("data" to mapOf("id" to familyId, "name" to familyName(familyId),
                "description" to "已同步 ${fam.list("persons").size} 位成员、${fam.list("relationships").size} 条关系",
                "personCards" to fam.list("persons").map { pick(it, listOf("id", "name", "gender", "birthDate", "deathDate", "generation", "biography", "alias")) },
                "relationships" to fam.list("relationships").map { pick(it, listOf("id", "fromPersonId", "toPersonId", "type")) },
                "chronicleEvents" to (fam.list("chronicle").map { toMap(it) } + chronicle[familyId].orEmpty()).map { e ->
                    listOf("id", "title", "summary", "yearLabel", "timestamp", "type", "isManual").associateWith { e[it] }
                },
                "lifeEventsMap" to fam.list("lifeEvents").groupBy { it.s("personId") ?: "" }.mapValues { (_, l) ->
                    l.map { pick(it, listOf("id", "personId", "yearStart", "yearEnd", "eventType", "description", "content")) }
                }))
        }

        // ---- misc ----
        on("POST", "api/feedback") { c, _ ->
            if (c.str("content").isNullOrBlank()) return@on fail("反馈内容不能为空")
            _feedback += toMap(c.json)
            ok("message" to "感谢您的反馈（第 ${_feedback.size} 条）")
        }
        on("POST", "api/error-report") { c, _ -> _errorReports += toMap(c.json); ok("message" to "已记录") }
        on("POST", "api/activate") { c, _ -> _activations += toMap(c.json); ok("message" to "已激活") }
        // Blank urls: the app opens its own membership page and diamond shop for these buttons.
        on("GET", "api/app/profile-buttons") { _, _ ->
            ok("isExempt" to false, "button1" to mapOf("label" to "成为VIP", "url" to ""), "button2" to mapOf("label" to "充值中心", "url" to ""))
        }
        on("GET", "api/notification") { _, _ ->
            ok("data" to mapOf("notification" to "服务运行中：已注册用户 ${users.size} 位，已同步家族 ${families.size} 个，云端备份 ${backups.size} 份。"))
        }
        on("POST", "api/export-family-pdf") { c, _ ->
            if (c.json.getAsJsonArray("members")?.any { it.isJsonObject } != true) return@on jsonStatus(400, mapOf("message" to "没有可导出的成员"))
            Raw(200, "application/pdf", pdf(pdfLines(c.json)), mapOf("Content-Disposition" to "attachment; filename=\"family.pdf\""))
        }
        on("GET", "pay/diamondpay.html") { c, _ ->
            val userId = c.query["userId"].orEmpty()
            val user = users[userId]
            val items = products.joinToString("") { (id, amount, price) ->
                "<li style=\"margin:8px 0\">$amount 钻石 — ¥$price <button onclick=\"buy('$id')\">购买</button></li>"
            }
            page("钻石充值", "<p>用户：${esc(userId.ifEmpty { "未登录" })}" + (user?.let { "，当前余额 ${it.balance} 钻石" } ?: "") + "</p>" +
                "<ul style=\"list-style:none;padding:0\">$items</ul><p id=\"msg\" style=\"color:#c00\"></p>" +
                "<script>function buy(id){document.getElementById('msg').textContent='测试环境不提供支付（'+id+'），未发生任何付款。';}</script>")
        }
        on("GET", "user-agreement.html") { c, _ ->
            page("用户协议", "<p>本页由测试服务器 ${esc(c.base)} 提供，仅用于测试。</p><p>使用本应用即表示您同意按本协议使用家族档案服务。</p>")
        }
        on("GET", "privacy-policy.html") { c, _ ->
            page("隐私政策", "<p>本页由测试服务器 ${esc(c.base)} 提供，仅用于测试。</p><p>测试服务器只在内存中保存数据，停止后全部清除。</p>")
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val s = StubServer().start(args.getOrNull(0)?.toIntOrNull() ?: 8080)
            println("StubServer listening at ${s.baseUrl}")
            Thread.currentThread().join()
        }

        // Splits a multipart/form-data body at its boundary into text fields and file parts.
        private fun parseMultipart(contentType: String?, body: ByteArray): Form {
            val boundary = contentType?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("boundary=") }
                ?.removePrefix("boundary=")?.trim('"') ?: return Form(emptyList())
            val delim = "--$boundary".toByteArray()
            val parts = mutableListOf<Part>()
            var pos = indexOf(body, delim, 0)
            while (pos >= 0) {
                val start = pos + delim.size
                if (start + 2 > body.size || (body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte())) break
                val next = indexOf(body, delim, start).takeIf { it >= 0 } ?: break
                val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
                if (headEnd in 0 until next) {
                    val headers = String(body, start, headEnd - start, Charsets.UTF_8).split("\r\n")
                    val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                    val name = Regex("(?<![a-z])name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                    val end = (next - 2).coerceAtLeast(headEnd + 4) // drop the CRLF before the delimiter
                    parts += Part(name, fileName, type, body.copyOfRange(headEnd + 4, end))
                }
                pos = next
            }
            return Form(parts)
        }

        private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
            outer@ for (i in from..hay.size - needle.size) {
                for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
