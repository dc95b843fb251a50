/*
 * Runs the interest-tag screen's network work: loading the tag list, a request made when the
 * screen is shown, and saving the chosen tags. Each action launches a coroutine on the IO
 * dispatcher and calls an InterestTag request with the shared httpHelper. Replies are published
 * with postValue, so observers receive them on the main thread. loadData and saveData set
 * boolState to true before starting and back to false after the reply is posted. Both response
 * LiveData objects are created lazily on first access.
 */
package com.tormelin.interesttag

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tormelin.activity_center.HttpHelperFactory
import com.tormelin.desk.joinIntList
import com.tormelin.extend.HttpHelper
import com.tormelin.mainutil.ActivityMonitor
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.InterestTagsVo
import com.tormelin.viewmodel.AbsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterestTagViewModel(application: Application) : AbsViewModel(application) {

    private val httpHelper = HttpHelperFactory.create(HttpHelper)

    val tagResponseLiveData: MutableLiveData<ProtocolData.Response_1038> by lazy {
        createTagResponseLiveData()
    }

    val baseResponseLiveData: MutableLiveData<ProtocolData.BaseResponse> by lazy {
        createBaseResponseLiveData()
    }

    fun createTagResponseLiveData(): MutableLiveData<ProtocolData.Response_1038> {
        return MutableLiveData()
    }

    fun createBaseResponseLiveData(): MutableLiveData<ProtocolData.BaseResponse> {
        return MutableLiveData()
    }
    fun createBooleanLiveData(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
    fun createStatusLiveData(): MutableLiveData<Any> {
        return MutableLiveData()
    }

    fun loadData(fromType:Int = 0){
        boolState.postValue(true)
        viewModelScope.launch(Job().plus(Dispatchers.IO)) {
            val response_1038 = InterestTag.loadInterestTag(httpHelper, fromType)
            tagResponseLiveData.postValue(response_1038)
            boolState.postValue(false)
        }
    }

    fun onShowData() {
        viewModelScope.launch(Job().plus(Dispatchers.IO)) {
            // The reply is not posted anywhere, and boolState is left unchanged.
            InterestTag.requestInterestTagList(httpHelper)
        }
    }

    fun saveData(selectedDataList: List<InterestTagsVo>) {
        boolState.postValue(true)
        viewModelScope.launch(Job().plus(Dispatchers.IO)) {
            val param = arrayListOf<Int>()
            // Flattens the cIDs of every selected tag in list order, keeping duplicates; tags
            // holding [1, 2] and [3] give [1, 2, 3] before joinIntList turns them into the request
            // argument.
            for (item in selectedDataList) {
                param.addAll(item.cIDs)
            }
            val result =
                InterestTag.requestTagsByCids(httpHelper, param.joinIntList())
            if (result != null) {
                if (result.resultState == 10000) {
                    // notifyChanged runs on the main thread, and only when the call returned a
                    // result whose resultState is 10000.
                    withContext(Dispatchers.Main) {
                        ActivityMonitor.notifyChanged()
                    }
                }
            }
            // Posted even when result is null, so observers must handle a null value.
            baseResponseLiveData.postValue(result)
            boolState.postValue(false)
        }
    }
}
