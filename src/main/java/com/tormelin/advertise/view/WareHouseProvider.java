/*
 * Lets a component expose its ViewAdvertiseWareHouse to code that needs one.
 */
package com.tormelin.advertise.view;

public interface WareHouseProvider {
    ViewAdvertiseWareHouse getWareHouse();
}
