/*
 * Holds one tournament edition as plain fields: the host, the year and the gold, silver and bronze
 * teams, each kept as text. Every field is filled by its setter and read back by its getter.
 */
package si.lorsavio.entity;

/**
 * A row of the TournamentHistory table: one edition with its host and medal teams.
 */
public class Tournament {

	private String host;
	private int year;
	private String gold;
	private String silver;
	private String bronze;

	public String getHost() {		return host;	}
	public void setHost(String host) {		this.host = host;	}

	public int getYear() {		return year;	}
	public void setYear(int year) {		this.year = year;	}

	public String getGold() {		return gold;	}
	public void setGold(String gold) {		this.gold = gold;	}

	public String getSilver() {		return silver;	}
	public void setSilver(String silver) {		this.silver = silver;	}

	public String getBronze() {		return bronze;	}
	public void setBronze(String bronze) {		this.bronze = bronze;	}
}
