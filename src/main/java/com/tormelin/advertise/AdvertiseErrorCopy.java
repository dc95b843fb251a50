/*
 * Builds a new error that carries every field of the given error; base must be non-null.
 */
package com.tormelin.advertise;

public class AdvertiseErrorCopy extends AdvertiseError {

    public AdvertiseErrorCopy(AdvertiseError base) {
        super(base.sdkType, base.adType, base.appId, base.unitId, base.errorCode, base.errorMessage, base.cause);
    }

}
