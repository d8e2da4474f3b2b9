package cn.lanrorio.xconline.mvvm.model

/**
 * model 基类
 */
open class BaseModel
