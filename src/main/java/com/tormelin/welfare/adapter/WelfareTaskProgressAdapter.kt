package com.tormelin.welfare.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.tormelin.databinding.WelfareItemTaskProgressBinding
import com.tormelin.netprotocol.data.LadderTaskProgressVo
import com.tormelin.welfare.WelfareCallback
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

/**
 * The steps of the daily reading ladder: each shows its threshold text and its reward; a step
 * waiting to be claimed is activated and a claimed one selected. A tap goes to the item click
 * listener that DailyReadTaskProgressViewStubHolder sets.
 */
class WelfareTaskProgressAdapter(context: Context?, val callBack: WelfareCallback) :
    AbsRecycleViewAdapter<LadderTaskProgressVo, WelfareTaskProgressAdapter.ProgressHolder>(context) {

    override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): ProgressHolder {
        return ProgressHolder(
            WelfareItemTaskProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    class ProgressHolder(val binding: WelfareItemTaskProgressBinding) :
        AbsRecycleViewHolder<LadderTaskProgressVo>(binding.root) {

        override fun bindData(data: LadderTaskProgressVo?, position: Int) {
            if (data == null) return
            binding.title.text = data.needValueText
            binding.value.text = data.taskRewards?.firstOrNull()?.rewardText
            binding.root.isActivated = data.taskStatus == 1
            binding.progressState.isSelected = data.taskStatus == 2
        }
    }
}
