/*
 * Reports whether a string parses as an int; out-of-range values fail.
 */
package com.lanmetix.skills.utils;

public class IsNumber {
	
	public static boolean is(String input){
		try{
			Integer.parseInt(input);
		}catch(NumberFormatException e){
			return false;
		}
		return true;
	}
	
}
