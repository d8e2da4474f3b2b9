package cn.lanrorio.xconline.http

/** 接口统一返回: code 0 为成功, msg 为提示, data 为内容 */
data class ResponseData<T>(
        var code: Int,
        var msg: String?,
        var data: T?
)
