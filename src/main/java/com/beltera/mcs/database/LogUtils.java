/*
 * Assembles, once when the class is initialized, an array of 49 text statements from fragments
 * returned by XorStringDecoder.decryptString, and hands that array to callers through
 * getStatements. Eight of the entries are built first into their own static fields, each by
 * joining decoded fragments around the tableName of one OndotTables constant. The remaining 41
 * entries are single decoded values. The static initializer is the one place in this class that
 * writes any field, so getStatements only reads state prepared before any instance exists. If
 * decoding raises DatabaseQueryConstants.ParseException, initialization still completes but the
 * array stays null.
 */
package com.beltera.mcs.database;

import com.beltera.mcs.XorStringDecoder;

/**
 * Holds no per-instance state. The implicit default constructor exists only because getStatements
 * is an instance method reading static data, so any two instances return the same array.
 */
public class LogUtils
{
	/**
	 * Each of these eight fields holds one composed entry of the statements array, built around
	 * the OndotTables constant with the matching letter. They are kept as separate fields so the
	 * array literal below can place them by name, and nothing else in this class reads them.
	 */
	private static String lTableSql;
	private static String mTableSql;
	private static String nTableSql;
	private static String sTableSql;
	private static String tTableSql;
	private static String uTableSql;
	private static String vTableSql;
	private static String wTableSql;

	/**
	 * Stays null, its default, until the last step of the static initializer succeeds. After that
	 * it refers to a 49-element array whose order is fixed by the literal at the end of the
	 * initializer.
	 */
	private static String[] statements;

