package cn.lanrorio.xconline.app

/**
 * 运行期的全局配置
 */
object AppConfig {
    /** 设备唯一标识的内存缓存, 见 getDeviceUUID */
    @JvmField
    var mDeId: String? = null
}
