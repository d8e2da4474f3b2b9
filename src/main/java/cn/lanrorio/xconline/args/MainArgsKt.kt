/*
 * Declares a file-private key equal to the extra string MainArgs writes.
 */
package cn.lanrorio.xconline.args

private const val PAGE_INDEX = "page_index"
