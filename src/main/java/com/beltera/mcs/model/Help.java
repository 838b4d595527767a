/*
 * Keeps one lazily created shared instance holding an opid string, which starts as a decoded
 * constant and can be replaced through setOpId.
 */
package com.beltera.mcs.model;

import com.beltera.mcs.IntKeyXorDecoder;

public class Help {
	private static Help help;

	private String	opid = IntKeyXorDecoder.decryptStringWithKey(76, "$\"#*");
	


	public static Help getSharedInstance() {
		
		
		if(help == null)
		{
			
			help = new Help();
		}

		return help;
	}


			public String getOpId() {
				return opid;
			}
			

			
			public void setOpId(String opid) {
				try{
					this.opid = opid;
				}catch (Exception e)
				{
				}
				return;	
			}

			
}
