package com.tormelin.welfare.topskin

import android.graphics.Color

/**
 * Colour set of the welfare page's top area: the header's subject colour picks LIGHT (0, light
 * content over a dark picture) or DARK (dark content over a light picture).
 */
enum class TopSkin(
    val topImgColor: Int,
    val topEXtendColor: Int,
    val titleColor: Int,
    val itemTitleColor: Int,
    val itemSubTitleColor: Int,
    val itemArrowColor: Int,
) {
    LIGHT(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.parseColor("#ccffffff"), Color.parseColor("#ccffffff")),
    DARK(Color.parseColor("#222222"), Color.parseColor("#222222"), Color.parseColor("#222222"), Color.parseColor("#222222"), Color.parseColor("#666666"), Color.parseColor("#999999")),
}
