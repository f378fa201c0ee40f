/*
 * Holds one player row as plain fields, each filled by its own setter; nothing checks or converts
 * the values, and a field not yet set keeps Java's default of 0 or null.
 */
package si.lorsavio.entity;

/**
 * A row of the player table.
 */
public class Player {

	/**
	 * This field has a setter but no getter, so code outside the class can write the id but not
	 * read it back; dateofbirth and factor are the same.
	 */
	private int id;
	private String name;
	private String position;
	private int height;
	private String placeofbirth;
	private String dateofbirth;
	private String team;
	private int factor;

	public void setId(int id) {		this.id = id;	}

	public String getName() {		return name;	}
	public void setName(String name) {		this.name = name;	}

	public String getPosition() {		return position;	}
	public void setPosition(String position) {		this.position = position;	}

	public int getHeight() {		return height;	}
	public void setHeight(int height) {		this.height = height;	}

	public String getPlaceofbirth() {		return placeofbirth;	}
	public void setPlaceofbirth(String placeofbirth) {		this.placeofbirth = placeofbirth;	}

	public void setDateofbirth(String dateofbirth) {		this.dateofbirth = dateofbirth;	}

	public String getTeam() {		return team;	}
	public void setTeam(String team) {		this.team = team;	}

	public void setFactor(int factor) {		this.factor = factor;	}
}
