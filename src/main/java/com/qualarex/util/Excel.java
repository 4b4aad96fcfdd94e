/*
 * Reads and writes Excel workbooks through the jxl library. The report path is writeExcelStream,
 * which lays out title rows, a header row, data rows and an optional footer on one sheet held in
 * memory; writeExcel with arrays returns those bytes, and writeExcel with a file name saves such a
 * stream to disk. The other methods read cells from sheet 0 or write fixed sample content.
 */
package com.qualarex.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class Excel {

	public Excel() {
	}

	public void editExcel(File file) throws Exception {
		Workbook wb = Workbook.getWorkbook(file);
		// Copies the opened workbook into a writable one aimed at the same file; the copy is
		// written before wb is closed.
		WritableWorkbook book = Workbook.createWorkbook(file, wb);
		WritableSheet sheet = book.createSheet("第二页", 1);
		WritableFont font1 = new WritableFont(WritableFont.TIMES, 16, WritableFont.BOLD);
		WritableCellFormat format1 = new WritableCellFormat(font1);

		sheet.addCell(new Label(0, 0, "第二页的测试数据", format1));
		int column = 0;
		// Sets widths for the first four columns in turn.
		sheet.setColumnView(column++, 50);
		sheet.setColumnView(column++, 20);
		sheet.setColumnView(column++, 10);
		sheet.setColumnView(column++, 20);

		book.write();
		book.close();
		wb.close();
	}

	public static void main(String[] args) throws Exception {
	}

	public void readExcel(File file) throws Exception {
		Workbook book = Workbook.getWorkbook(file);
		Sheet sheet = book.getSheet(0);
		Cell cell1 = sheet.getCell(0, 0);
		// The cell text is read and discarded.
		cell1.getContents();
		book.close();
	}

	public void readExcel(InputStream is) throws Exception {
		Workbook book = Workbook.getWorkbook(is);
		Sheet sheet = book.getSheet(0);
		Cell cell1 = sheet.getCell(0, 0);
		String result = cell1.getContents();
		System.out.println(result); // 第一页第一列第一行的数据
		book.close();
	}

	/**
	 * 读取Excel单元的值
	 * 
	 * @param book
	 * @param x
	 * @param y
	 * @return
	 * @throws Exception
	 */
	public String readExcelCell(Workbook book, int x, int y) throws Exception {
		Sheet sheet = book.getSheet(0);
		// jxl getCell takes the column first, then the row; a cell outside the sheet throws.
		Cell cell1 = sheet.getCell(x, y);
		String result = cell1.getContents();
		return result;
	}

	/**
	 * 读取Excel单元的值
	 * 
	 * @param fileName
	 * @param x
	 * @param y
	 * @return
	 * @throws Exception
	 */
	public String readExcelCell(String fileName, int x, int y) throws Exception {
		File f = new File(fileName);
		InputStream is = new FileInputStream(f);
		try {
		// The input stream is closed in finally whether reading succeeds or throws.
		Workbook book = Workbook.getWorkbook(is);

		Sheet sheet = book.getSheet(0);
		Cell cell1 = sheet.getCell(x, y);
		String result = cell1.getContents();
		book.close();
		return result;
		} finally {
			is.close();
		}
	}

	/**
	 * 
	 * 写Excel文件
	 * @param fileName
	 * @param outStream
	 * @return
	 */
	public String writeExcel(String fileName, ByteArrayOutputStream outStream) {
		String ret = "";
		File f = new File(fileName);
		try {
			// createNewFile returns false for an existing file; FileOutputStream then truncates it
			// before the buffer is copied in.
			f.createNewFile();
			OutputStream os = new FileOutputStream(f);
			try {
				outStream.writeTo(os);
			} finally {
				os.close();
			}
			// Reports success as "OK" and any IOException as a message string instead of throwing.
			ret = "OK";
			outStream=null;
		} catch (IOException ex) {
			ret = "文件写入失败";
			outStream=null;
		}finally{
			outStream=null;
		}
		return ret;
	}

	public byte[] writeExcel(String[][] ReportTitle, String[] columnHeader, String[][] dataInArr,
			String[][] columnFooter, int[] param_width) throws Exception {
		ByteArrayOutputStream bufferOb = writeExcelStream(ReportTitle, columnHeader, dataInArr, columnFooter, param_width);
		// Copies the in-memory workbook into a new byte array.
		return bufferOb.toByteArray();
	}

	public void writeExcel(OutputStream os) throws Exception {
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		WritableSheet ws = wwb.createSheet("TestSheet1", 0);
		// Merges columns 3 to 6 of row 3, where labelD is later placed.
		ws.mergeCells(3, 3, 6, 3);
		jxl.write.Number number = new jxl.write.Number(1, 0, 789.123);
		ws.addCell(number);
		Label labelC = new Label(0, 0, "我爱中国");
		ws.addCell(labelC);
		Label labelD = null;
		WritableFont wfc = new WritableFont(WritableFont.ARIAL, 20, WritableFont.BOLD, false,
				UnderlineStyle.NO_UNDERLINE, Colour.GREEN);
		BorderLineStyle borderlinestyle = BorderLineStyle.THIN;
		Border border = Border.ALL;
		WritableCellFormat wcfFC = new WritableCellFormat(wfc);
		wcfFC.setBackground(Colour.WHITE);
		wcfFC.setBorder(border, borderlinestyle, Colour.BLACK);
		labelC = new Label(6, 0, "中国爱我", wcfFC);
		labelD = new Label(3, 3, "测试数据", wcfFC);
		Label labelE = new Label(7, 3, "测试数据2", wcfFC);
		ws.addCell(labelC);
		ws.addCell(labelD);
		ws.addCell(labelE);
		wwb.write();
		wwb.close();
	}

	/**
	 * 生成Excel报表
	 * 
	 * @param ReportTitle 数组，大小表示要标题行数，每个数组里包括 content,Alignment
	 *            content为标题内容，Alignment表示对齐方式
	 * @param columnHeader表头数组
	 * @param dataInArr数据数组
	 * @param columnFooter 表尾数组，可以为空表示没有统计栏
	 * @param param_width 列宽度数组，可以为空，为空时列宽默认20
	 * @return
	 * @throws Exception
	 */
	public ByteArrayOutputStream writeExcelStream(String[][] ReportTitle, String[] columnHeader, String[][] dataInArr,
			String[][] columnFooter, int[] param_width) throws Exception {
		ByteArrayOutputStream bufferOb = new ByteArrayOutputStream();
		int i = 0, j = 0;
		// With no data one placeholder row is built, as wide as param_width or, without it, columnHeader.
		if (dataInArr == null || dataInArr.length == 0) {
			// Example: a param_width of 4 entries yields four "－" cells.
			int placeholder_col = (param_width != null) ? param_width.length : columnHeader.length;
			dataInArr = new String[1][placeholder_col];
			for (i = 0; i < placeholder_col; i++)
				dataInArr[0][i] = "－";
		}
		int list_start = 3;// 起始行
		int default_column_width = 20;// 默认列宽

		int dataInArr_row = dataInArr.length;
		// The column count comes from row 0; columnHeader and param_width are indexed by it, so
		// both need at least that many entries.
		int dataInArr_col = dataInArr[0].length;
		if (param_width == null) {
			param_width = new int[dataInArr_col];
			for (i = 0; i < dataInArr_col; i++)
				param_width[i] = default_column_width;
		}
		WritableWorkbook wwb = Workbook.createWorkbook(bufferOb);
		WritableSheet ws = wwb.createSheet("报表显示(打印)", 0);
		Label label = null;
		WritableFont wfc = new WritableFont(WritableFont.ARIAL);
		WritableCellFormat wcfFC = new WritableCellFormat(wfc);

		wcfFC.setBackground(Colour.WHITE);
		wcfFC.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		WritableCellFormat cellheader = new WritableCellFormat(wfc);
		cellheader.setBackground(Colour.GRAY_25);
		cellheader.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
		// 设置列宽
		for (i = 0; i < dataInArr_col; i++)
			ws.setColumnView(i, param_width[i]);
		int ReportTitleLen = ReportTitle.length;
		// The header row sits directly under the titles, replacing the initial 3. Example: two
		// title rows put the header on row 2 and data from row 3.
		list_start = ReportTitleLen;
		// 画标题，每行合并单元格
		for (i = 0; i < ReportTitleLen; i++) {
			// Each title spans all data columns; the first uses 18-point bold and later ones
			// 10-point bold. Alignment text other than left, center or right keeps the default.
			ws.mergeCells(0, i, dataInArr_col - 1, i);
			WritableFont BoldBigWTF = new WritableFont(WritableFont.ARIAL, 18, WritableFont.BOLD);
			WritableFont BoldNormalWTF = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			WritableCellFormat Reportheader = null;
			if (i == 0) {
				Reportheader = new WritableCellFormat(BoldBigWTF);
			} else {
				Reportheader = new WritableCellFormat(BoldNormalWTF);
			}
			Reportheader.setBorder(Border.NONE, BorderLineStyle.NONE);
			if (ReportTitle[i][1].equalsIgnoreCase("left")) {
				Reportheader.setAlignment(Alignment.LEFT);
			} else if (ReportTitle[i][1].equalsIgnoreCase("center")) {
				Reportheader.setAlignment(Alignment.CENTRE);
			} else if (ReportTitle[i][1].equalsIgnoreCase("right")) {
				Reportheader.setAlignment(Alignment.RIGHT);
			}
			label = new Label(0, i, ReportTitle[i][0], Reportheader);
			ws.addCell(label);
			label = null;
		}
		// 画表头
		for (i = 0; i < dataInArr_col; i++) {
			label = new Label(i, list_start, columnHeader[i], cellheader);
			ws.addCell(label);
			label = null;
		}
		// 画表格
		for (i = 0; i < dataInArr_row; i++) {
			for (j = 0; j < dataInArr_col; j++) {
				// Data row i lands on sheet row i + list_start + 1, just below the header.
				label = new Label(j, i + list_start + 1, dataInArr[i][j], wcfFC);
				ws.addCell(label);
				label = null;
			}
		}

		// 画表尾
		if (columnFooter != null) {
			int columnFooterWidth = columnFooter.length;
			int tmpInt = 0;
			int summergeNum = 0;
			for (i = 0; i < columnFooterWidth; i++) {
				// Each footer entry is {text, span}; spans accumulate, so each label starts where
				// the previous ended. Example: spans 2 and 1 merge columns 0–1 and put the second
				// label at column 2. A non-numeric span throws NumberFormatException.
				tmpInt = Integer.parseInt(columnFooter[i][1]);
				summergeNum += tmpInt;
				if (tmpInt > 1)
					ws.mergeCells(summergeNum - tmpInt, dataInArr_row + list_start + 1, summergeNum - 1,
							dataInArr_row + list_start + 1);
				label = new Label(summergeNum - tmpInt, dataInArr_row + list_start + 1, columnFooter[i][0], wcfFC);
				ws.addCell(label);
				label = null;
			}
		}
		// The bytes reach bufferOb only on write; close then releases the workbook.
		wwb.write();
		wwb.close();
		ReportTitle = null;
		columnHeader = null;
		dataInArr = null;
		columnFooter = null;
		param_width = null;
		return bufferOb;
	}
}
