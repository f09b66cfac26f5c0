/*
 * Keeps the two red-packet request codes as distinct compile-time constants.
 */
package app.chat.im

object ImRequestCodes {

    /**
     * 选择红包请求码
     */
    const val REQUEST_CODE_SELECT_RED_PACKET = 3005

    /**
     * 打开红包请求码
     */
    const val REQUEST_CODE_OPEN_RED_PACKET = 3006
}
