/*
 * Holds app-wide settings as properties backed by the serial delegate, so reads and writes go
 * through persistent storage. Each default passed to serial applies only until a value is written.
 */
package com.weltevex.shimeji

import com.drake.serialize.serialize.serial
import com.weltevex.shimeji.header.HeaderBean

object SerialConfig {

    /**
     * token是否失效字段 false: 未失效 true：失效
     */
    var isTokenExpired by serial(false)

    /**
     * 悬浮窗操作记录动画类型
     */
    var floatAnimation by serial("")

    var floatCharging by serial("")

    /**
     * 图片地址列表
     */
    var ImgList by serial<ArrayList<HeaderBean>>()

    var floatAnimationPostion1 by serial("")
    /**
     * Slots 2 through 6 default to "charge", while slot 1 defaults to empty and slots 7 and 8 have
     * their own defaults.
     */
    var floatAnimationPostion2 by serial("charge")
    var floatAnimationPostion3 by serial("charge")
    var floatAnimationPostion4 by serial("charge")
    var floatAnimationPostion5 by serial("charge")
    var floatAnimationPostion6 by serial("charge")
    var floatAnimationPostion7 by serial("能量球")
    var floatAnimationPostion8 by serial("恒星")

    var adFlag by serial(0)
    var versionCode by serial("")

    var pathUrl by serial("")

    var versionNote by serial("")

    /**
     * 广告失败试验次数
     */
    var adNum by serial(0)

    /**
     * 记录上次日期
     */
    var LAST_DATE by serial("")
}
