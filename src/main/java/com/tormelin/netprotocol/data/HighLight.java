/*
 * Holds a single keyword string in a field named lIGHTS.
 */
package com.tormelin.netprotocol.data;

public class HighLight {
	public String lIGHTS;	//	关键词内容
}
