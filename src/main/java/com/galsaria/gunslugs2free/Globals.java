/*
 * Holds build flags, direction constants, a debug logger and two random sources. getRandom uses
 * java.util.Random unless getRandomSeeded is true, in which case it replays a 60000-entry
 * xor-shift table built by fillRandomTable, so the same seeds give the same sequence.
 */
package com.galsaria.gunslugs2free;

import com.badlogic.gdx.Gdx;

import java.util.Random;


public class Globals {
		
	public final static boolean	useFUNSLUGS=false;
	
	public final static boolean DEBUGGING=true, useNOINTERNET=false;


	public final static int UP=0, RIGHT=1, DOWN=2, LEFT=3;

	
	public static final void debug(String message) {
		if (DEBUGGING)
			Gdx.app.log("opdebug", message);
	}
	
	
	
	// ------------------------------ random stuff
	public static Random randomGenerator = new Random();
	
	public static int randx=2014, randy=12, randz=28;
	static int randw=1;
	static int[] randomTable=new int[60000];
	public static int randomNextInt=0;
	
	
	/**
	 * Rebuilds all 60000 entries from the seeds and rewinds randomNextInt so draws restart at
	 * entry 0.
	 */
	public static void fillRandomTable(int seedX, int seedY , int seedZ) {
		// fill the table, using Marsaglia's xor-shift
		randx=seedX;randy=seedY;randz=seedZ;randw=0;
		
	    for(int s=0;s<60000; s++) {
	        int t = randx^(randx<<11);
	        randx=randy; randy=randz; randz=randw;
	        randomTable[s]=randw=(randw^(randw>>19))^(t^(t>>8));
	    }

	    randomNextInt=0;
	}
	
	
	
	
	public static boolean getRandomSeeded=false;
	
	public static int getRandomSeeded(int max) {
		// table entries can be negative, keep the result in the same range as nextInt
		int result=((randomTable[randomNextInt]%max)+max)%max;
		
		randomNextInt++;

		// Wraps after the last entry, so the sequence repeats every 60000 draws.
		if (randomNextInt==60000) {
			randomNextInt=0;
		}
		return result;
	}
	
	public static int getRandomUnseeded(int max) {
		return randomGenerator.nextInt(max);
	}
	
	public static int getRandom(int max) {
		if (getRandomSeeded) {
			return getRandomSeeded(max);
		}
			
		return getRandomUnseeded(max);
	}
	
	
	
	
}
