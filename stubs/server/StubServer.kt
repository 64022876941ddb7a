/*
 * Stand-in for the app's REST backend (the endpoints of com.ixbelix.pat.api.LoginApiService),
 * written for tests and local runs: an in-memory server on the JDK's HttpServer, seeded from
 * seed.json. The SMS service is stood in for by printing the code to System.out.
 */
package stub.server

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

class StubServer(private val requestedPort: Int = 0) {
    private class Biz(val code: Int, msg: String) : Exception(msg)
    private class Part(val name: String, val fileName: String?, val type: String?, val data: ByteArray)
    private class Req(val p: Map<String, String>, val files: List<Part>, val ip: String) {
        fun s(k: String) = p[k].orEmpty().trim()
        fun i(k: String) = p[k]?.trim()?.toIntOrNull()
        fun d(k: String) = p[k]?.trim()?.toDoubleOrNull()
    }
    private class Sms(val code: String, val at: Long, var used: Boolean = false)

    private val seed: JSONObject = JSON.parseObject(
        StubServer::class.java.getResourceAsStream("/seed.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
            ?: File("stubs/server/seed.json").readText()
    )
    private val config = seed.getJSONObject("config")

    /** The graphical-captcha switch reported by app/init and checked by number/captcha (1 = on). */
    var openGraphicalCaptcha = config.getIntValue("openGraphicalCaptcha")
    private var http: HttpServer? = null
    val port: Int get() = http?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private val users = seed.getJSONArray("users").map { it as JSONObject }.toMutableList()
    private val posts = seed.getJSONArray("posts").map { it as JSONObject }.toMutableList()
    private val tokens = HashMap<String, Int>()
    private val blacklists = HashMap<Int, MutableSet<Int>>()
    private val captchas = HashMap<String, String>()
    private val sms = HashMap<String, Sms>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    /** Alipay agreements: signed ones (state 1) and the orders started by aliAgreementPay (state 0). */
    val agreements = seed.getJSONArray("agreements").map { it as JSONObject }.toMutableList()
    private var nextId = 1000

    /** Stored reports (infoId, uid, reportText, createTime) and IPs recorded by forbidden type 3. */
    val reports = mutableListOf<JSONObject>()
    val bannedIps = mutableSetOf<String>()

    init {
        val now = System.currentTimeMillis()
        posts.forEach {
            it["createTime"] = now - it.getLongValue("ago") * 60_000
            it["updateTime"] = it["createTime"]
            it.remove("ago")
        }
        users.forEach { it["createTime"] = now }
    }

    @Synchronized fun lastSmsCode(phone: String): String? = sms[phone]?.code
    @Synchronized fun lastCaptcha(phone: String): String? = captchas[phone]

    /** Test hook standing in for the review back office: sets a post's state (1 approved, 2 rejected). */
    @Synchronized fun review(postId: Int, state: Int = 1) {
        posts.find { it.getIntValue("id") == postId }?.set("state", state)
    }

    fun start(): StubServer {
        System.setProperty("java.awt.headless", "true")
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0)
        s.createContext("/") { ex -> ex.use { handle(it) } }
        s.start()
        http = s
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    // ---- HTTP plumbing ----

    @Synchronized private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes()
        if (path.startsWith("/img/") || path.startsWith("/files/")) {
            val f = if (path.startsWith("/img/")) colourPng(path.substringAfterLast('/').substringBefore('.'))
            else files[path.removePrefix("/files/")]
            return if (f == null) send(ex, 404, "text/plain", "not found".toByteArray()) else send(ex, 200, f.first, f.second)
        }
        val route = routes[path] ?: return sendJson(ex, 404, "接口不存在", null, 404)
        try {
            val params = LinkedHashMap<String, String>()
            parseForm(ex.requestURI.rawQuery, params)
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            val parts = if (type.startsWith("multipart/", true)) multipart(body, type) else emptyList()
            if (type.startsWith("application/x-www-form-urlencoded", true)) parseForm(String(body, Charsets.UTF_8), params)
            parts.filter { it.fileName == null }.forEach { params[it.name] = String(it.data, Charsets.UTF_8) }
            when (val data = route(Req(params, parts.filter { it.fileName != null }, ex.remoteAddress.address.hostAddress))) {
                is ByteArray -> send(ex, 200, "image/png", data)
                else -> sendJson(ex, 200, null, data)
            }
        } catch (e: Biz) {
            sendJson(ex, e.code, e.message, null)
        } catch (e: Exception) {
            e.printStackTrace()
            sendJson(ex, 500, "服务器错误：${e.message}", null)
        }
    }

