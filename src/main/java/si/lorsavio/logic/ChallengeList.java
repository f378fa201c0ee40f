/*
 * Works out which challenges a single game's results complete and returns their indexes. Points,
 * consecutive correct answers and games played are checked against rising thresholds. The
 * percentage is checked only together with the exact difficulty name. A higher threshold never
 * drops the lower ones, so the result holds every tier reached.
 */
package si.lorsavio.logic;

import java.util.ArrayList;
import java.util.List;

public class ChallengeList {
	
	//points
	private static final int POINTS_100=100;
	private static final int POINTS_500=500;
	private static final int POINTS_1000=1000;
	
	//inarow
	private static final int IN_A_ROW_10=10;
	private static final int IN_A_ROW_15=15;
	private static final int IN_A_ROW_20=20;
	
	//stop_points
	private static final int POINT_PERCENTAGE=100;
	private static final int POINT_PERCENTAGE_80=80;
	
	/**
	 * @return List of indexes of the challenges fulfilled by the given results (index 0 is always included)
	 */
	public List<Integer> isNewChallange(int inarow, int points, float percentage, String level,int numberOfGames){
		List<Integer> ret = new ArrayList<Integer>();
        // Index 0 is added with no condition, so the list is never empty even for an all-zero
        // result.
        ret.add(0);

		//points
		if(points>=POINTS_100)
        ret.add(1);
		// The tiers are cumulative: 600 points adds 1 and 2 but not 3.
		if(points>=POINTS_500)
        ret.add(2);
		if(points>=POINTS_1000)
        ret.add(3);
	    //inarow
		if(inarow>=IN_A_ROW_10)
        ret.add(4);		
		if(inarow>=IN_A_ROW_15)
        ret.add(5);			
		if(inarow>=IN_A_ROW_20)
        ret.add(6);						
			    
		//stop_points
		if(percentage>=POINT_PERCENTAGE_80&&level.equals(Difficulty.EASY.name()))
        ret.add(7);		
		// The level must match the enum name exactly, case included, so "hard" adds nothing. A
		// null level throws NullPointerException only once the percentage reaches 80, because the
		// && stops at the comparison before that.
		if(percentage>=POINT_PERCENTAGE_80&&level.equals(Difficulty.MEDIUM.name()))
        ret.add(8);				
		if(percentage>=POINT_PERCENTAGE_80&&level.equals(Difficulty.HARD.name()))
        ret.add(9);				
		
		// With percentage 100 and level "HARD", both 9 (from the 80 check) and 12 are added.
		if(percentage>=POINT_PERCENTAGE&&level.equals(Difficulty.EASY.name()))
        ret.add(10);
		if(percentage>=POINT_PERCENTAGE&&level.equals(Difficulty.MEDIUM.name()))
        ret.add(11);
		if(percentage>=POINT_PERCENTAGE&&level.equals(Difficulty.HARD.name()))
        ret.add(12);
		
		//number of games
		if(numberOfGames>=100)
        ret.add(13);
		// The game-count thresholds of 100, 200 and 300 are written as literals rather than as
		// constants.
		if(numberOfGames>=200)
        ret.add(14);
		if(numberOfGames>=300)
        ret.add(15);
		return ret;
		
	} 
}
