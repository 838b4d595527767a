/*
 * Builds three fixed string tables once, when the class is first initialized, by passing each
 * hard-coded string and integer pair to XorStringDecoder.decryptString, and exposes them through
 * static getters. The tables are filled in order, default then alt then hidden, so a runtime
 * exception while decoding leaves the table being built and every later one null. Callers must
 * therefore allow for any getter returning null.
 */
package com.beltera.mcs.spendinsights.utils;

import com.beltera.mcs.XorStringDecoder;

public class StringTables {	
    /**
     * Holds fifty entries when decoding succeeds; protected, so subclasses and same-package code
     * can read it without the getter.
     */
    protected static final String[] defaultStrings;
    protected static final String[] altStrings;
    /**
     * Private, so getHiddenStrings is the only way to reach it from outside the class.
     */
    private static final String[] hiddenStrings;
    
    static{
    	// Results go to locals first so each final field is assigned exactly once after the try,
    	// which the compiler requires whether or not decoding throws.
    	String[] tmpdefaultStrings = null;
    	String[] tmpaltStrings = null;
    	String[] tmphiddenStrings = null;
    	
    	
    	// An array literal is stored only after all its elements decode, so a failure in the
    	// hidden table still leaves the default and alt tables set.
    	try {
			tmpdefaultStrings = new String[]{
			XorStringDecoder.decryptString("", 3),
			XorStringDecoder.decryptString("", 46),
			XorStringDecoder.decryptString("", -30),
			XorStringDecoder.decryptString("", 455),
			XorStringDecoder.decryptString("", 51),
			XorStringDecoder.decryptString("", -89),
			XorStringDecoder.decryptString("", 3),
			XorStringDecoder.decryptString("", -73),
			XorStringDecoder.decryptString("", 150),
			XorStringDecoder.decryptString("", -39),
			XorStringDecoder.decryptString("", 5),
			XorStringDecoder.decryptString("", 4),
			XorStringDecoder.decryptString("", 1219),
			XorStringDecoder.decryptString("", 5),
			XorStringDecoder.decryptString("", 111),
			XorStringDecoder.decryptString("", 6),
			XorStringDecoder.decryptString("", -49),
			XorStringDecoder.decryptString("", 4),
			XorStringDecoder.decryptString("", 71),
			XorStringDecoder.decryptString("", 3),
			XorStringDecoder.decryptString("", 63),
			XorStringDecoder.decryptString("", 7),
			XorStringDecoder.decryptString("", -17),
			XorStringDecoder.decryptString("", 559),
			XorStringDecoder.decryptString("", -32),
			XorStringDecoder.decryptString("", 61),
			XorStringDecoder.decryptString("", -41),
			XorStringDecoder.decryptString("", 615),
			XorStringDecoder.decryptString("", 6),
			XorStringDecoder.decryptString("", 210),
			XorStringDecoder.decryptString("", -95),
			XorStringDecoder.decryptString("", 297),
			XorStringDecoder.decryptString("", 105),
			XorStringDecoder.decryptString("", 135),
			XorStringDecoder.decryptString("", 4),
			XorStringDecoder.decryptString("", -89),
			XorStringDecoder.decryptString("", 6),
			XorStringDecoder.decryptString("", 1755),
			XorStringDecoder.decryptString("", 2173),
			XorStringDecoder.decryptString("", -23),
			XorStringDecoder.decryptString("", 105),
			XorStringDecoder.decryptString("", 195),
			XorStringDecoder.decryptString("", 5),
			XorStringDecoder.decryptString("", 4),
			XorStringDecoder.decryptString("", 30),
			XorStringDecoder.decryptString("", 109),
			XorStringDecoder.decryptString("", 6),
			XorStringDecoder.decryptString("", 4),
			XorStringDecoder.decryptString("", -13),
			XorStringDecoder.decryptString("", 4),
			};
			tmpaltStrings = new String[]{
			XorStringDecoder.decryptString("", 1225),
			XorStringDecoder.decryptString("", 6),
			XorStringDecoder.decryptString("", 1813),
			};
			
			tmphiddenStrings = new String[]{
			XorStringDecoder.decryptString("", 58),
		    XorStringDecoder.decryptString("", 2793),
		    XorStringDecoder.decryptString("", 107),
		    XorStringDecoder.decryptString("", 97),
		    XorStringDecoder.decryptString("", 81),
		    XorStringDecoder.decryptString("", 45),
		    XorStringDecoder.decryptString("", 156),
		    XorStringDecoder.decryptString("", 171),
		    XorStringDecoder.decryptString("", 893),
		    XorStringDecoder.decryptString("", 141),
		    XorStringDecoder.decryptString("", 23),
		    XorStringDecoder.decryptString("", 343),
		    XorStringDecoder.decryptString("", 371),
		    }; 
			
			

        } catch (RuntimeException e) {
            // tables not yet assigned stay null if decoding fails
        }
	    defaultStrings = tmpdefaultStrings;   
	    altStrings = tmpaltStrings; 
	    hiddenStrings = tmphiddenStrings; 
	    		    
    }

	/**
	 * Returns the array itself, not a copy, so element writes are seen by every caller; null if
	 * its decoding failed.
	 */
	public static String[] getHiddenStrings() {
		return hiddenStrings;
	}

	/**
	 * Same sharing and null rule as getHiddenStrings.
	 */
	public static String[] getAltStrings() {
		return altStrings;
	}

	/**
	 * Same sharing and null rule as getHiddenStrings.
	 */
	public static String[] getDefaultStrings() {
		return defaultStrings;
	}
}