    private fun sendJson(ex: HttpExchange, code: Int, msg: String?, data: Any?, status: Int = 200) {
        val env = JSONObject(mapOf("code" to code, "errorMsg" to msg, "data" to data).filterValues { it != null })
        send(ex, status, "application/json;charset=utf-8", env.toJSONString().toByteArray(Charsets.UTF_8))
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun parseForm(s: String?, into: MutableMap<String, String>) {
        s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    /** A small multipart/form-data parser: parts between "--boundary" lines, headers, then data. */
    private fun multipart(body: ByteArray, type: String): List<Part> {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return emptyList()
        val delim = "--$boundary".toByteArray()
        val out = mutableListOf<Part>()
        var pos = indexOf(body, delim, 0)
        while (pos >= 0) {
            val start = pos + delim.size + 2
            val next = indexOf(body, delim, start)
            if (start > body.size || body[start - 2] == '-'.code.toByte() || next < 0) break
            val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            if (headEnd in 0 until next) {
                val head = String(body, start, headEnd - start, Charsets.UTF_8)
                fun h(re: String) = Regex(re, RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)
                out += Part(h("\\bname=\"([^\"]*)\"") ?: "", h("filename=\"([^\"]*)\""), h("content-type:\\s*(\\S+)"),
                    body.copyOfRange(headEnd + 4, maxOf(headEnd + 4, next - 2)))
            }
            pos = next
        }
        return out
    }

    private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - b.size) {
            for (j in b.indices) if (a[i + j] != b[j]) continue@outer
            return i
        }
        return -1
    }

    private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()

    private fun colourPng(hex: String): Pair<String, ByteArray>? {
        val rgb = hex.takeIf { it.length == 6 }?.toIntOrNull(16) ?: return null
        val img = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        img.createGraphics().apply { color = Color(rgb); fillRect(0, 0, 240, 240); dispose() }
        return "image/png" to png(img)
    }

    private fun captchaPng(text: String): ByteArray {
        val img = BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color(0xF0F0F0); g.fillRect(0, 0, 100, 40)
        repeat(6) {
            g.color = Color(Random.nextInt(0xFFFFFF))
            g.drawLine(Random.nextInt(100), Random.nextInt(40), Random.nextInt(100), Random.nextInt(40))
        }
        runCatching { // needs a font; without one the image is noise only
            g.font = Font(Font.SANS_SERIF, Font.BOLD, 26)
            text.forEachIndexed { i, c ->
                g.color = Color(Random.nextInt(150), Random.nextInt(150), Random.nextInt(150))
                g.drawString(c.toString(), 8 + i * 23, 28 + Random.nextInt(-3, 4))
            }
        }
        g.dispose()
        return png(img)
    }

    // ---- helpers ----

