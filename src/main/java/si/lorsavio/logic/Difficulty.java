/*
 * The three difficulty levels; their name() strings are compared as level text elsewhere.
 */
package si.lorsavio.logic;

public enum Difficulty {
	EASY,
	MEDIUM,
	HARD;
}
