package app.data

/** This many dp in pixels on the current screen, as AppUtils.dp2px counts them. */
fun Float.dp2Px(): Int = AppUtils.dp2px(this)
