/*
 * Holds the final tally of a two-player quiz: correct answers, incorrect answers and points for
 * each player, plus a counter and a level. Being Serializable with a fixed serialVersionUID, an
 * instance can be passed whole as long as its fields keep the same types.
 */
package si.lorsavio.entity;

import java.io.Serializable;

public class FinalStats2P implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int correctsP1;
	private int correctsP2;
	
	private int incorrectsP1;
	private int incorrectsP2;
	
	private int pointsP1;
	private int pointsP2;
	/**
	 * The shown code gives this value no meaning beyond storing it.
	 */
	private int counter;
	private String level;
	
	public FinalStats2P(int correctsP1, int correctsP2, int incorrectsP1,
						int incorrectsP2, int pointsP1, int pointsP2, int counter, String level) {
		
		this.correctsP1 = correctsP1;
		this.correctsP2 = correctsP2;
		
		this.incorrectsP1 = incorrectsP1;
		this.incorrectsP2 = incorrectsP2;
		
		this.pointsP1 = pointsP1;
		this.pointsP2 = pointsP2;
		
		// Counter and level go through their setters while the other six fields are assigned
		// directly; both ways only store the value.
		this.setCounter(counter);
		this.setLevel(level);
	}

	public int getCorrectsP1() {		return correctsP1;	}
	public void setCorrectsP1(int correctsP1) {		this.correctsP1 = correctsP1;	}

	public int getCorrectsP2() {		return correctsP2;	}
	public void setCorrectsP2(int correctsP2) {		this.correctsP2 = correctsP2;	}

	public int getIncorrectsP1() {		return incorrectsP1;	}
	public void setIncorrectsP1(int incorrectsP1) {		this.incorrectsP1 = incorrectsP1;	}

	public int getIncorrectsP2() {		return incorrectsP2;	}
	public void setIncorrectsP2(int incorrectsP2) {		this.incorrectsP2 = incorrectsP2;	}

	public int getPointsP1() {		return pointsP1;	}
	public void setPointsP1(int pointsP1) {		this.pointsP1 = pointsP1;	}

	public int getPointsP2() {		return pointsP2;	}
	public void setPointsP2(int pointsP2) {		this.pointsP2 = pointsP2;	}

	public int getCounter() {		return counter;	}
	public void setCounter(int counter) {		this.counter = counter;	}

	public String getLevel() {		return level;	}
	public void setLevel(String level) {		this.level = level;	}
	

}
