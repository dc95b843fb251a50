package com.tormelin.welfare.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.databinding.WelfareItemSignStubBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.WelfareCallback
import com.tormelin.welfare.adapter.sign.WelfareSignAdapter
import model.WelfareData

/**
 * The content of the welfare tab's sign-in row: its title, the days of the sign-in week with what
 * each one gives, and the sign button. The button asks the screen to sign in for today; a day's
 * make-up cell and the full-week cell hand their rewards to the screen.
 */
class WelfareSignViewStubHolder(viewStub: AsyncViewStub, val callBack: WelfareCallback) :
    AsyncViewStubHolder<WelfareData>(viewStub), WelfareSignAdapter.SignActionCallback {

    var binding: WelfareItemSignStubBinding? = null
    var signAdapter: WelfareSignAdapter? = null

    fun bindData(item: WelfareData?) {
        updateData(item)
    }

    override fun isDataValid(data: WelfareData?): Boolean {
        return data?.signInfo != null
    }

    override fun setupView(view: View) {
        val binding = WelfareItemSignStubBinding.bind(view)
        this.binding = binding
        val adapter = WelfareSignAdapter(view.context, 0, this)
        signAdapter = adapter
        binding.signList.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        binding.signList.adapter = adapter
        binding.btnGroup.setOnClickListener {
            val sign = getData()?.signInfo ?: return@setOnClickListener
            callBack.onSignRewardsShown(it, sign.rewards)
        }
    }

    override fun bindData2(view: View?, data: WelfareData?) {
        val binding = binding ?: return
        val sign = data?.signInfo ?: return
        val info = sign.signInfo
        binding.titleText.text = info.title
        binding.subTitleText.text = info.subTitle
        binding.signButton.text = info.btnInfo?.btnTitle
        binding.btnTipText.text = info.btnInfo?.btnSubTitle
        // The button stands for today's sign-in, so it is off once today is signed.
        binding.btnGroup.isEnabled = !info.hasSignToday
        binding.signButton.isEnabled = !info.hasSignToday
        binding.btnGroup.visibility = if (sign.btnVisible) View.VISIBLE else View.GONE
        signAdapter?.setDataArray(sign.items)
    }

    override fun onRewardClick(v: View, rewardList: java.util.ArrayList<WelfareSignRewardInfoVo?>?): Boolean {
        return false
    }

    override fun onFullRewardClick(v: View, fullRewardList: WelfareFullSignRewardInfoVo) {
        callBack.onFullSignReward(fullRewardList)
    }

    override fun onMakeUpClick() {
        callBack.onSignRewardReceived(getData()?.signInfo?.signGetReward)
    }
}
