/*
 * Shows the account security rows, delete account and my device, from an async view stub and
 * routes their taps. setupView binds the layout and registers this object as the click listener
 * for both rows. bindData2 then shows the device row only for a VIP session. A delete-account tap
 * goes to the activity's callback, while a device-row tap opens DeviceActivity.
 */
package com.tormelin.setting

import android.app.Activity
import android.view.View
import display.DisplayUtils as ClickUtils
import com.tormelin.R
import com.tormelin.databinding.ActAccountSecurityContentLayoutBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.mvp.devices.DeviceActivity
import com.tormelin.utilfile.view.setVisible
import app.session.model.SessionManager

class AccountSecurityView(
    asyncViewStub: AsyncViewStub,
    val callback: AccountSecurityActivity.ActionCallback
) :
    AsyncViewStubHolder<Void>(asyncViewStub), View.OnClickListener {

    var binding: ActAccountSecurityContentLayoutBinding? = null

    override fun bindData2(view: View?, data: Void?) {
        // A null session or a null isVip gives false, so the device row is hidden.
        setVisible(binding?.myDeviceParentGroup, SessionManager.current?.isVip == true)
    }

    fun canShow(data: Void?): Boolean {
        return true
    }

    override fun setupView(view: View) {
        binding = ActAccountSecurityContentLayoutBinding.bind(view)?.apply {
            deleteAccountParentGroup.setOnClickListener(this@AccountSecurityView)
            myDeviceParentGroup.setOnClickListener(this@AccountSecurityView)
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        // Taps that fail this check on the view id are dropped.
        if (!ClickUtils.checkDeviceFlag(v.id, 500)) {
            return
        }
        when (v.id) {
            R.id.delete_account_parent_group -> {
                callback.onLogoffRequested()
            }

            R.id.my_device_parent_group -> {
                // A context that is not an Activity is passed on as null.
                DeviceActivity.start(v.context as? Activity)
            }
        }
    }

    override fun isDataValid(data: Void?) = true
}
