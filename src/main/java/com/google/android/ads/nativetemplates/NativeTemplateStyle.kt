package com.google.android.ads.nativetemplates

import android.graphics.drawable.ColorDrawable

/**
 * The look given to a native ad template; the app sets only the main background.
 */
class NativeTemplateStyle private constructor(val mainBackgroundColor: ColorDrawable?) {

    class Builder {
        private var mainBackgroundColor: ColorDrawable? = null

        fun withMainBackgroundColor(color: ColorDrawable) = apply { mainBackgroundColor = color }

        fun build() = NativeTemplateStyle(mainBackgroundColor)
    }
}
