/*
 * Holds the question templates, indexed by their position in QUESTIONS, plus filled-in example
 * strings. Each %s placeholder is filled in order, and some templates take two values.
 */
package si.lorsavio.logic;

public class QuestionStrings {
	
	/**
	 * The size 21 matches the 21 templates assigned below. The array is public, static and not
	 * final, so other code can replace it or its entries.
	 */
	public static String [] QUESTIONS = new String [21];
		static{
			// Because of the post-increment, the order of the statements fixes each template's
			// index. Inserting or removing a line shifts every later index, and the sample strings
			// refer to those indexes.
			int index=0;
	QUESTIONS[index++]="Which position play %s?";
    QUESTIONS[index++]="Who was Top scorer in %s tournament %s?";
    QUESTIONS[index++]="Who was MVP in %s tournament %s?";
    QUESTIONS[index++]="How many time was %s Top Scorer in Basketball World Cup?";
    QUESTIONS[index++]="How many time was %s MVP in Basketball World Cup?";
    QUESTIONS[index++]="How many medals does %s have from Basketball World Cup?";
    QUESTIONS[index++]="How many %s medals did %s win in Basketball World Cup?";
    QUESTIONS[index++]="Which team won silver medal in year %s? (hosted by %s)";
    QUESTIONS[index++]="Which team won bronze medal in year %s? (hosted by %s)";
    QUESTIONS[index++]="Which team won gold medal in year %s? (hosted by %s)";
	QUESTIONS[index++]="What year did %s host Basketball World Cup finals?";
	QUESTIONS[index++]="Which country hosted Basketball World Cup finals in year %s?";
	QUESTIONS[index++]="Which player is teammate of %s?";
	QUESTIONS[index++]="For which team does %s play for?";
	QUESTIONS[index++]="Which player does NOT play for %s?"; 
	QUESTIONS[index++]="Which player plays for %s?";
	QUESTIONS[index++]="Which player plays at %s position?";
	QUESTIONS[index++]="Which country won Basketball World Cup finals in %s against %s?";
	QUESTIONS[index++]="Which country lost Basketball World Cup in %s against %s?";
	QUESTIONS[index++]="Which year was %s MVP?";
	QUESTIONS[index++]="Which year was %s? Top Scorer?";

	}
							
	/**
	 * Filled-in samples. The leading number is the QUESTIONS index of the template, and the last
	 * text in parentheses is the answer.
	 */
	String string0="0.Which position Oluoma Nnamaka\u00a0plays? hint:200cm   (PF)";
	String string1="1.Who was Top scorer in FIBA EuroBasket 2005 tournament 2005 hint:   (Dirk Nowitzki )";
	String string2="2.Who was MVP in European Championship tournament 1951 hint:   (Ivan Mr\u00e1zek)";
	String string3="3.How many time was Atanas Golomeev Top Scorer in European Championships? hint:   (1)";
	String string4="4.How many time was Ji\u0159\u00ed Zedn\u00ed\u010dek MVP in European Championships? hint:   (1)";
	String string5="5.How many medals does Turkey have from European Championships? hint:   (1)";
	String string6="6.How many silver medals did Poland won in European Championships? hint:   (1)";
	String string7="7.Which team won silver medal in year 2003 ? hint:host:\u00a0Sweden (Stockholm)   (Spain)";
	String string9="9.Which team won gold medal in year 1937 ? hint:host:\u00a0Latvia (Riga)   (Lithuania)";
	String string10="10.What year did \u00a0Serbia and Montenegro (Belgrade) hosted European Championship finals? hint:   (2005)";
	String string11="11.Which country hosted European Championship finals in year 1995? hint:   (\u00a0Greece (Athens))";
	String string13="13.For which team does Venard Richard Hendriks\u00a0plays for? hint:AL    (F.Y.R. of Macedonia)";
	String string15="15.Which player plays for Czech Republic? hint:PF   (Ondrej Kohout\u00a0)";
	

}
