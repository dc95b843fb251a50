package com.tormelin.zone.ndaction;

/** The ndaction handler of a browser page (BaseBrowserActivity.getNdActionHandler), set on its web client. */
public class NdActionHandler2 extends NdActionInterceptor {
}
