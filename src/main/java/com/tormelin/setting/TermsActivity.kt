/*
 * Hosts the terms screen. onCreate inflates the layout, wraps its stub in a TermsContentView and
 * triggers it with updateData(null), the only value a Void holder can take. launch starts the
 * activity unless the given context is reported destroyed.
 */
package com.tormelin.setting

import app.device.DeviceUtils2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tormelin.R
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frame.inflate.AsyncViewStub
import app.stat.PageId

@PageId(pageId = "100453")
class TermsActivity : BaseActivity() {

    var contentView: TermsContentView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_terms_layout)
        contentView = TermsContentView(findViewById<AsyncViewStub>(R.id.terms_stub)).apply { updateData(null) }
    }

    companion object {
        fun launch(context: Context? = null) {
            // A destroyed context stops here, so no start is attempted.
            if (DeviceUtils2.isContextDestroyed(context)) {
                return
            }

            val starter = Intent(context, TermsActivity::class.java)
            context?.startActivity(starter)
        }
    }
}
