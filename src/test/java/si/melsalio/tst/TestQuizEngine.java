/*
 * Robolectric tests that open the app's asset database and build a QuizEngine for a difficulty.
 * They check that the generated questions each have four answers, exactly one of them correct,
 * with none null, empty or a single space, and no two alike. methodForTest holds the checks for
 * getAllRandomQuestions. The other tests call getAllRandomQuestionsForTest or single generators
 * directly. setUp opens a fresh helper before each test, and tearDown closes it.
 */
package si.melsalio.tst;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.lorsavio.MainActivity;
import si.lorsavio.db.AssetDatabaseHelper;
import si.lorsavio.entity.AnswerPossibility;
import si.lorsavio.entity.Question;
import si.lorsavio.logic.Difficulty;
import si.lorsavio.logic.QuizEngine;
import si.lorsavio.logic.Settings;

@RunWith(RobolectricTestRunner.class)
public class TestQuizEngine extends TestCase {
	
	private AssetDatabaseHelper db;
	/**
	 * Question count used by the medium and hard tests; testNewQuestions shadows it with a local
	 * 50.
	 */
	int num=100;

	
	@Before
	@Override
	public void setUp() {
		// Robolectric gives every test a fresh application with its own data folder, so the test
		// works on its own copy rather than the app's data.
		Context context = RuntimeEnvironment.getApplication();
		db = new AssetDatabaseHelper (context, MainActivity.DB_NAME);
	}
	
	@After
	@Override
	public void tearDown() throws Exception {
		db.close();
		super.tearDown();
	}
	
	@Test
	public void testQuestionEasy() {
		Settings s = new Settings (Difficulty.EASY);
		QuizEngine q = new QuizEngine (db,s);
		
		// Passes the literal 100, the same value num holds.
		methodForTest (q,100);
		
	}

	@Test
	public void testQuestionMedium() {
		Settings s = new Settings (Difficulty.MEDIUM);
		QuizEngine q = new QuizEngine (db,s);
		
		methodForTest (q,num);
		
	}

	
	
	/*
	 * Checks that every generated hard question has four distinct answers,
	 * exactly one of them correct.
	 */
	@Test
	public void testNewQuestions() throws Exception{
		
		Settings s = new Settings (Difficulty.HARD);
		
		QuizEngine q = new QuizEngine (db,s);
               
        List<Question> qlist = new ArrayList<Question>();
        int num=50;
        // The size check uses <=, so a result with more than num questions also passes.
        qlist.addAll(q.getAllRandomQuestionsForTest(4,num));
            assertTrue (num<=qlist.size());
        
            
            
        for (Question question : qlist) {
        
           
            Log.d("Qestions Test", question.toString());
            
            List <AnswerPossibility> allAnsw = question.getAnswers();
         
            assertEquals(4,allAnsw.size());
            
            int countCorrect=0;
            int countIncorrect=0;
       
            List<String> allTexts = new ArrayList<String>();
         
         for (AnswerPossibility anw : allAnsw) {
        	 if (anw.isCorrect()) countCorrect++;
        	 else countIncorrect++;
        	 
        	 assertNotNull(anw.getText());
        	 // Only the exact strings "" and " " are rejected, so an answer of two spaces would
        	 // pass.
        	 assertFalse ("Empty answer:"+anw.getText()+"\n"+question,"".equalsIgnoreCase(anw.getText()));
        	 assertFalse ("Empty anser:"+anw.getText()+"\n"+question,
        			 " ".equalsIgnoreCase(anw.getText()));
        	 // List.contains uses equals, so duplicates are found case-sensitively; "Spain" and
        	 // "spain" count as different.
        	 assertFalse ("There is the same answer:"+question, allTexts.contains(anw.getText()));
        	 
        	 allTexts.add (anw.getText());
        	 
         }
         
         // Together with the size check, these require exactly three wrong answers and one correct
         // one.
         assertEquals (3,countIncorrect);
         assertEquals (1,countCorrect);  
         
         
    
       
        }
        
        
       
        
        
    
	}

	@Test
	public void testQuestionHard() {
		Settings s = new Settings (Difficulty.HARD);
		
		QuizEngine q = new QuizEngine (db,s);
		methodForTest (q, num);
		
		
	}
	
	@Test
	public void testOneQuestion() {
		Settings s = new Settings (Difficulty.HARD);
		
		QuizEngine q = new QuizEngine (db,s);
		List<Question> qList=new ArrayList<Question>();
	
		
		// An exception here fails the test.
		try {
			// Builds three of each group question because the generators are random, which gives
			// several draws a chance to hit a bad case.
			qList.add(q.questionByTeamGroup());
			qList.add(q.questionByTeamGroup());
			qList.add(q.questionByTeamGroup());
			qList.add(q.questionByTeamGroup_reverse());
			qList.add(q.questionByTeamGroup_reverse());
			qList.add(q.questionByTeamGroup_reverse());
			
	       
	      
	        // An assertion failure is an Error, not an Exception, so it escapes the catch below
	        // and fails the test directly.
	        assertEquals (6,qList.size());
	        
		}catch (Exception e ) {
            e.printStackTrace();
            fail(e.toString());
        }
		
		for (Question question : qList) {
			
			 Log.d("Qestions Test", question.toString());
	            
	            List <AnswerPossibility> allAnsw = question.getAnswers();
	            assertEquals(4,allAnsw.size());
	            int countCorrect=0;
	            int countIncorrect=0;
	       
	            List<String> allTexts = new ArrayList<String>();
	         
	         for (AnswerPossibility anw : allAnsw) {
	        	 if (anw.isCorrect()) countCorrect++;
	        	 else countIncorrect++;
	        	 
	        	 assertNotNull(anw.getText());
	        	 assertFalse ("Empty answer:"+anw.getText()+"\n"+question,"".equalsIgnoreCase(anw.getText()));
	        	 assertFalse ("Empty anser:"+anw.getText()+"\n"+question,
	        			 " ".equalsIgnoreCase(anw.getText()));
	        	 assertFalse ("There is the same answer:"+question, allTexts.contains(anw.getText()));
	        	 
	        	 allTexts.add (anw.getText());
	        	 
	         }
	         
	         assertEquals (3,countIncorrect);
	         assertEquals (1,countCorrect);
		}

    
	}

