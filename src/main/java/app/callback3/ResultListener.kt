/*
 * Callback contract reporting a result code and message on success or failure.
 */
package app.callback3

interface ResultListener {
    fun onSuccess(code: Int, msg: String)
    fun onFail(code: Int, msg: String)
}
