package com.tormelin.net.retrofit

import app.http2.RequestService

/** The requester ApplicationInit hands to HttpHelper.setClientFactory: Retrofit through RequestService. */
class RetrofitHolder : RequestService()