    private fun biz(msg: String) = Biz(500, msg)
    private fun now() = System.currentTimeMillis()
    private fun abs(u: String?) = if (u.isNullOrEmpty() || !u.startsWith("/")) u.orEmpty() else baseUrl + u
    private fun userById(uid: Int) = users.find { it.getIntValue("uid") == uid }
    private fun byPhone(phone: String) = users.find { it.getString("phoneNum") == phone }
    private fun postById(id: Int?) = posts.find { it.getIntValue("id") == id }
    private fun product(r: Req) = seed.getJSONArray("products").map { it as JSONObject }
        .find { it.getString("productId") == r.s("productId") } ?: throw biz("商品不存在")
    private fun <T> List<T>.page(r: Req) = drop(((r.i("pageIndex") ?: 1).coerceAtLeast(1) - 1) * 10).take(10)
    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    private fun nonce() = UUID.randomUUID().toString().replace("-", "")

    private fun userOrNull(r: Req) = tokens[r.s("trackId")]?.let { userById(it) }
    private fun user(r: Req): JSONObject {
        val u = userOrNull(r) ?: throw Biz(401, "请先登录")
        if (u.getIntValue("state") == 1) throw biz("账号已被禁用")
        return u
    }

    /** The user as the app sees it: no password, phone or openId. */
    private fun pub(u: JSONObject, token: String? = null) =
        JSONObject(u.filterKeys { it !in setOf("pwd", "phoneNum", "openId", "unionId") }).also {
            it["headUrl"] = abs(u.getString("headUrl"))
            if (token != null) it["trackId"] = token
        }

    private fun session(u: JSONObject): JSONObject {
        if (u.getIntValue("state") == 1) throw biz("账号已被禁用")
        val token = nonce()
        tokens[token] = u.getIntValue("uid")
        u["trackId"] = token
        u["updateTime"] = now()
        return pub(u)
    }

    private fun newUser(r: Req, loginType: Int) = JSONObject().also {
        if (r.ip in bannedIps) throw biz("该IP已被禁止注册")
        it["uid"] = nextId++
        it["createTime"] = now(); it["updateTime"] = now()
        it["deviceType"] = r.s("deviceType"); it["loginType"] = loginType; it["registerIp"] = r.ip
        it["identity"] = 0; it["isAdmin"] = 0; it["state"] = 0
        users += it
    }

    private fun checkSms(phone: String, code: String) {
        val s = sms[phone]
        if (s == null || s.used || s.code != code || now() - s.at > 5 * 60_000) throw biz("验证码错误或已过期")
        s.used = true
    }

