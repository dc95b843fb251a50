/*
 * Contract for reading, typing and clearing an item's exposure data.
 */
package com.tormelin.netprotocol.data;

public interface IExposure {
    int TYPE_RENEW = 2;//续费
    int TYPE_DEFAULT = 1;

    String getExposureData();
    
    int getExposureType();

    void clearExposureData();
}
