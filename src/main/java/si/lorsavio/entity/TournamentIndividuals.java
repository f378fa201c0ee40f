/*
 * Holds the individual awards of one tournament in a given year: the tournament name, its MVP and
 * its top scorer.
 */
package si.lorsavio.entity;

public class TournamentIndividuals {
	
	/**
	 * AssetDatabaseHelper skips column 0 when it maps rows, so this stays null for objects it
	 * builds.
	 */
	private String _id;
	private String tournament;
	private String mvp;
	private String topScorer;
	private int year;
	
	@Override
	public String toString() {
		return "" + tournament + " " + mvp + " " + topScorer;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String getTournament() {
		return tournament;
	}

	public void setTournament(String tournament) {
		this.tournament = tournament;
	}

	public String getMvp() {
		return mvp;
	}

	public void setMvp(String mvp) {
		this.mvp = mvp;
	}

	public String getTopScorer() {
		return topScorer;
	}

	public void setTopScorer(String topScorer) {
		this.topScorer = topScorer;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}
	
}
