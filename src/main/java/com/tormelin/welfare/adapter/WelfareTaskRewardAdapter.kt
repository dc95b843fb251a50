package com.tormelin.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tormelin.databinding.WelfareTaskRewardBinding
import com.tormelin.netprotocol.data.TaskRewardVo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

/**
 * The rewards of one welfare task, one text each, in a row under the task (WelfareTaskViewHolder).
 * The task row passes style 0, its only variant.
 */
class WelfareTaskRewardAdapter(context: Context?, val style: Int) :
    AbsRecycleViewAdapter<TaskRewardVo, WelfareTaskRewardAdapter.RewardHolder>(context) {

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): RewardHolder {
        return RewardHolder(
            WelfareTaskRewardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class RewardHolder(val binding: WelfareTaskRewardBinding) :
        AbsRecycleViewHolder<TaskRewardVo>(binding.root) {

        override fun bindData(data: TaskRewardVo?, position: Int) {
            binding.rewardText.text = data?.rewardText
        }
    }
}
