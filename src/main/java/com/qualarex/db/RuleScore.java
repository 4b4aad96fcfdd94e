/*
 * Reads scores from ZTB_RULE_STANDARD through dbtools.getMatrixData on the caller's connection.
 * Each method returns -1 when the query throws, because the default string "-1" is then parsed.
 */
package com.qualarex.db;

import java.sql.Connection;

public class RuleScore {

    public RuleScore() {
    }
    public static double GetParentDownScore(String id,Connection conn)
    {
       double retVal=-1;
       String retValStr="-1";
        try
        {
              // Takes the first cell of the first row, which is the sum over all rows whose
              // RS_GROUP equals the id.
              retValStr= dbtools.getMatrixData("select sum(RS_STANDARD_SCORE) from ZTB_RULE_STANDARD where RS_GROUP=?", id, conn)[0][0];
        }
        catch(Exception ex)
        {
              ex.printStackTrace();
        }
      // Parsing is outside the try, so a cell that is not a number throws NumberFormatException to
      // the caller.
      retVal=Double.parseDouble(retValStr);
    return retVal;
    }
    public static double GetParentScore(String id,Connection conn)
    {
       double retVal=-1;
       String retValStr="-1";
        try
        {
              retValStr= dbtools.getMatrixData("select RS_STANDARD_SCORE from ZTB_RULE_STANDARD where RS_ID=?", id, conn)[0][0];
        }
        catch(Exception ex)
        {
              ex.printStackTrace();
        }
      retVal=Double.parseDouble(retValStr);
    return retVal;
    }
}
