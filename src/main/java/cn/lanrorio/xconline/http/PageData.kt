/*
 * Pairs a nullable item list with an integer total.
 */
package cn.lanrorio.xconline.http

import java.util.ArrayList

data class PageData<D>(
        var list: ArrayList<D>?,
        var total: Int
)