	@Test
	public void testGroupQuestionReverseStoresTheFlaggedAnswer() {
		QuizEngine q = new QuizEngine (db, new Settings (Difficulty.HARD));
		// Repeats 50 times because each question is drawn at random. Every answer flagged correct
		// must match the question's stored correct-answer text.
		for (int i=0;i<50;i++) {
			Question question = q.questionByTeamGroup_reverse();
			for (AnswerPossibility anw : question.getAnswers())
				if (anw.isCorrect())
					assertEquals (question.toString(), question.getCorrectAnswerText(), anw.getText());
		}
	}

	@Test
	public void testPositionQuestionAsksForCentresToo() {
		QuizEngine q = new QuizEngine (db, new Settings (Difficulty.MEDIUM));
		boolean centre = false;
		// The position asked about is random, so 100 tries make it likely that at least one
		// question ends with " C position?". A single match is enough to pass.
		for (int i=0;i<100;i++)
			centre |= q.questionByPositionPlayer(true).getQuestionText().endsWith(" C position?");
		assertTrue (centre);
	}

	/**
	 * Requires exactly num + 2 questions: getAllRandomQuestions adds the two group questions to
	 * the num it draws. If getAllRandomQuestions throws, qList stays null and the
	 * loop throws a NullPointerException, which still fails the test.
	 */
	private void methodForTest(QuizEngine q,int num) {
        List<Question>qList=null;
        
		try {
			qList = q.getAllRandomQuestions(num);
			// A failed assertEquals throws an Error that escapes this catch, so a wrong count
			// fails the test here. Other exceptions are only printed.
			assertEquals (num + 2,qList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
			
            for (Question question : qList) {
            
               
                Log.d("Qestions Test", question.toString());
                
                List <AnswerPossibility> allAnsw = question.getAnswers();
                assertEquals(4,allAnsw.size());
                int countCorrect=0;
                int countIncorrect=0;
           
                List<String> allTexts = new ArrayList<String>();
             
             for (AnswerPossibility anw : allAnsw) {
            	 if (anw.isCorrect()) countCorrect++;
            	 else countIncorrect++;
            	 
            	 assertNotNull(anw.getText());
            	 assertFalse ("Empty answer:"+anw.getText()+"\n"+question,"".equalsIgnoreCase(anw.getText()));
            	 assertFalse ("Empty anser:"+anw.getText()+"\n"+question,
            			 " ".equalsIgnoreCase(anw.getText()));
            	 assertFalse ("There is the same answer:"+question, allTexts.contains(anw.getText()));
            	 
            	 allTexts.add (anw.getText());
            	 
             }
             
             assertEquals (3,countIncorrect);
             assertEquals (1,countCorrect);
             
             
        
           
            }
           
            
            
		
		
	}
	
	@Test
	public void testQuestionA() {
		Settings s = new Settings (Difficulty.HARD);
		
		QuizEngine q = new QuizEngine (db,s);
		List<Question> qlist = new ArrayList<Question>();
		int num = 30;
		
		// Runs with i from 0 to 20, appending each batch to the same qlist. Every pass therefore
		// rechecks all questions gathered so far, and after the first pass the size check holds as
		// soon as 30 or more were gathered.
		for (int i=0;i<21;i++) {
           
			
			try {
				qlist.addAll(q.getAllRandomQuestionsForTest(i,num));
				
				assertTrue (num<=qlist.size());
			} catch (Exception e) {
				e.printStackTrace();
				fail(e.toString());
			}
		
            for (Question question : qlist) {
            
               
                Log.d("Qestions Test", question.toString());
                
                List <AnswerPossibility> allAnsw = question.getAnswers();
                // Applies the same four-answer, one-correct, non-empty and no-duplicate rules as
                // methodForTest to each accumulated question.
                assertEquals(4,allAnsw.size());
                int countCorrect=0;
                int countIncorrect=0;
           
                List<String> allTexts = new ArrayList<String>();
             
             for (AnswerPossibility anw : allAnsw) {
            	 if (anw.isCorrect()) countCorrect++;
            	 else countIncorrect++;
            	 
            	 assertNotNull(anw.getText());
            	 assertFalse ("Empty answer:"+anw.getText()+"\n"+question,"".equalsIgnoreCase(anw.getText()));
            	 assertFalse ("Empty anser:"+anw.getText()+"\n"+question,
            			 " ".equalsIgnoreCase(anw.getText()));
            	 assertFalse ("There is the same answer:"+question, allTexts.contains(anw.getText()));
            	 
            	 allTexts.add (anw.getText());
            	 
             }
             
             assertEquals (3,countIncorrect);
             assertEquals (1,countCorrect);
             
             
        
           
            }
            
		}//for
            
            
		
		
	}
	 
}
