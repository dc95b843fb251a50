/*
 * Holds the fixed list of smiley resource names: twenty numbered expression names followed by a
 * delete entry. That makes 21 names, the same number as SmileyAdapter's default page size.
 */
package com.tormelin.chat.smiley;

public class SmileyNames {
	//表情名字
	public static final String[] NAMES = new String[]{
		"expression_1_2x","expression_2_2x","expression_3_2x","expression_4_2x","expression_5_2x","expression_6_2x","expression_7_2x","expression_8_2x",
		"expression_9_2x","expression_10_2x","expression_11_2x","expression_12_2x","expression_13_2x","expression_14_2x","expression_15_2x","expression_16_2x",
		"expression_17_2x","expression_18_2x","expression_19_2x","expression_20_2x",
		"smiley_del"
	};
}
