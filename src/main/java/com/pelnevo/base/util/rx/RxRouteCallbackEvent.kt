/*
 * Mutable return event for a route, carrying a target id and an optional Bundle.
 */
package com.pelnevo.base.util.rx

import android.os.Bundle
import com.renlelix.util.MLogUtil

/**
 * RxBus 事件类型: 路由跳转的返回事件
 */
open class RxRouteCallbackEvent () {

    /** 目标 id */
    var id: String = ""

    /** 数据 */
    var bundle: Bundle? = null

    /**
     * Runs at construction, before callers can set any field, so it logs only the initial values.
     */
    init {
        MLogUtil.w(this::class.java.name, "[路由返回事件]-> id='" + id + "', bundle='" + bundle + "'")
    }
}
