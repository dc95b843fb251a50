/*
 * Matches the device's brand and model against a fixed set of machines, each with a column count
 * that defaults to 3.
 */
package com.tormelin.bookshelf;

import android.os.Build;

public class BookShelfDisplayUtils {

	public static boolean unsupported;//是否无法取到，true为取不到，不需要继续尝试
	
	public enum Machine{
		LeEco_LEX720
		,LeEco_Le_X620
		,BIG_BANG_666( 666 )
		;
		
		int col = 3;
		
		Machine( int c ){
			col = c;
		}
		
		public int getCol() {
			return col;
		}

		Machine(){
		}
	}
	
	public static  Machine findMachine() {
		if( !unsupported ){
			Machine result = null;
			try {
				String brand = Build.BRAND;
				String model = Build.MODEL;
				brand = brand.replaceAll( " ", "_" );
				model = model.replaceAll( " ", "_" );
				String calcString = brand + "_" +model;

				// Spaces become underscores, so brand LeEco with model Le X620 yields
				// LeEco_Le_X620; an unmatched name throws and sets unsupported, after which every
				// call returns null without trying again.
				result = Enum.valueOf( Machine.class, calcString );

			} catch (Exception e) {
				unsupported = true;
			}
			return result;
		}else{
			return null;
		}
	}
	
}
