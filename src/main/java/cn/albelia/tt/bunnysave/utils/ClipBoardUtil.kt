/*
 * Reads the current clipboard text and classifies it as one of four token types, trying them in a
 * fixed order. The order is an app token (the app name plus a segment between paired currency
 * symbols), then a TAOBAO-shaped code, then a URL. Anything else becomes SEARCH, carrying the
 * whole text. Each result keeps both the matched segment and the full original text. Clipboard
 * access goes through the main process check, and the clipboard can be blanked separately.
 */
package cn.albelia.tt.bunnysave.utils

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Process

import cn.briletia.gumpert.common.base.BaseApplication
import cn.briletia.gumpert.common.utils.StringUtils
import cn.albelia.tt.bunnysave.R

import lib.common.base.core.thread.runOnMainThread
import app.base.common.util.tools.Logger

import java.util.regex.Pattern

object ClipBoardUtil {

    @Volatile
    var enabled: Boolean = false

    val currencySymbols = arrayOf("฿", "₩", "₢", "€", "₤", "₪")
    const val betweenMarkersPattern = "(?<=X).*?(?=X)"
    const val urlPattern = "[a-zA-Z]+://[^\\s]*[a-zA-Z0-9]"
    /**
     * Matches one character that is neither a word character nor printable ASCII, then 8–12
     * letters or digits, then a closing non-word character outside "!"–"~". The delimiters are
     * included in the match.
     */
    const val taobaoTokenPattern = "[^\\w\\x20-\\x7E][A-Za-z0-9]{8,12}[^\\w\\x21-\\x7e]"

    data class TokenDecryptResult(
            var type: TokenType = TokenType.BRILETIA,
            var matchedContent: String = "",
            var originContent: String = ""
    )

    enum class TokenType {
        BRILETIA,
        // 淘口令
        TAOBAO,
        // url
        URL,
        // 搜索
        SEARCH
    }

    fun readDecryptedToken(context: Context): TokenDecryptResult? {
        Logger.d("ClipBoardUtil", "getDecryptText :")
        var text = ""
        if (isMainProcess(context)) {
            text = readClipboardText(context)
        } else {
            runOnMainThread {
                text = readClipboardText(context)
            }
        }
        // Empty or non-text clipboards give null, not a SEARCH result.
        if (StringUtils.isEmpty(text)) {
            return null
        }
        Logger.d("ClipBoardUtil", "getDecryptText :$text")
        //本应用token
        val decodedAppToken: TokenDecryptResult? = matchAppToken(text)
        if (decodedAppToken != null) {
            return decodedAppToken
        }
        //淘口令
        val decodedTaoBaoToken: TokenDecryptResult? = matchTaobaoToken(text)
        if (decodedTaoBaoToken != null) {
            return decodedTaoBaoToken
        }
        //url
        val decodedUrlToken: TokenDecryptResult? = matchUrlToken(text)
        if (decodedUrlToken != null) {
            return decodedUrlToken
        }
        //搜索
        return TokenDecryptResult(type = TokenType.SEARCH, text, text)
    }

    private fun readClipboardText(context: Context): String {
        var text = ""
        val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboardManager.hasPrimaryClip()) {
            return ""
        }
        val clipData = clipboardManager.primaryClip
        val description = clipboardManager.primaryClipDescription ?: return ""
        // Only the first MIME type is checked, and only plain text or HTML is accepted. The text
        // of the first item is returned, or "" otherwise.
        if (description.mimeTypeCount > 0
                && (ClipDescription.MIMETYPE_TEXT_PLAIN == description.getMimeType(0)
                        || ClipDescription.MIMETYPE_TEXT_HTML == description.getMimeType(0))
        ) {
            val item = clipData!!.getItemAt(0)
            if (item != null && item.text != null) {
                text = item.text.toString()
            }
        }
        return text
    }

    fun clearClipboard(context: Context) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Blanks the clipboard by setting an empty plain-text clip, so hasPrimaryClip stays true
        // afterwards.
        val clip = ClipData.newPlainText(null, "")
        clipboardManager.setPrimaryClip(clip)
    }

    private fun matchTaobaoToken(tokenContent: String): TokenDecryptResult? {
        val pattern = Pattern.compile(taobaoTokenPattern)
        val matcher = pattern.matcher(tokenContent)
        var matchedToken = if (matcher.find()) matcher.group(0) else ""
        if (matchedToken.isNotEmpty()) {
            return TokenDecryptResult(
                    type = TokenType.TAOBAO,
                    matchedToken,
                    tokenContent
            )
        }
        return null
    }

    private fun matchUrlToken(tokenContent: String): TokenDecryptResult? {
        val pattern = Pattern.compile(urlPattern)
        val matcher = pattern.matcher(tokenContent)
        var matchedToken = if (matcher.find()) matcher.group(0) else ""
        if (matchedToken.isNotEmpty()) {
            return TokenDecryptResult(
                    type = TokenType.URL,
                    matchedToken,
                    tokenContent
            )
        }
        return null
    }

    private fun matchAppToken(tokenContent: String): TokenDecryptResult? {
        val appName = BaseApplication.CONTEXT.getString(R.string.app_name)
        var appMatchedToken = ""
        if (tokenContent.contains(appName)) {
            // Symbols are tried in array order. A symbol found only once cannot match, so the loop
            // moves on to the next one.
            for (symbol in currencySymbols) {
                if (tokenContent.contains(symbol)) {
                    val compiledPattern: String =
                            betweenMarkersPattern.replace("X", symbol)
                    val pattern = Pattern.compile(compiledPattern)
                    val matcher = pattern.matcher(tokenContent)
                    if (matcher.find()) {
                        appMatchedToken = matcher.group(0)
                        // The loop stops on the first find even if the match is empty, as with
                        // "€€". An empty match then gives null, and classification falls through
                        // to the TAOBAO check.
                        break
                    }
                }
            }
        }
        if (appMatchedToken.isNotEmpty()) {
            return TokenDecryptResult(
                    type = TokenType.BRILETIA,
                    appMatchedToken,
                    tokenContent
            )
        }
        return null
    }


    private fun isMainProcess(context: Context): Boolean {
        try {
            val myPid = Process.myPid()
            val processName = getProcessName(context, myPid)
            if (!StringUtils.isEmpty(processName)) {
                return context.packageName.equals(processName, ignoreCase = true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the process name is not found or lookup throws, the process is treated as the main
        // one.
        return true
    }

    private fun getProcessName(context: Context, pid: Int): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = am.runningAppProcesses
        // The running-process list is scanned for this pid; no entry gives "".
        for (processInfo in runningApps) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return ""
    }
}
