/*
 * Fixes the per-difficulty game parameters once in the constructor and exposes them through
 * getters. Every level plays 20 rounds, and the time is given in milliseconds.
 */
package si.lorsavio.logic;

public class Settings {

	Difficulty dif; 
	private int time;
	private int yearFrom;
	int rounds;
	private int factor;

	/**
	 * EASY gives 20000 ms, from 1985, factor 50. MEDIUM gives 10000 ms, from 1975, factor 25. Any
	 * other value, null included, gets the HARD values, although getDif still returns what was
	 * passed in.
	 */
	public Settings(Difficulty dif){
		this.dif = dif;
		if (dif==Difficulty.EASY){
			this.time = 20*1000;
			this.yearFrom = 1985;
			this.factor = 50;
			this.rounds=20;

		}else if(dif==Difficulty.MEDIUM){
			this.time = 10*1000;
			this.yearFrom = 1975;
			this.factor = 25;
			this.rounds=20;

		}else{//Difficulty.HARD
			this.time = 7*1000;
			this.yearFrom = 0;
			this.factor=0;
			this.rounds=20;
		}
	}

	public int getRounds() {
		return rounds;
	}

	public Difficulty getDif() {
		return dif;
	}
	public int getTime() {
		return time;
	}

	public int getYearFrom() {
		return yearFrom;
	}

	public int getFactor() {
		return factor;
	}
}
