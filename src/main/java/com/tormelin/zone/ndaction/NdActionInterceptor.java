package com.tormelin.zone.ndaction;

/** The ndaction handler a web page's client (SuperWebViewClient) hands to each action it runs. */
public class NdActionInterceptor extends NdActionHandler {
}
