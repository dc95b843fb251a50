package com.tormelin.netprotocol.data;

public class CopyrightDto {
	public String copyright;
	public String link;
}
