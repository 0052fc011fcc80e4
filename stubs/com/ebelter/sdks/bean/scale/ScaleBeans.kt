// Stand-in for the Ebelter scale SDK.
package com.ebelter.sdks.bean.scale

class ScaleUserInfo {
    var userId = ""
    var age = 0
    @JvmField var weight = 0f
    @JvmField var sex = 0
    @JvmField var height = 0
    @JvmField var roleType = 0

    fun setWeight(weight: Float) { this.weight = weight }
    fun setSex(sex: Int) { this.sex = sex }
    fun setHeight(height: Int) { this.height = height }
    fun setRoleType(roleType: Int) { this.roleType = roleType }

    companion object {
        fun getScaleUserInfo() = ScaleUserInfo()
    }
}

class ScaleMeasureResult(val weight: Float, val fat: Float, val heartRate: Int)

class OfflineMeasureResult
