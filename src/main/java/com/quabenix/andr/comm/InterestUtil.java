/*
 * Declares two static no-argument methods whose bodies are empty, so calling either does nothing.
 */
package com.quabenix.andr.comm;

public class InterestUtil {

	public static void loveWom(){
		
	}
	
	public static void loveArticle(){
		
	}
	
}
