/*
 * Provides a password-change screen. The three fields are registered with variableView, whose
 * validator reports through addOnValidationResultListener to the update button. When the button is
 * tapped, the new and confirmation values are compared and a toast is shown if they differ.
 */
package com.ixbelix.pat.ui.activity.account

import android.view.View
import com.ixbelix.pat.databinding.ActivityUpdatePasswordBinding
import com.ixbelix.pat.ui.base.BaseActivity
import com.ixbelix.pat.ui.ext.getValue
import com.ixbelix.pat.ui.ext.toastMessageLong
import com.ixbelix.pat.ui.utils.variableView

class UpdatePasswordActivity : BaseActivity<ActivityUpdatePasswordBinding>() {
    override fun initView() {
        // Registers the fields first, then the listener that receives results, and only then calls
        // validator.
        variableView {
            addTextView(vb.etOldPassword)
            addTextView(vb.etNewPassword)
            addTextView(vb.etConfirmNewPassword)
            addOnValidationResultListener(vb.buttonUpdatePassword)
            validator()
        }
        bindViewClick(vb.buttonUpdatePassword)
    }

    override fun onClick(v: View?) {
        when(v){
            vb.buttonUpdatePassword->{
                val newPassword = vb.etNewPassword.getValue()
                val confirmPassword = vb.etConfirmNewPassword.getValue()
                if (newPassword != confirmPassword) toastMessageLong("两次新密码输入不一致")

            }
        }
    }


}