	/**
	 * Runs once, when the class is first initialized, and assigns the fields in source order: all
	 * eight composed values first, then the array that embeds them.
	 */
	static
	{
		// A single try covers every decode, so a ParseException from any one call skips all
		// remaining assignments. Fields assigned before the failing call keep their values, while
		// later ones, including statements, stay null.
		try
		{
			// Concatenates decoded fragments with the L table name as the second operand, so
			// changing that table name changes this entry without touching the fragments around
			// it. The literal single spaces between some calls become part of the result, while
			// the empty-string literals add nothing.
			lTableSql = XorStringDecoder.decryptString("", 159) + 
					OndotTables.L.tableName + XorStringDecoder.decryptString("", 1045) + 
					XorStringDecoder.decryptString("", -12) + " " + XorStringDecoder.decryptString("", 5) + " " + 
					XorStringDecoder.decryptString("", 6) + " " + XorStringDecoder.decryptString("", 185) + 
					XorStringDecoder.decryptString("", 50) + XorStringDecoder.decryptString("", -33) + " " + 
					XorStringDecoder.decryptString("", 18) + XorStringDecoder.decryptString("", 3) + 
					XorStringDecoder.decryptString("", 38) + " " + XorStringDecoder.decryptString("", 2205) + 
					XorStringDecoder.decryptString("", 47) + XorStringDecoder.decryptString("", 5) + " " + 
					XorStringDecoder.decryptString("", 14) + XorStringDecoder.decryptString("", -24) + 
					XorStringDecoder.decryptString("", -107) + " " + XorStringDecoder.decryptString("", 6) + 
					XorStringDecoder.decryptString("", 1023) + XorStringDecoder.decryptString("", -6) + " " + 
					XorStringDecoder.decryptString("", 3) + XorStringDecoder.decryptString("", 3) + 
					XorStringDecoder.decryptString("", 6) + "" + XorStringDecoder.decryptString("", 555) + 
					XorStringDecoder.decryptString("", 217) + XorStringDecoder.decryptString("", 945) + " " + 
					XorStringDecoder.decryptString("", 6) + "" + XorStringDecoder.decryptString("", 117) + 
					XorStringDecoder.decryptString("", 71) + XorStringDecoder.decryptString("", 97) + 
					" " + XorStringDecoder.decryptString("", 69) + " " + XorStringDecoder.decryptString("", 4) + 
					XorStringDecoder.decryptString("", 4) + XorStringDecoder.decryptString("", 114) + 
					XorStringDecoder.decryptString("", 24) + XorStringDecoder.decryptString("", 175) + 
					XorStringDecoder.decryptString("", 37); 

			// Built the same way as lTableSql, but around OndotTables.M.tableName and with a
			// longer chain of fragments. Java concatenates left to right, so the table name always
			// follows exactly one decoded fragment.
			mTableSql = XorStringDecoder.decryptString("", 3) + 
					OndotTables.M.tableName + XorStringDecoder.decryptString("", 5) + 
					XorStringDecoder.decryptString("", 117) + " " + XorStringDecoder.decryptString("", 13) + " " + 
					XorStringDecoder.decryptString("", 3) + " " + XorStringDecoder.decryptString("", 3465) + 
					XorStringDecoder.decryptString("", 129) + XorStringDecoder.decryptString("", -1) + " " + 
					XorStringDecoder.decryptString("", 4) + XorStringDecoder.decryptString("", 4) + 
					XorStringDecoder.decryptString("", 405) + " " + XorStringDecoder.decryptString("", 4) + 
					XorStringDecoder.decryptString("", 93) + XorStringDecoder.decryptString("", 144) + " " + 
					XorStringDecoder.decryptString("", 1219) + XorStringDecoder.decryptString("", 208) + 
					XorStringDecoder.decryptString("", -51) + " " + XorStringDecoder.decryptString("", 25) + 
					XorStringDecoder.decryptString("", 7) + XorStringDecoder.decryptString("", 152) + " " + 
					XorStringDecoder.decryptString("", 26) + XorStringDecoder.decryptString("", 189) + 
					XorStringDecoder.decryptString("", 158) + " " + XorStringDecoder.decryptString("", 3) + 
					XorStringDecoder.decryptString("", 5) + XorStringDecoder.decryptString("", 2537) + " " + 
					XorStringDecoder.decryptString("", 3481) + XorStringDecoder.decryptString("", 6) + 
					XorStringDecoder.decryptString("", -99) + " " + XorStringDecoder.decryptString("", 1539) + 
					XorStringDecoder.decryptString("", 6) + XorStringDecoder.decryptString("", 6) + "" + 
					XorStringDecoder.decryptString("", -27) + XorStringDecoder.decryptString("", 11) + 
					XorStringDecoder.decryptString("", 3) + " " + XorStringDecoder.decryptString("", 156) + "" + 
					XorStringDecoder.decryptString("", 209) + XorStringDecoder.decryptString("", 5) + 
					XorStringDecoder.decryptString("", 87) + " " + XorStringDecoder.decryptString("", 3) + " " + 
					XorStringDecoder.decryptString("", 4) + XorStringDecoder.decryptString("", 33) + 
					XorStringDecoder.decryptString("", 27) + XorStringDecoder.decryptString("", 6) + 
					XorStringDecoder.decryptString("", 4) + XorStringDecoder.decryptString("", -90) + 
					XorStringDecoder.decryptString("", 793) + XorStringDecoder.decryptString("", 191); 

			// Same pattern around OndotTables.N.tableName. Although it is assigned after
			// mTableSql, this value is placed ahead of both lTableSql and mTableSql in the array,
			// at index 35.
			nTableSql = XorStringDecoder.decryptString("", 14) + 
					OndotTables.N.tableName + XorStringDecoder.decryptString("", 94) + 
					XorStringDecoder.decryptString("", -49) + " " + XorStringDecoder.decryptString("", 22) + " " + 
					XorStringDecoder.decryptString("", 99) + " " + XorStringDecoder.decryptString("", 1083) + 
					XorStringDecoder.decryptString("", 145) + XorStringDecoder.decryptString("", -36) + " " + 
					XorStringDecoder.decryptString("", 4) + XorStringDecoder.decryptString("", 20) + 
					XorStringDecoder.decryptString("", 56) + " " + XorStringDecoder.decryptString("", 837) + 
					XorStringDecoder.decryptString("", 1075) + XorStringDecoder.decryptString("", 135) + " " + 
					XorStringDecoder.decryptString("", 162) + XorStringDecoder.decryptString("", 2205) + " " + 
					XorStringDecoder.decryptString("", 45) + XorStringDecoder.decryptString("", 363) + " " + 
					XorStringDecoder.decryptString("", 1763) + XorStringDecoder.decryptString("", 1311) + " " + 
					XorStringDecoder.decryptString("", -71) + XorStringDecoder.decryptString("", 4) + 
					XorStringDecoder.decryptString("", 405) + " " + XorStringDecoder.decryptString("", -25) + 
					XorStringDecoder.decryptString("", 1935) + XorStringDecoder.decryptString("", 1197) + " " + 
					XorStringDecoder.decryptString("", 3) + XorStringDecoder.decryptString("", 4); 

			// Same pattern around OndotTables.S.tableName. It ends up at index 43 of the array,
			// directly followed by tTableSql.
			sTableSql = XorStringDecoder.decryptString("", -29) + 
					OndotTables.S.tableName + XorStringDecoder.decryptString("", 1665) + 
					XorStringDecoder.decryptString("", 539) + " " + XorStringDecoder.decryptString("", -58) + " " + 
					XorStringDecoder.decryptString("", 1357) + " " + XorStringDecoder.decryptString("", 6) + 
					XorStringDecoder.decryptString("", 689) + XorStringDecoder.decryptString("", 31) + " " + 
					XorStringDecoder.decryptString("", 3969) + XorStringDecoder.decryptString("", 22) + 
					XorStringDecoder.decryptString("", 1701) + " " + XorStringDecoder.decryptString("", 6) + 
					XorStringDecoder.decryptString("", 483) + XorStringDecoder.decryptString("", -11) + " " + 
					XorStringDecoder.decryptString("", 533) + XorStringDecoder.decryptString("", 1827) + 
					XorStringDecoder.decryptString("", 4) + " " + XorStringDecoder.decryptString("", 539) + 
					XorStringDecoder.decryptString("", 1155) + XorStringDecoder.decryptString("", 217) + " " + 
					XorStringDecoder.decryptString("", 25) + XorStringDecoder.decryptString("", 5) + 
					XorStringDecoder.decryptString("", 1701) + " " + XorStringDecoder.decryptString("", 3) + 
					XorStringDecoder.decryptString("", 3); 

			// Same pattern around OndotTables.T.tableName, placed at index 44. One decoded entry
			// at index 45 separates it from uTableSql.
			tTableSql = XorStringDecoder.decryptString("", -12) + 
					OndotTables.T.tableName + XorStringDecoder.decryptString("", 135) + 
					XorStringDecoder.decryptString("", 75) + " " + XorStringDecoder.decryptString("", 12) + " " + 
					XorStringDecoder.decryptString("", 2107) + " " + XorStringDecoder.decryptString("", -90) + 
					XorStringDecoder.decryptString("", 36) + XorStringDecoder.decryptString("", 124) + " " + 
					XorStringDecoder.decryptString("", 507) + XorStringDecoder.decryptString("", 33) + 
					XorStringDecoder.decryptString("", 117) + " " + XorStringDecoder.decryptString("", 3) + 
					XorStringDecoder.decryptString("", 5) + XorStringDecoder.decryptString("", 27) + " " + 
					XorStringDecoder.decryptString("", -27) + XorStringDecoder.decryptString("", 160) + 
					XorStringDecoder.decryptString("", 3355) + " " + XorStringDecoder.decryptString("", 1) + 
					XorStringDecoder.decryptString("", 231) + XorStringDecoder.decryptString("", 22) + " " + 
					XorStringDecoder.decryptString("", 3) + XorStringDecoder.decryptString("", 2565) + 
					XorStringDecoder.decryptString("", 5) + " " + XorStringDecoder.decryptString("", 171) + 
					XorStringDecoder.decryptString("", -6); 

			// The composed values with the fewest decode calls, ten each, start here. uTableSql,
			// vTableSql and wTableSql each wrap their table name in that short chain, and they
			// fill the last three slots of the array, indices 46 to 48.
			uTableSql = XorStringDecoder.decryptString("", 1197) + 
					OndotTables.U.tableName + XorStringDecoder.decryptString("", 222) + 
					XorStringDecoder.decryptString("", 1705) + " " + XorStringDecoder.decryptString("", 759) + " " + 
					XorStringDecoder.decryptString("", 133) + " " + XorStringDecoder.decryptString("", 38) + 
					XorStringDecoder.decryptString("", 3) + XorStringDecoder.decryptString("", 3) + " " + 
					XorStringDecoder.decryptString("", -26) + XorStringDecoder.decryptString("", 104); 

			// Same ten-call shape as uTableSql, built around OndotTables.V.tableName and placed at
			// index 47.
			vTableSql = XorStringDecoder.decryptString("", 2585) + 
					OndotTables.V.tableName + XorStringDecoder.decryptString("", 211) + 
					XorStringDecoder.decryptString("", -5) + " " + XorStringDecoder.decryptString("", 68) + " " + 
					XorStringDecoder.decryptString("", 86) + " " + XorStringDecoder.decryptString("", 37) + 
					XorStringDecoder.decryptString("", 507) + XorStringDecoder.decryptString("", 4) + " " + 
					XorStringDecoder.decryptString("", 69) + XorStringDecoder.decryptString("", 33); 

			// Same ten-call shape, built around OndotTables.W.tableName. It becomes the final
			// element, at index 48.
			wTableSql = XorStringDecoder.decryptString("", -27) + 
					OndotTables.W.tableName + XorStringDecoder.decryptString("", 1575) + 
					XorStringDecoder.decryptString("", -30) + " " + XorStringDecoder.decryptString("", 122) + " " + 
					XorStringDecoder.decryptString("", 3) + " " + XorStringDecoder.decryptString("", 39) + 
					XorStringDecoder.decryptString("", 1045) + XorStringDecoder.decryptString("", 63) + " " + 
					XorStringDecoder.decryptString("", 261) + XorStringDecoder.decryptString("", 297); 

			// Built last so that every composed field above is already assigned when its reference
			// is copied into the array; moving this step before them would store nulls in those
			// slots. Worked count: 35 standalone decoded entries come first (indices 0 to 34),
			// then nTableSql at 35, two decoded entries, lTableSql at 38, mTableSql at 39, three
			// decoded entries, sTableSql at 43, tTableSql at 44, one decoded entry, and uTableSql,
			// vTableSql and wTableSql at 46 to 48. That gives 49 entries in all.
			statements = new String[] { 
					XorStringDecoder.decryptString("", 55), 
					XorStringDecoder.decryptString("", 156), 
					XorStringDecoder.decryptString("", -30),
					XorStringDecoder.decryptString("", 6),
					XorStringDecoder.decryptString("", 195), 
					XorStringDecoder.decryptString("", 405),
					XorStringDecoder.decryptString("", 5),
					XorStringDecoder.decryptString("", 190),
					XorStringDecoder.decryptString("", 59), 
					XorStringDecoder.decryptString("", 79), 
					XorStringDecoder.decryptString("", 3),
					XorStringDecoder.decryptString("", 1431),
					XorStringDecoder.decryptString("", -6),
					XorStringDecoder.decryptString("", 325),
					XorStringDecoder.decryptString("", -34),
					XorStringDecoder.decryptString("", -37),
					XorStringDecoder.decryptString("", 3),
					XorStringDecoder.decryptString("", 35),
					XorStringDecoder.decryptString("", 109),
					XorStringDecoder.decryptString("", 115),
					XorStringDecoder.decryptString("", 162),
					XorStringDecoder.decryptString("", 4),
					XorStringDecoder.decryptString("", 1155),
					XorStringDecoder.decryptString("", 8),
					XorStringDecoder.decryptString("", 41),
					XorStringDecoder.decryptString("", -37),
					XorStringDecoder.decryptString("", -35),
					XorStringDecoder.decryptString("", 5),
					XorStringDecoder.decryptString("", 139),
					XorStringDecoder.decryptString("", 117),
					XorStringDecoder.decryptString("", 66),
					XorStringDecoder.decryptString("", 7),
					XorStringDecoder.decryptString("", 3),
					XorStringDecoder.decryptString("", -18),
					XorStringDecoder.decryptString("", 85),
					nTableSql,
					XorStringDecoder.decryptString("", 47),
					XorStringDecoder.decryptString("", 7),
					lTableSql,
					mTableSql,
					XorStringDecoder.decryptString("", 5),
					XorStringDecoder.decryptString("", 533),
					XorStringDecoder.decryptString("", 1175),
					sTableSql,
					tTableSql,
					XorStringDecoder.decryptString("", 6),
					uTableSql,
					vTableSql,
					wTableSql
			};
		}
		catch (DatabaseQueryConstants.ParseException ex)
		{
			// a decoding failure leaves the statements unset
		}
	}

	/**
	 * Returns the shared array itself rather than a copy, so a caller that writes into an element
	 * changes what every other caller sees. It returns null when the static initializer stopped on
	 * a ParseException.
	 */
	public String[] getStatements()
	{
		// Reads the field directly. Java finishes class initialization before this method can be
		// called on any instance, so the value seen here is the one the initializer left.
		return statements;
	}
}
