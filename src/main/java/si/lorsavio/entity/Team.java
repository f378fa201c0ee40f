package si.lorsavio.entity;

/**
 * A row of the team table.
 */
public class Team {

	private int id;
	private String teamName;

	public void setId(int id) {		this.id = id;	}

	public String getTeamName() {		return teamName;	}
	public void setTeamName(String teamName) {		this.teamName = teamName;	}
}
