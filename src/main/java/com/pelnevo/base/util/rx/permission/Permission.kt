/*
 * Immutable result of one permission check, or of several checks merged into one.
 */
package com.pelnevo.base.util.rx.permission

/**
 * 权限处理结果数据类
 * 二次请求权限[shouldShowRequestPermissionRationale]
 *    说明：该参数表明是否需要开启对话框以便允许向用户明确说明为何需要获得该权限。
 *         如果用户之前拒绝了权限请求时，应向用户演示相关信息，
 *         但不应反复请求权限。应在 App 中进行设定，防止重复请求弹窗。
 */
data class Permission(

        /**
         * 权限名称
         */
        val name: String,

        /**
         * 是否已被授权
         */
        val granted: Boolean,

        /**
         * 二次请求权限
         */
        val shouldShowRequestPermissionRationale: Boolean = false
) {
    /**
     * Merges the results: names are joined with ", ", granted is true only if all are granted, and
     * rationale is true if any needs it; e.g. A granted plus B denied with rationale gives "A, B",
     * false, true. An empty list counts as granted.
     */
    constructor(permissions: List<Permission>) : this(
            permissions.joinToString { it.name },
            permissions.all { it.granted },
            permissions.any{ it.shouldShowRequestPermissionRationale }
    )
}
