/*
 * Discards the failure message it receives; it serves as saveBitmap's onFailed handler.
 */
package lover.heart.date.sweet.sweetdate.utils

internal object NoopStringCallback : (String) -> Unit {

    override fun invoke(str: String) {
        ignoreMessage(str)
    }

    private fun ignoreMessage(str: String) {
        // 失败信息不做处理
    }
}
