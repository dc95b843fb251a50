package com.tormelin.bookdetail.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ActionDispatcher
import com.tormelin.R
import com.tormelin.databinding.BookDetailBookContentInfoStubBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.DetailTagInfoDto

/**
 * Content info of the detail page (intro, score, read count, words, tags and the catalog entry),
 * inflated into the row's stub when it first gets data.
 */
class BookDetailBookInfoViewStubHolder(stub: AsyncViewStub) : AsyncViewStubHolder<DetailItem>(stub) {

    private var binding: BookDetailBookContentInfoStubBinding? = null
    private var tagAdapter: BookTagAdapter? = null
    private var expanded = false

    init {
        stub.layoutRes = R.layout.book_detail_book_content_info_stub
    }

    override fun setupView(view: View) {
        val binding = BookDetailBookContentInfoStubBinding.bind(view)
        this.binding = binding
        val adapter = BookTagAdapter(view.context)
        tagAdapter = adapter
        adapter.setItemClickListener { v ->
            (v.getTag(R.id.style_click_wrap_data) as? DetailTagInfoDto)?.let {
                ActionDispatcher.executeForViewWithCallback(v, it.actionUrl, null)
            }
        }
        binding.tagList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.tagList.adapter = adapter
        binding.expandIm.setOnClickListener {
            expanded = !expanded
            binding.descTv.maxLines = if (expanded) Int.MAX_VALUE else 3
        }
        binding.contentGroup.setOnClickListener {
            ActionDispatcher.executeForViewWithCallback(it, data?.bookDetail?.catalog?.actionUrl, null)
        }
    }

    override fun bindData(view: View?, data: DetailItem?) {
        val binding = binding ?: return
        val info = data?.bookDetail ?: return
        binding.descTv.text = info.introduce
        binding.descTv.maxLines = if (expanded) Int.MAX_VALUE else 3
        binding.scoreTv.text = info.score
        binding.star.rating = info.star?.toFloatOrNull() ?: 0f
        binding.readTv.text = info.readNum
        binding.workNumTv.text = info.wordCount
        val catalog = info.catalog
        binding.contentTitleTv.text = catalog?.catalogTitle
        binding.chapterNameTv.text = catalog?.chapterName
        binding.contentStatusTv.text = catalog?.updateRemark
        val tags = info.tags
        binding.tagGroup.visibility = if (tags.isNullOrEmpty()) View.GONE else View.VISIBLE
        tagAdapter?.setDataArray(tags)
    }
}
