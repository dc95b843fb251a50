/*
 * Holds the data for a VIP screen: a channel list and per-channel page data, each published
 * through LiveData that is created lazily on first access. loadChannels posts a one-item channel
 * list. loadPageData fetches a Response153 on the IO dispatcher and posts it paired with its
 * channel. A map keyed by channel blocks repeat requests for a channel whose request is still
 * running, and boolState is posted true and false around the work.
 */
package com.tormelin.vip

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.viewmodel.AbsViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import model.VipChannel

class VipViewModel(application: Application) : AbsViewModel(application) {
    /**
     * Built once per view model and shared by every page request.
     */
    private val httpHelper = HttpHelperFactory.create(HttpHelper)

    private fun createChannelsLiveData(): MutableLiveData<List<VipChannel>> = MutableLiveData()

    val channelsLiveData: MutableLiveData<List<VipChannel>> by lazy {
        createChannelsLiveData()
    }

    private fun createPageDataLiveData(): MutableLiveData<Pair<VipChannel, ProtocolData.Response153>> =
        MutableLiveData()

    val pageDataLiveData: MutableLiveData<Pair<VipChannel, ProtocolData.Response153>> by lazy {
        createPageDataLiveData()
    }

    private fun createLoadingLiveData(): MutableLiveData<Any> = MutableLiveData()


    private fun createStatusLiveData(): MutableLiveData<Any> = MutableLiveData()


    // Channels whose page data request is currently running
    private val loadingMap = HashMap<VipChannel, Boolean>()

    fun loadChannels() {
        boolState.postValue(true)
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            // The list always holds exactly one VipChannel with default fields.
            val list = listOf(VipChannel().apply {
            })
            channelsLiveData.postValue(list)
        }
    }

    fun loadPageData(channelInfo: VipChannel, sendLoading: Boolean = false) {
        if (sendLoading) {
            boolState.postValue(true)
        }
        // VipChannel equality decides which calls count as the same channel.
        if (loadingMap[channelInfo] == true) {
            return
        }
        // The flag is set before the launch, on the calling thread, so an immediate second call
        // already sees it.
        loadingMap[channelInfo] = true
        viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            val netWriter = NetWriter()
            val response = ProtocolData.Response153::class.java

            try {
                val func = httpHelper.builder<ProtocolData.Response153>().apply {
                    this.dataClass = response
                    this.tag = 153
                }.setUrlBuilder(netWriter).setForcePull(true).setSync(true).get()
                // A failed cast lands in the catch below like any other exception.
                val response153 = (func as ProtocolData.Response153)
                pageDataLiveData.postValue(channelInfo to response153)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still ends as cancelled. Other
                // failures post no page data.
                if (e is CancellationException) throw e
            } finally {
                // The flag and loading state are cleared whether the request succeeds or fails.
                loadingMap[channelInfo] = false
                boolState.postValue(false)
            }
        }
    }
}
