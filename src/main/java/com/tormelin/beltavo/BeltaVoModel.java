/*
 * Model for the paragraph comment screen; it adds no members.
 */
package com.tormelin.beltavo;

public class BeltaVoModel implements BeltaVoContract.BeltaVoModelApi {
}
