/*
 * Moves table data between the database and packaged files through oracle_2. Exports write one XML
 * file per table into a timestamp folder, zip that folder to a .bak file and encode it into a
 * .army file. Import decodes, unzips and loads each XML file into the table named after it. The
 * incremental export keeps a per-table ENDID watermark in data_exchange and adds a
 * data_exchange_log row per exported table, all on one connection that is committed or rolled back
 * at the end. GetXmlParam and SortXmlParam read named child fields of each top-level element.
 */
package com.qualarex.xml;

import com.qualarex.db.dbtools;
import com.qualarex.file.ParamFile;
import com.qualarex.file.UnZip;
import com.qualarex.file.Zip;
import com.qualarex.util.Data;
import com.qualarex.util.ParamUtil;

import java.io.File;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class XmlExchange {
    private String operator;//操作人员编号
    private String operator_name;//操作人员姓名
    public XmlExchange() {
    }

	/**
	 * ****************************************************************************
	 * 功能：读取XML格式文件中的相关字段（不分组排序）
	 *
	 * 返回：返回指定的字段数据，出错时返回null
	 *
	 * 备注：
	 *
	 * ****************************************************************************
	 */
	public String[][] GetXmlParam(String xmlfile, String[] parms) {
		SAXBuilder builder = new SAXBuilder();
		String[][] retArr = null;
		try {
			//不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(new File(xmlfile)); //建立文档
			Element rootElement = doc.getRootElement(); //获得根节点
			List list = rootElement.getChildren(); //获得子节点,无 ()参数获得所有的子节点
			int i=0,j=0;
			// Rows are the root's direct children and columns follow the order of parms, so an
			// empty parms gives one zero-length row per child.
			int Line=list.size(),Column=parms.length;
			String[][] Ele_id=new String[Line][Column];
			for (i = 0; i < list.size(); i++) {
				Element row = (Element) list.get(i);//对每个子节点做进一步的处理,如果没有数据则为null值
				for (j = 0; j < Column; j++)
				   Ele_id[i][j] = row.getChildText(parms[j]);
			}
			retArr = Ele_id;
			Ele_id = null;
			list = null;
			rootElement = null;
			doc = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		builder = null;
		return retArr;
	}

	/**
	 * ****************************************************************************
	 * 功能：读取XML格式文件中的相关字段（分组排序）
	 *
	 * 返回：返回指定的字段数据
	 *
	 * 备注：parms的第一项不参与读取
	 *
	 * ****************************************************************************
	 */
	public String[][] SortXmlParam(String xmlfile, String[] parms) {
        // Dropping the first entry means a one-entry parms reads zero columns, and an empty parms
        // throws NegativeArraySizeException here.
        String[] dataArr=new String[parms.length-1];
        for (int i=0;i<parms.length-1;i++)
        	dataArr[i]=parms[i+1];
        // Column 0 passed to GetArrMinMax is parms[1], the first field actually read, and a failed
        // read passes a null array on.
        return new Data().GetArrMinMax(GetXmlParam(xmlfile,dataArr),0);
	}

    /**
     * ****************************************************************************
     * 功能：按data_exchange中记录的ENDID增量导出各表数据为xml并打包
     *
     * 返回：导出文件路径，无数据导出或失败时返回null
     *
     * 备注：
     *
     * ****************************************************************************
     */
    public String XmlExp(String[][] expTables,String expPath) {
    	String ret=null;
    	boolean needExp=false;
        // Each table is handled on its own: a failed lookup or export skips the data_exchange update
        // for that table, so its rows are exported again next run. The updates are committed only
        // once the .army file is made.
        oracle_2 obj = new oracle_2();
        // Each row of expTables holds a table name at index 0 and its id column at index 1.
        int expTablesLen=expTables.length;
        int i=0;
        // The same timestamp names the working folder and the .army file, and is written into
        // every log row as OUTPUT_FILE.
        String datetimes=ParamUtil.getDateTimefile();
        String currentlyFolder=expPath+ "/" + datetimes;
        ParamFile.CreateFolder(currentlyFolder+ "/xxx");
        
        String endID=null,newMaxId=null,sql=null;
        Connection conn = dbtools.DBGetConn();
        try {
            // Without autocommit, the changes from all tables wait for the single commit or
            // rollback at the end; a failure to switch it off is ignored.
            conn.setAutoCommit(false);
        } catch (Exception ex) {
        }
		for (i=0;i<expTablesLen;i++) {
      	  try {
      	  	  endID=dbtools.getSingleValue("select ENDID from data_exchange where TBLTABLE='"+expTables[i][0]+"'", conn);
      	  	  // The max id read here becomes the ENDID stored after a successful export of this
      	  	  // table.
      	  	  newMaxId=dbtools.getSingleValue("select max("+expTables[i][1]+") from "+expTables[i][0],conn);
      	  } catch (Exception ex1) {
      	      ex1.printStackTrace();
      	      continue;
      	  }
      	  // A table with no data_exchange row, or an empty value, counts as 0, which later picks
      	  // the insert branch.
      	  if (endID==null||endID.equals("")) endID="0";
      	  if (newMaxId==null||newMaxId.equals("")) newMaxId="0";
      	  // Compared as the query and max() compare them: whole numbers by value, other ids as text.
      	  if (idAfter(newMaxId, endID)) {
      		  // The old ENDID is quoted as a string literal, so an ENDID of 120 on column id gives
      		  // where id>'120'.
      		  if (obj.Db2XmlFile("select * from " + expTables[i][0] +" where "+expTables[i][1]+">'"+endID+"'",currentlyFolder + "/" + expTables[i][0] + ".xml")) {
                  // An ENDID of "0", including the default set above, inserts a new data_exchange
                  // row; any other value updates the row, moving the old ENDID into STARTID.
                  if (endID.equals("0"))
                      sql="insert into data_exchange (TBLTABLE,STARTID,ENDID) values ('"+expTables[i][0]+"','"+endID+"','"+newMaxId+"')";
                  else
                  	  sql="update data_exchange set STARTID='"+endID+"',ENDID='"+newMaxId+"' where TBLTABLE='"+expTables[i][0]+"'";
          		  dbtools.ExcuteSql(sql, conn);
          		  // The log row records the exported range, the operator fields escaped through
          		  // sqlQuote, and the .army name built from the same timestamp.
          		  sql="insert into data_exchange_log "
         			 +"(TBLTABLE,STARTID,ENDID,OPERATOR,OPERATOR_NAME,OUTPUT_FILE) values "
         			 +"('"+expTables[i][0]+"','"+endID+"','"+newMaxId+"','"+sqlQuote(this.getOperator())+"','"+sqlQuote(this.getOperator_name())+"','"+datetimes+".army')";
          		  dbtools.ExcuteSql(sql, conn);
                  // One exported table is enough to have the folder packaged.
                  needExp=true;
      		  }
      	  }
        } 
        obj = null;
        
        // Packaging zips the folder to .bak, removes the folder, then encodes .bak into .army. ret
        // is set only when encoding reports success, and any exception leaves it null.
        if (needExp) {
	        Zip ob=new Zip();
	        try {
	            ob.zip(currentlyFolder, currentlyFolder + ".bak");
	            ParamFile.deltree(currentlyFolder);
	            if (new ParamFile().fileEncode(currentlyFolder + ".bak",currentlyFolder + ".army")) {
	            	ParamFile.del(currentlyFolder + ".bak");
	            	ret=currentlyFolder + ".army";
	            }
	        } catch (Exception ex) {
	        }
	        ob=null;
        } else {
            // With nothing exported, the empty folder is removed and ret stays null, so the
            // transaction is rolled back.
            try {
                ParamFile.deltree(currentlyFolder);
            } catch (Exception ex2) {
            }
        }
        try {
            // A rollback undoes every data_exchange and log row written in this run, so those
            // tables export the same rows next time.
            if (ret!=null) conn.commit(); else conn.rollback();
            conn.setAutoCommit(true);
        } catch (Exception ex3) {
            ex3.printStackTrace();
        }
        dbtools.DBCloseConn(conn);
        return ret;
    }

    //id先后：都是整数时按数值比较，否则按字符比较
    private static boolean idAfter(String newId, String oldId) {
        // The whole string must be digits, so "10" follows "9" by value, while "-5", "" or "A10"
        // fall back to String.compareTo, where "10" sorts before "9".
        if (newId.matches("\\d+") && oldId.matches("\\d+"))
            return new BigInteger(newId).compareTo(new BigInteger(oldId)) > 0;
        return newId.compareTo(oldId) > 0;
    }

    //SQL字符串中的单引号转义
    private static String sqlQuote(String s) {
        // String.valueOf turns a null operator into the text null before quotes are doubled, so
        // a'b becomes a''b.
        return String.valueOf(s).replace("'", "''");
    }

    /**
     * ****************************************************************************
     * 功能：从数据库中全量导出各表数据为xml并打包(只导出)
     *
     * 返回：导出文件路径，失败时返回null
     *
     * 备注：
     *
     * ****************************************************************************
     */
    public String XmlExp(String[] expTables,String expPath) {
    	String ret=null;
        oracle_2 obj = new oracle_2();
        int i;
        int expTablesLen=expTables.length;
        String datetimes=ParamUtil.getDateTimefile();
        String currentlyFolder=expPath+ "/" + datetimes;
        ParamFile.CreateFolder(currentlyFolder+ "/xxx");
        // Each listed table is exported in full, and Db2XmlFile results are not checked, so a
        // failed table goes unreported and packaging continues.
        for (i=0;i<expTablesLen;i++)
          obj.Db2XmlFile("select * from " + expTables[i], currentlyFolder + "/" + expTables[i] + ".xml");
        obj = null;
        Zip ob=new Zip();
        // This is the same packaging as the incremental export, and it runs even if no table
        // produced a file; ret stays null unless encoding succeeds.
        try {
            ob.zip(currentlyFolder, currentlyFolder + ".bak");
            ParamFile.deltree(currentlyFolder);
            if (new ParamFile().fileEncode(currentlyFolder + ".bak",currentlyFolder + ".army")) {
            	ParamFile.del(currentlyFolder + ".bak");
            	ret=currentlyFolder + ".army";
            }
        } catch (Exception ex) {
        }
        ob=null;
        return ret;
    }

    /**
     * ****************************************************************************
     * 功能：导入数据到数据库中
     *
     * 返回：导入成功状态
     *
     * 备注：
     *
     * ****************************************************************************
     */
    public boolean XmlImp(String impPath) {
    	boolean ret=false;
        // The folder is the path up to its last dot, so d/x.army gives d/x and d/x.bak. A path
        // with no dot makes substring throw.
        String currentlyFolder=impPath.substring(0,impPath.lastIndexOf("."));
    	String Unzipfile=currentlyFolder + ".bak";
        if (new ParamFile().fileDecode(impPath, Unzipfile)) {
    		UnZip ob = new UnZip();
        	// The files are listed from currentlyFolder below, so the archive is expected to
        	// expand there.
        	ob.unZip(Unzipfile);
            ob = null;
            ret=true;
        }
        try {        	
        	ParamFile.del(Unzipfile);
        }
        catch (Exception ex) {
        }
        if (ret) {
        	String[] UnZipFile=ParamFile.fileList(currentlyFolder);
        	oracle_2 obj=new oracle_2();
        	// A file name minus .xml names the target table, so tbl_plan_list.xml loads into
        	// tbl_plan_list. XmlFile2Db results are not checked, so ret only reports that decoding
        	// worked.
        	for (int i=0;i<UnZipFile.length;i++)
        		obj.XmlFile2Db(UnZipFile[i].replace(".xml",""),currentlyFolder + "/" + UnZipFile[i]);
            obj=null;
            UnZipFile=null;
        }
        
        try {        	
        	// The .army file and the extracted folder are deleted whether or not the import
        	// succeeded.
        	ParamFile.del(impPath);
        	ParamFile.deltree(currentlyFolder);
        }
        catch (Exception ex) {
        }
        return ret;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public static void main(String arg[])
    {
        // Runs the incremental export of three tables with a sample operator and prints the
        // resulting path.
        XmlExchange obj = new XmlExchange();
        obj.setOperator("123");
        obj.setOperator_name("中文名测试");
        String[][] exchangetables={
        	{"tbl_plan_sheet","ps_id"},
        	{"tbl_plan_stat","id"},
        	{"tbl_plan_list","id"}
        };
        String ret=obj.XmlExp(exchangetables,"f:/test");
        if (ret!=null)
        	System.out.println("数据导出成功！文件为:"+ret);
        else
        	System.out.println("数据导出失败！");
    }

    public void setOperator(String string) {
        operator = string;
    }

    public void setOperator_name(String string) {
        operator_name = string;
    }

}
