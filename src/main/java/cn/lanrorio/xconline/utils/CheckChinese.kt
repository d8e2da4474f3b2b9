package cn.lanrorio.xconline.utils

object CheckChinese {
    private val CHINESE = Regex("^[\\u4e00-\\u9fa5]+$")

    /** True when the text is not empty and made of Chinese characters only. */
    fun isChineseByReg(text: String?): Boolean = text != null && CHINESE.matches(text)
}
