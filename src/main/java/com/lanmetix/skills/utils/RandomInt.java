/*
 * Random int in min..max when include is set, else min..max-1, e.g. (2, 5, false) gives 2 to 4.
 */
package com.lanmetix.skills.utils;

import java.util.Random;

public class RandomInt {
	
	public static int get(int min, int max, boolean include){
		Random rand = new Random();
		int randomNum;
		if (include){
			randomNum = rand.nextInt((max - min) + 1) + min;
		}else{
			randomNum = rand.nextInt(max - min) + min;
		}
		return randomNum;
	}
	
}
