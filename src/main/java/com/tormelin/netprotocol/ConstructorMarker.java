package com.tormelin.netprotocol;

/**
 *指示构造Token
 */
public final class ConstructorMarker {
}
