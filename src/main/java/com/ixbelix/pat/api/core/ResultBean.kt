/*
 * Unwraps server replies. toData returns data when code is 200 and otherwise throws a
 * FirmException carrying errorMsg, which launchUI hands to the observer.
 */
package com.ixbelix.pat.api.core

/** The server's envelope: `{"code":200,"errorMsg":null,"data":...}`. */
data class ResultBean<T>(
    val code: Int = 0,
    val errorMsg: String? = null,
    val data: T? = null
) {
    companion object {
        const val SUCCESS = 200
    }
}

/** A business error; its message is shown to the user. */
class FirmException(message: String?) : RuntimeException(message)

/** The data on success, otherwise throws [FirmException] with the server's message. */
fun <T> ResultBean<out T?>.toData(): T? {
    if (code != ResultBean.SUCCESS) throw FirmException(errorMsg)
    return data
}

/**
 * Gives Java callers a second name, since this function's static signature would otherwise clash
 * with the extension's.
 */
@JvmName("toDataOf")
fun <T> toData(r: ResultBean<out T?>): T? = r.toData()
