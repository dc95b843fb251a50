/*
 * Android view model base that carries one Boolean LiveData flag, written through setBoolState and
 * observed through getBoolState.
 */
package com.tormelin.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class AbsViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> boolState = new MutableLiveData<>();

    public LiveData<Boolean> getBoolState() {
        return boolState;
    }

    public void setBoolState(boolean isShow) {
        // postValue may be called from any thread; observers receive the value later on the main
        // thread, and only the last of several quick posts arrives.
        boolState.postValue(isShow);
    }

    public AbsViewModel(@NonNull Application application) {
        super(application);
    }
}
