/*
 * Shows three fixed VIP plans in a three-column grid, with the selected plan's payment notes below
 * it, and starts a purchase for the selected plan. The pay button does nothing until the agreement
 * checkbox is ticked. Paying follows one of two paths, picked by the plan's payModel: vipPay for
 * wx plans, or an Alipay agreement order for ali plans. A finished payment is followed by a
 * two-second pause and a user-info refresh. Only after that does the success callback toast,
 * broadcast and report.
 */
package com.ixbelix.pat.ui.activity.main

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.itxca.spannablex.spannable
import com.ixbelix.pat.R
import com.ixbelix.pat.api.getLoginApi
import com.ixbelix.pat.api.core.FirmException
import com.ixbelix.pat.api.core.launchUI
import com.ixbelix.pat.api.core.toData
import com.ixbelix.pat.databinding.ActivityVipOpenBinding
import com.ixbelix.pat.ui.activity.commom.openUrl
import com.ixbelix.pat.ui.api.ApiObserver
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.helper.AppConfigHelper
import com.ixbelix.pat.ui.helper.localSendBroadcast
import com.ixbelix.pat.ui.helper.payReport
import com.ixbelix.pat.ui.helper.vipPay
import com.ixbelix.pat.ui.utils.FullyGridLayoutManager
import com.ixbelix.pat.ui.utils.Logger
import com.yanzhenjie.sofia.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class VipOpenActivity : BaseActivity<ActivityVipOpenBinding>() {
    private lateinit var mVipTypeAdapter: VipTypeAdapter

    companion object {

        private const val PAY_MODEL_WX = "wx"
        private const val PAY_MODEL_ALI = "ali"

        /**
         * Builds a new list on every call. The order matters because initView shows the notes for
         * position 1 first. The third plan sets no payTips, so selecting it leaves tvTips empty.
         */
        fun newDatas(): MutableList<VipTypeBean> {
            val mDatas = mutableListOf<VipTypeBean>()
            mDatas.add(
                VipTypeBean(
                    timeLong = "连续30天包",
                    productId = "com.ixbelix.pat.month",
                    originalMoney = 120.00,
                    money = 99.00,
                    payModel = PAY_MODEL_ALI,
                    payTips =
                    "自动续费VIP套餐说明 ：\n" +
                            "99元/月,自动续期可随时取消,确认购买后，将向您的支付宝账户收款，购买连续包周、月项目，将自动续订，\n" +
                            "订阅续费：您的会员到期前24小时，支付宝公司会自动为您个人支付宝从账户扣费，成功后有效期自动延长一个周期，如您未取消订阅，支付宝公司会在扣费期内不定期尝试扣款，请及时关注订阅及扣款情况。\n" +
                            "*取消续费：若需取消自动续费，请在当前订阅周期到期前24小时，进行取消操作.\n" +
                            "*取消方法：您可以在 我的>设置>连续订阅>页面进行解约。",
                )
            )
            mDatas.add(
                VipTypeBean(
                    timeLong = "连续7天包",
                    productId = "com.ixbelix.pat.week",
                    originalMoney = 39.90,
                    money = 29.00,
                    payModel = PAY_MODEL_ALI,
                    tips = "最受欢迎",
                    tipsColorResId = R.color.main_color,
                    payTips =
                    "自动续费VIP套餐说明 ：\n"+
                            "29元/周,自动续期可随时取消,确认购买后，将向您的支付宝账户收款，购买连续包周、月项目，将自动续订，\n"+
                            "订阅续费：您的会员到期前24小时，支付宝公司会自动为您个人支付宝从账户扣费，成功后有效期自动延长一个周期，如您未取消订阅，支付宝公司会在扣费期内不定期尝试扣款，请及时关注订阅及扣款情况。\n"+
                            "*取消续费：若需取消自动续费，请在当前订阅周期到期前24小时，进行取消操作.\n"+
                            "*取消方法：您可以在 我的>设置>连续订阅>页面进行解约。",
                    // Selected before any tap, as its notes are the ones initView shows first.
                    check = true
                )
            )
            mDatas.add(
                VipTypeBean(
                    timeLong = "终身",
                    productId = "lifelong_card_1",
                    originalMoney = 0.00,
                    money = 399.00,
                    payModel = PAY_MODEL_WX,
                    tips = "实惠",
                    tipsColorResId = R.color.phone_num
                )
            )

            return mDatas
        }

    }

    override fun initView() {
        Utils.invasionStatusBar(this); Utils.setStatusBarDarkFont(this, false)
        mVipTypeAdapter = VipTypeAdapter().also {
            it.setDatas(newDatas())
        }
        // Three columns match the three plans, so they fit on one row.
        vb.rvVip.layoutManager = FullyGridLayoutManager(this, 3)
        vb.rvVip.adapter = mVipTypeAdapter
        (vb.rvVip.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        bindViewClick(vb.ivClose, vb.buttonPay)

        // Position 1 is the weekly plan built with check = true, so the notes shown match the
        // preselected plan. If the list is reordered, both must change together.
        onClick(position = 1)

        // Each tap on a plan replaces the notes with that plan's payTips.
        mVipTypeAdapter.setOnClickAdapterListenter { view, position ->
            onClick(view, position)
        }

        vb.cbXy.text = spannable(this@VipOpenActivity) {
            text("同意")
            span("《自动续费协议》") {
                color(getColor(R.color.blue_meizu))
                clickable { _, _ ->
                    openUrl(this@VipOpenActivity, "http://h5.app.example/protocol/photos/license.html")
                }
            }
            text("和")
            span("《会员服务协议》") {
                color(getColor(R.color.blue_meizu))
                clickable { _, _ ->
                    openUrl(this@VipOpenActivity, "http://h5.app.example/protocol/photos/agreement.html")
                }
            }
        }
        // Without LinkMovementMethod the clickable spans would not receive taps.
        vb.cbXy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A null item or missing payTips sets null text, which shows as empty.
     */
    fun onClick(v: View? = null, position: Int) {
        vb.tvTips.text = mVipTypeAdapter.getItem(position)?.payTips
    }

    /**
     * Handles the two views registered through bindViewClick in initView.
     */
    override fun onClick(v: View?) {
        if (v == vb.ivClose) {
            finish()
        } else if (v == vb.buttonPay) {
            if (!vb.cbXy.isChecked) {
                toastMessageLong("请先同意《自动续费协议》和《会员服务协议》")
                return
            }
            launchUI({
                // Reads the plan the adapter currently marks as selected.
                val model = mVipTypeAdapter.check
                val pay = when (model.payModel) {
                    PAY_MODEL_WX -> vipPay(this@VipOpenActivity, getLoginApi(), model.productId)
                    PAY_MODEL_ALI -> {
                        // The server call and payV2 both block, so they run on the IO dispatcher.
                        // payV2 returns a map of result fields that is read below.
                        val result = withContext(Dispatchers.IO) {
                            val aliPay = PayTask(mThis)
                            val result = getLoginApi().aliAgreementPay(model.productId).toData<String>()
                            aliPay.payV2(result, true)
                        }
                        Logger.e(JSON.toJSONString(result))
                        // Alipay reports a successful payment with resultStatus "9000"
                        if ("9000" != result["resultStatus"]) {
                            // Throwing ends the block early, so the user-info refresh below is
                            // skipped for a failed or cancelled payment. The memo field supplies
                            // the message.
                            throw FirmException(result["memo"])
                        } else {
                            true
                        }
                    }
                    else -> throw FirmException("为支持的支付方式")
                }
                Logger.e("pay=========>$pay")
                // Waits 2000 ms after a reported payment before fetching user info.
                delay(2000)
                AppConfigHelper.refreshUserInfo(getLoginApi())
            }, ApiObserver(this) {
                toastMessageLong("开通成功")
                // Lets local receivers registered for ACTION_USER_LOGIN react to the updated user
                // info.
                localSendBroadcast("ACTION_USER_LOGIN")
                payReport()
            })
        }
    }

}