    private fun phone(r: Req) = r.s("phoneNum").also { if (!it.matches(Regex("1\\d{10}"))) throw biz("请输入正确的手机号") }

    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val rad = Math.PI / 180
        val a = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lon2 - lon1) * rad / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }

    private fun render(p: JSONObject, lat: Double?, lon: Double?): JSONObject {
        val a = JSONObject(LinkedHashMap(p))
        val id = p.getIntValue("id")
        val author = userById(p.getIntValue("uid"))
        val la = p.getDoubleValue("latitude")
        val lo = p.getDoubleValue("longitude")
        a["headUrl"] = abs(author?.getString("headUrl"))
        a["phoneNum"] = author?.getString("phoneNum")?.replaceRange(3, 7, "****") ?: author?.getString("nickName").orEmpty()
        a["location"] = mapOf("lat" to la, "lon" to lo)
        a["distance"] = if (lat == null || lon == null) "" else distance(lat, lon, la, lo).let {
            if (it < 1000) "${it.toInt()}m" else String.format(Locale.ROOT, "%.1fkm", it / 1000)
        }
        val min = (now() - p.getLongValue("createTime")) / 60_000
        a["diffTime"] = when {
            min < 1 -> "刚刚"; min < 60 -> "${min}分钟前"; min < 1440 -> "${min / 60}小时前"; else -> "${min / 1440}天前"
        }
        a["images"] = p.getJSONArray("images").mapIndexed { i, u ->
            mapOf("id" to id * 100 + i, "infoId" to id, "infoType" to 1, "infoUrl" to abs(u as String), "largeUrl" to abs(u), "sort" to i)
        }
        return a
    }

    private fun visible(r: Req): List<JSONObject> {
        val black = userOrNull(r)?.let { blacklists[it.getIntValue("uid")] }.orEmpty()
        return posts.filter { it.getIntValue("state") == 1 && it.getIntValue("uid") !in black }
    }

    // ---- endpoints ----

    private val routes = HashMap<String, (Req) -> Any?>()
    private fun on(path: String, f: (Req) -> Any?) {
        routes[if (path.startsWith("/")) path else "/api/open/local/$path"] = f
    }

    init {
        on("user/phone/exist", ::exist)
        on("user/check/exist", ::exist)
        on("graphical/captcha") { r ->
            val code = (1..4).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
            captchas[r.s("phoneNum")] = code
            captchaPng(code)
        }
        on("number/captcha") { r ->
            val phone = phone(r)
            val captcha = captchas[phone]
            if (openGraphicalCaptcha == 1 && (captcha == null || !r.s("graphicalCaptcha").equals(captcha, true))) {
                throw biz("图形验证码错误")
            }
            val code = (1..6).map { Random.nextInt(10) }.joinToString("")
            sms[phone] = Sms(code, now())
            println("[StubServer] SMS to $phone: verification code $code (valid 5 minutes)")
            "验证码已发送"
        }
        on("user/phone/login") { r ->
            val phone = phone(r)
            val pwd = r.s("pwd")
            val u = byPhone(phone)
            when {
                u != null -> if (u.getString("pwd") != pwd) throw biz("密码错误") else session(u)
                pwd.isEmpty() -> throw biz("请设置密码")
                else -> {
                    checkSms(phone, r.s("shortCode"))
                    session(newUser(r, 1).also {
                        it["phoneNum"] = phone; it["pwd"] = pwd; it["loginName"] = phone
                        it["nickName"] = "用户" + phone.takeLast(4)
                    })
                }
            }
        }
        on("user/wx/oauth") { r ->
            val openId = r.s("openId").ifEmpty { throw biz("微信授权失败") }
            val u = users.find { it.getString("openId") == openId } ?: newUser(r, 2).also {
                it["openId"] = openId; it["unionId"] = r.s("unionId")
            }
            r.s("nickName").takeIf { it.isNotEmpty() }?.let { u["nickName"] = it; u["loginName"] = it }
            r.s("headUrl").takeIf { it.isNotEmpty() }?.let { u["headUrl"] = it }
            session(u)
        }
        on("user/reset/pwd") { r ->
            val phone = phone(r)
            val u = byPhone(phone) ?: throw biz("该手机号未注册")
            if (r.s("pwd").isEmpty()) throw biz("请输入新密码")
            checkSms(phone, r.s("shortCode"))
            u["pwd"] = r.s("pwd")
            "密码已重置"
        }
        on("user/info") { r -> pub(user(r), r.s("trackId")) }
        on("user/contact") { _ -> mapOf("email" to config.getString("contactEmail")) }
        on("user/cancel") { r ->
            val uid = user(r).getIntValue("uid")
            users.removeIf { it.getIntValue("uid") == uid }
            tokens.values.removeIf { it == uid }
            posts.removeIf { it.getIntValue("uid") == uid }
            blacklists.remove(uid)
            agreements.removeIf { it.getIntValue("uid") == uid }
            "注销成功"
        }
        on("app/init") { _ ->
            mapOf("openGraphicalCaptcha" to openGraphicalCaptcha, "shareInfo" to config.getJSONObject("shareInfo"))
        }
        on("category/list") { _ ->
            seed.getJSONArray("categories").map { c -> JSONObject(LinkedHashMap(c as JSONObject)).also { it["imgUrl"] = abs(c.getString("imgUrl")) } }
        }
        on("home/nearby") { r ->
            val cat = r.i("categoryId") ?: 0
            val lat = r.d("lat")
            val lon = r.d("lon")
            val list = visible(r).filter { cat == 0 || it.getIntValue("categoryId") == cat }
            val sorted = if (lat == null || lon == null) list.sortedByDescending { it.getLongValue("createTime") }
            else list.sortedBy { distance(lat, lon, it.getDoubleValue("latitude"), it.getDoubleValue("longitude")) }
            sorted.page(r).map { render(it, lat, lon) }
        }
        on("search") { r ->
            val q = r.s("queryWord")
            visible(r).filter { it.getString("title").contains(q, true) || it.getString("content").contains(q, true) }
                .sortedByDescending { it.getLongValue("createTime") }.page(r).map { render(it, null, null) }
        }
        on("upload") { r ->
            val u = user(r)
            if (r.ip in bannedIps) throw biz("该IP已被禁止发布")
            val title = r.s("title").ifEmpty { throw biz("请输入标题") }
            val cat = r.i("categoryId")
            if (seed.getJSONArray("categories").none { (it as JSONObject).getIntValue("id") == cat }) throw biz("请选择分类")
            val lat = r.d("latitude") ?: throw biz("请先定位")
            val lon = r.d("longitude") ?: throw biz("请先定位")
            val images = JSONArray()
            r.files.filter { it.name == "files" && it.data.isNotEmpty() }.forEach { f ->
                val ext = f.fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 }
                    ?: f.type?.substringAfter('/') ?: "bin"
                val name = "${nextId++}.${ext.lowercase()}"
                files[name] = (f.type ?: "application/octet-stream") to f.data
                images += "/files/$name"
            }
            val p = JSONObject()
            listOf("province", "city", "cityCode", "district", "street", "streetNumber", "town", "townCode", "adCode")
                .forEach { p[it] = r.s(it) }
            p["publishAddress"] = r.s("publishAddress").ifEmpty { listOf("province", "city", "district", "street").joinToString("") { r.s(it) } }
            val id = nextId++
            p.putAll(mapOf("id" to id, "uid" to u.getIntValue("uid"), "categoryId" to cat, "title" to title,
                "content" to r.s("content"), "latitude" to lat, "longitude" to lon, "state" to 0, "readNum" to 0,
                "createTime" to now(), "updateTime" to now(), "images" to images))
            posts += p
            mapOf("id" to id, "state" to 0)
        }
        on("my") { r ->
            val uid = user(r).getIntValue("uid")
            posts.filter { it.getIntValue("uid") == uid }.sortedByDescending { it.getLongValue("createTime") }
                .page(r).map { render(it, null, null) }
        }
        on("del") { r ->
            val u = user(r)
            val p = postById(r.i("id")) ?: throw biz("文章不存在")
            if (p.getIntValue("uid") != u.getIntValue("uid")) throw biz("无权删除")
            posts.remove(p)
            "删除成功"
        }
        on("report") { r ->
            val u = user(r)
            postById(r.i("infoId")) ?: throw biz("文章不存在")
            if (r.s("reportText").isEmpty()) throw biz("请填写举报内容")
            reports += JSONObject(mapOf("infoId" to r.i("infoId"), "uid" to u.getIntValue("uid"),
                "reportText" to r.s("reportText"), "createTime" to now()))
            "举报成功"
        }
        on("blacklist/add") { r ->
            val u = user(r)
            val black = r.i("blackUid")?.let { userById(it) } ?: throw biz("用户不存在")
            blacklists.getOrPut(u.getIntValue("uid")) { mutableSetOf() } += black.getIntValue("uid")
            "拉黑成功"
        }
        on("forbidden") { r ->
            if (user(r).getIntValue("isAdmin") != 1) throw biz("无权限")
            val p = postById(r.i("id")) ?: throw biz("文章不存在")
            val author = userById(p.getIntValue("uid"))
            when (r.i("type")) {
                1 -> author?.set("state", 1)
                2 -> p["state"] = 2
                3 -> author?.getString("registerIp")?.let { bannedIps += it }
                else -> throw biz("参数错误")
            }
            "操作成功"
        }
        on("welfare") { _ ->
            seed.getJSONArray("welfare").map { g ->
                JSONObject(LinkedHashMap(g as JSONObject)).also { c ->
                    c["items"] = g.getJSONArray("items").map { i ->
                        JSONObject(LinkedHashMap(i as JSONObject)).also { it["imgUrl"] = abs(i.getString("imgUrl")) }
                    }
                }
            }
        }
        on("pay/wx/getPrepayId") { r ->
            user(r)
            product(r)
            val m = sortedMapOf("appid" to config.getString("wxAppId"), "partnerid" to config.getString("wxPartnerId"),
                "prepayid" to "wx" + nonce().take(28), "package" to "Sign=WXPay", "noncestr" to nonce(),
                "timestamp" to (now() / 1000).toString())
            // The prepay ID is made up here, not issued by WeChat Pay. The sign is the upper-case
            // MD5 of the sorted key=value pairs with no merchant API key appended, whereas WeChat
            // Pay's v2 sign adds that key before hashing. WeChat therefore cannot pay this order.
            m + ("sign" to md5(m.entries.joinToString("&")).uppercase())
        }
        on("/api/open/ali/pay/agreement/pay") { r ->
            val u = user(r)
            val pr = product(r)
            val id = nextId++
            val no = "PAT${now()}$id"
            agreements += JSONObject(mapOf("id" to id, "uid" to u.getIntValue("uid"), "productId" to pr.getString("productId"),
                "productName" to pr.getString("name"), "externalAgreementNo" to no, "state" to 0, "createTime" to now()))
            val biz = JSONObject(mapOf("out_trade_no" to no, "total_amount" to pr.getString("price"), "subject" to pr.getString("name"),
                "product_code" to "CYCLE_PAY_AUTH", "agreement_sign_params" to mapOf("personal_product_code" to "CYCLE_PAY_AUTH_P",
                    "external_agreement_no" to no, "external_logon_id" to u.getString("uid"),
                    "period_rule_params" to mapOf("period_type" to "DAY", "period" to pr.getIntValue("days"), "single_amount" to pr.getString("price")))))
            val q = sortedMapOf("alipay_sdk" to "alipay-sdk-java-stub", "app_id" to config.getString("aliAppId"),
                "biz_content" to biz.toJSONString(), "charset" to "utf-8", "method" to "alipay.trade.app.pay",
                "sign_type" to "RSA2", "timestamp" to (now() / 1000).toString(), "version" to "1.0")
            // sign_type says RSA2, but the sign is an MD5 hex digest of the encoded query, whereas
            // Alipay expects an RSA-SHA256 signature made with the app's private key. The Alipay
            // SDK therefore cannot complete this order.
            val s = q.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
            "$s&sign=${md5(s)}"
        }
        on("/api/open/ali/pay/agreement/query") { r ->
            val uid = user(r).getIntValue("uid")
            // Only signed agreements; an order stays unsigned while its payment is unpaid.
            agreements.filter { it.getIntValue("uid") == uid && it.getIntValue("state") == 1 }
                .map { JSONObject(it.filterKeys { k -> k != "uid" }) }
        }
        on("/api/open/ali/pay/agreement/unsign") { r ->
            val uid = user(r).getIntValue("uid")
            if (!agreements.removeIf { it.getIntValue("uid") == uid && it.getIntValue("id") == r.i("id") }) throw biz("协议不存在")
            "解约成功"
        }
    }

    private fun exist(r: Req) = if (byPhone(r.s("phoneNum")) != null) 1 else 0
}

/** Starts the server alone: `StubServerKt [port]` (default 8080) on 127.0.0.1. */
fun main(args: Array<String>) {
    println(StubServer(args.getOrNull(0)?.toIntOrNull() ?: 8080).start().baseUrl)
}
