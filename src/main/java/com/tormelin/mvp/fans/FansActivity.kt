package com.tormelin.mvp.fans

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormelin.R
import com.tormelin.common.ToastUtil
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.ActivityFansBinding
import com.tormelin.mvp.BaseMvpActivity
import com.tormelin.mvp.fans.data.FansRankAdapterData
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.zone.ndaction.ActionHandler
import com.tormelin.mainutil.mutil.ColorParser
import fans.FansRankPresenter

/**
 * 粉丝排行榜: a book's fans ranking as the server sends it (action 400141), a page at a time, with
 * the reader's own place in the bar at the bottom.
 */
class FansActivity : BaseMvpActivity<FansRankPresenter>(), FansContract.FansView {

    private var binding: ActivityFansBinding? = null

    private val adapter = FansAdapter()

    private var bookId = 0L

    override fun createPresenter(): FansRankPresenter = FansRankPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFansBinding.inflate(layoutInflater).also { this.binding = it }
        setContentView(binding.root)
        bookId = intent.getLongExtra(KEY_BOOK_ID, 0L)

        binding.navigationBar.setTitle(getString(R.string.fans_rank_title))
        binding.navigationBar.setUpLeftListener { finish() }
        binding.up.setText(R.string.fans_rank_up)
        binding.bottomBar.visibility = View.GONE
        binding.fansList.layoutManager = LinearLayoutManager(this)
        binding.fansList.adapter = adapter
        binding.refreshGroup.setOnRefreshListener { presenter?.updateFans(true, bookId) }
        binding.refreshGroup.setOnLoadMoreListener { presenter?.updateFans(false, bookId) }

        showWaiting(0)
        presenter?.updateFans(true, bookId)
    }

    override fun showUserInfo(
        userInfo: ProtocolData.CurrentUserFansModel,
        host: String?,
        uuid: String?
    ) {
        val binding = binding ?: return
        binding.bottomBar.visibility = View.VISIBLE
        userInfo.headImg?.let { binding.header.setHeadUrl(it) }
        userInfo.headFrameImg?.let { binding.header.setHeadFrameUrl(it) }
        binding.name.text = userInfo.nick
        binding.num.text =
            if (userInfo.rank > 0) userInfo.rank.toString() else getString(R.string.fans_rank_none)
        binding.points.text = userInfo.fansPointValue
        binding.tip.text = userInfo.tip
        userInfo.fansLevelImg?.let {
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(it, binding.level)
        }
        // host is the reward action that raises the reader's place, uuid the page about the ranking.
        binding.up.visibility = if (TextUtils.isEmpty(host)) View.GONE else View.VISIBLE
        binding.up.setOnClickListener { executeNdAction(host) }
        binding.help.visibility = if (TextUtils.isEmpty(uuid)) View.GONE else View.VISIBLE
        binding.help.setOnClickListener { executeNdAction(uuid) }
    }

    override fun showRank(isRefresh: Boolean, rankList: List<FansRankAdapterData>, responseValue: Int) {
        hideWaiting()
        val binding = binding ?: return
        // The reader's own rank picks the row that is highlighted.
        adapter.displayMode = responseValue
        if (isRefresh) {
            binding.refreshGroup.finishRefresh()
            adapter.replaceItems(rankList)
        } else {
            binding.refreshGroup.finishLoadMore()
            adapter.appendItems(rankList)
        }
    }

    override fun showLoadMore(loadMore: Boolean) {
        hideWaiting()
        val binding = binding ?: return
        if (loadMore) binding.refreshGroup.finishRefresh(false) else binding.refreshGroup.finishLoadMore(false)
    }

    /** True while a full page came back, so a further page may follow. */
    override fun showEmptyState(emptyState: Boolean) {
        binding?.refreshGroup?.setEnableLoadMore(emptyState)
    }

    override fun showMessage(msg: String?) {
        ToastUtil.showToast(msg)
    }

    companion object {
        const val KEY_BOOK_ID = "bookId"

        /** The action whose readbyte link names this page. */
        const val FANS_RANK_TAG = 400141

        /** Opens the ranking when url is a readbyte link of the fans ranking; false otherwise. */
        @JvmStatic
        fun openByUrl(act: Activity, url: String?): Boolean {
            if (TextUtils.isEmpty(url)) return false
            val request = ActionHandler.ActionRequest.parse(url, null) ?: return false
            if (ColorParser.parseIntOrDefault(request.getParam("pull_tag"), -1) != FANS_RANK_TAG)
                return false
            val bookId = (request.getParam("bookid") ?: request.getParam("bookId"))?.toLongOrNull()
                ?: return false
            act.startActivity(Intent(act, FansActivity::class.java).putExtra(KEY_BOOK_ID, bookId))
            return true
        }
    }
}
