/*
 * Shared static fields for three distance records, three coin records and a coin total.
 */
package dev.balaji.apps.ballgame;

public class ScoreRecords {
	static long distHigh1,distHigh2,distHigh3;
	static int coinHigh1,coinHigh2,coinHigh3; 
	static long totalCoinsCollected;
	
}
