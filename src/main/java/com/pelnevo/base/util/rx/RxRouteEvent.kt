/*
 * Route request event carrying the source Activity, target url, id and Bundle, all mutable.
 */
package com.pelnevo.base.util.rx

import android.app.Activity
import android.os.Bundle
import com.renlelix.util.MLogUtil

/**
 * RxBus 事件类型: 路由跳转的事件
 */
open class RxRouteEvent () {

    /** 源 Activity */
    var activity: Activity? = null

    /** 目标 url */
    var targetUrl: String = ""

    /** 目标 id */
    var id: String = ""

    /** 数据 */
    var bundle: Bundle? = null

    /**
     * Logs at construction, before any setter runs, so it shows only the initial values; the tag
     * is the runtime class name, including subclasses.
     */
    init {
        MLogUtil.w(this::class.java.name, "[路由事件]-> activity=" + activity?.let{ it::class.java.name} + ", id='" + id + "', targetUrl='" + targetUrl + "', bundle='" + bundle + "'")
    }
}
