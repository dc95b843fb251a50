package com.tormelin.net.app

/**
 * Keys of the shared [NetConfig.CONFIG] map, as NetConfig, NetInit and HttpApi read and write them.
 */
enum class ConfigKeys {
    CONFIG_READY,
    APPLICATION_CONTEXT,
    DATA_RESOLVER,
    API_HOST,
    VERIFY_HOST,
    REQ_TIMEOUT,
    ENABLE_PROXY,
    COMMON_HEADERS_MAP,
    COMMON_HEADERS,
    CACHE,
    INTERCEPTOR,
    EVENT_LISTENER_FACTORY,
    DEBUG,
    USE_APP_EXECUTE_SERVICE,
    NOT_SUPPORT_SESSION
}
