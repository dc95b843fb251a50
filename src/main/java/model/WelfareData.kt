package model

import app.reader.widget.BookListItem
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.netprotocol.data.WelfareModuleVo
import popupdata.WelfareSignInfo
import java.util.Objects

/**
 * One row of the welfare tab list, built by WelfareViewModel.buildPageItems from the page's
 * modules. [type] is the row's view type in WelfareAdapter; the field its holder reads is filled:
 * [signInfo] (2), [banners] (3), [subItems] (5, the hidden tasks), [task] (task rows),
 * [bookListItem] (book store rows).
 */
class WelfareData() {
    var type = 0
    var module: WelfareModuleVo? = null
    var task: TaskVo? = null
    var signInfo: WelfareSignInfo? = null
    var banners: ArrayList<ProtocolData.BannerDto>? = null
    var subItems: List<WelfareData>? = null
    var bookListItem: BookListItem? = null

    /** Hash of the row's contents; a holder skips rebinding a row whose hash it already shows. */
    val dataHashCode: Int
        get() = Objects.hash(type, task, signInfo, banners, subItems, bookListItem)

    constructor(type: Int, task: TaskVo?, module: WelfareModuleVo?) : this() {
        this.type = type
        this.task = task
        this.module = module
    }
}
