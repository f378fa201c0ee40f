/*
 * Pairs a team name with a group label and keeps a fixed roster of twenty-four teams in four
 * groups of six, built once into a static list. Each listOfAllWCTeams call shuffles that same
 * shared list in place and returns it, so earlier references to it change order as well. allGroups
 * gives the four labels the roster uses.
 */
package si.lorsavio.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WC_Team {
	
	String name;
	String group;
	
	public String getName() {		return name;	}
	public void setName(String name) {		this.name = name;	}

	public String getGroup() {		return group;	}
	public void setGroup(String group) {		this.group = group;	}

	
	public WC_Team(String name, String group){
		this.name = name;
		this.group = group;					
	}
	
	/**
	 * Null until the first listOfAllWCTeams call; after that it is reused and never rebuilt.
	 */
	static List<WC_Team> list;

	public static List<WC_Team> listOfAllWCTeams() {
		
		if(list==null){
		
		list = new ArrayList<WC_Team>();
		//group D
		list.add(new WC_Team("Lithuania", "Group D"));
		list.add(new WC_Team("Angola", "Group D"));
		list.add(new WC_Team("Korea", "Group D"));
		list.add(new WC_Team("Slovenia", "Group D"));
		list.add(new WC_Team("Mexico", "Group D"));
		list.add(new WC_Team("Australia", "Group D"));

		//group A
		list.add(new WC_Team("Spain", "Group A"));
		list.add(new WC_Team("Serbia", "Group A"));
		list.add(new WC_Team("France", "Group A"));
		list.add(new WC_Team("Brazil", "Group A"));
		list.add(new WC_Team("Egypt", "Group A"));
		list.add(new WC_Team("Iran", "Group A"));

		//group B
		list.add(new WC_Team("Philippines", "Group B"));
		list.add(new WC_Team("Senegal", "Group B"));
		list.add(new WC_Team("Puerto Rico", "Group B"));
		list.add(new WC_Team("Argentina", "Group B"));
		list.add(new WC_Team("Greece", "Group B"));
		list.add(new WC_Team("Croatia", "Group B"));

		//group C
		list.add(new WC_Team("Dominican Republic", "Group C"));
		list.add(new WC_Team("Turkey", "Group C"));
		list.add(new WC_Team("United States", "Group C"));
		list.add(new WC_Team("Finland", "Group C"));
		list.add(new WC_Team("New Zealand", "Group C"));
		list.add(new WC_Team("Ukraine", "Group C"));
		}
		
		// Runs on every call, including the first, so the groups do not stay in the order they
		// were added.
		Collections.shuffle(list);
		
		return list;
	}
	
	public static List<String> allGroups(){
		
		// Returns a fixed-size list in A to D order; Arrays.asList rejects add and remove.
		return Arrays.asList("Group A", "Group B", "Group C", "Group D");
	}
	

}
