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
              retValStr= dbtools.gettablevalue("select sum(RS_STANDARD_SCORE) from ZTB_RULE_STANDARD where RS_GROUP='"+id+"'", conn);
        }
        catch(Exception ex)
        {
              ex.printStackTrace();
        }
      retVal=Double.parseDouble(retValStr);
    return retVal;
    }
    public static double GetParentScore(String id,Connection conn)
    {
       double retVal=-1;
       String retValStr="-1";
        try
        {
              retValStr= dbtools.gettablevalue("select RS_STANDARD_SCORE from ZTB_RULE_STANDARD where RS_ID='"+id+"'", conn);
        }
        catch(Exception ex)
        {
              ex.printStackTrace();
        }
      retVal=Double.parseDouble(retValStr);
    return retVal;
    }
}
