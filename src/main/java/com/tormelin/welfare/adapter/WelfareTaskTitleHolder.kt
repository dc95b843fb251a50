/*
 * A task section title row that only passes its layout to WelfareHolder.
 */
package com.tormelin.welfare.adapter

import android.content.Context
import com.tormelin.R

class WelfareTaskTitleHolder(context: Context) : WelfareHolder(context, R.layout.welfare_item_task_title) {

}
