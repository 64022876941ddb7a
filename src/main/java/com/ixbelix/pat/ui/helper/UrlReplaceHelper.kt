/*
 * Turns plain text into a CharSequence in which each web address is replaced by a fixed clickable
 * link label. handleUrl scans the text once for each prefix in PROTOCOLS and extends each match
 * while its characters are in HTTP_CHAR. addUrls collects the matches and drops any already
 * covered by an earlier one. The matches are then sorted and stitched between the untouched text,
 * and every result, spanned or plain, goes into a shared LRU cache keyed by the input string.
 */
package com.ixbelix.pat.ui.helper

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import androidx.collection.LruCache
import com.tencent.bugly.crashreport.CrashReport
import com.ixbelix.pat.ui.utils.Logger

/**
 * Any character missing from this set, a space included, ends the current URL.
 */
private val HTTP_CHAR = "http://qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890~`-_=+@#$%^&*(),./<>?;\'[]{}*【】；‘，。、！￥……（）——".toCharArray()

private const val REPLACE_LINK = "\ue6c8网页链接"

private val PROTOCOLS = arrayOf("http://", "https://", "www.")

// 按替换后文本的长度计算缓存大小
private val LRU_CACHE = object : LruCache<String, CharSequence>(8192) {
    override fun sizeOf(key: String, value: CharSequence): Int {
        return value.length
    }

}

/**
 * 处理网址
 */
fun handleUrl(text: String): CharSequence {
    if (text.isEmpty()) {
        return text
    }
    LRU_CACHE[text]?.apply {
        return this
    }
    try {
        var position = 0
        val textContentChar = text.toCharArray()
        val urlReplaceList = ArrayList<UrlReplace>()

        for (protocol in PROTOCOLS) {
            position = 0 // 一次循环时从0开始
            var pIndex = text.indexOf(protocol, position)
            while (pIndex != -1) {       // 不为-1的时候说明找到了protocol必须执行一遍
                val urlContent = StringBuilder(protocol)
                position = pIndex + protocol.length // 移动指针
                while (true) {
                    // Text that ends right after the protocol ends the URL as a space would.
                    val detectionChar = textContentChar.getOrElse(position) { ' ' }
                    if (detectionChar == ' ' || !isHttpContent(detectionChar)) {
                        addUrls(urlReplaceList, UrlReplace(urlContent.toString(), pIndex, position))
                        urlContent.clear()
                        // The next search starts just past this prefix, not past the URL, so a
                        // prefix inside a found URL is found again and left to addUrls to discard.
                        pIndex = text.indexOf(protocol, pIndex + protocol.length)
                        break
                    }
                    urlContent.append(detectionChar)
                    ++position
                    if (position >= textContentChar.size) {
                        if (urlContent.isNotEmpty()) {
                            addUrls(urlReplaceList, UrlReplace(urlContent.toString(), pIndex, position))
                        }
                        pIndex = text.indexOf(protocol, pIndex + protocol.length)
                        break
                    }
                }
            }
        }

        if (urlReplaceList.isNotEmpty()) {
            // Matches are gathered protocol by protocol, so sorting by start is needed for the
            // forward stitching below.
            if (urlReplaceList.size > 1) {
                urlReplaceList.sortBy {
                    it.start
                }
            }
            position = 0
            val spannableStringBuilder = SpannableStringBuilder()
            Logger.e("text==>$text")
            for (urlReplace in urlReplaceList) {
                Logger.e("url==>$urlReplace")
                // This copies the plain text between the previous URL's end and this one's start,
                // then the label carrying a span built from the URL data.
                spannableStringBuilder.append(text.subSequence(position, urlReplace.start))
                spannableStringBuilder.append(REPLACE_LINK, UrlClickableSpan(urlReplace), SPAN_INCLUSIVE_EXCLUSIVE)
                position = urlReplace.end
            }
            spannableStringBuilder.append(text.subSequence(position, text.length))
            LRU_CACHE.put(text, spannableStringBuilder)
            return spannableStringBuilder
        }
    } catch (e: Throwable) {
        CrashReport.postCatchedException(RuntimeException(text, e))
    }
    LRU_CACHE.put(text, text)
    return text
}

private fun addUrls(urls: MutableList<UrlReplace>, url: UrlReplace) {
    // 已被某个网址完全包含的不再添加
    for (old in urls) {
        if (old.start <= url.start && old.end >= url.end) {
            return
        }
    }
    urls.add(url)
}

fun isHttpContent(char: Char): Boolean {
    return HTTP_CHAR.indexOf(char) != -1
}
