/*
 * Supplies the ad SDK's privacy settings: it refuses phone-state and Android ID access and reports
 * a stored device id, or a random UUID when none is stored.
 */
package com.ixbelix.pat.ui.helper

import com.bytedance.sdk.openadsdk.TTCustomController
import com.ixbelix.pat.ui.utils.SPUtils
import java.util.UUID

object MyCustomController  : TTCustomController() {
    private var imei: String

    init {
        imei = SPUtils.getString("devImei")
        // The UUID fallback is kept only in this object, so a new one is made in each process
        // where the stored value is blank.
        if (imei.isBlank()) {
            imei = UUID.randomUUID().toString()
        }
    }

    /**
     * 是否允许SDK使用手机硬件参数，false为禁止使用
     */
    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    /**
     * 敏感权限：是否允许获取AndroidID，false为禁止获取
     */
    override fun isCanUseAndroidId(): Boolean {
        return false
    }

    /**
     * 获取设备id：返回保存的devImei，为空时使用随机UUID
     */
    override fun getDevImei(): String {
        return imei
    }
}
