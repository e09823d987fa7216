/*
 * Orders strings longest first; equal lengths compare as ties.
 */
package net.BrataNex.Knuls_Censor;

import java.util.Comparator;

public class LengthComparator implements Comparator<String>{
	
	@Override
	public int compare(String s1, String s2){
		return s2.length() - s1.length();
	}

}
