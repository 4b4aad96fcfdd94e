/*
 * Checks Excel, which uses jxl to write an .xls report of title rows, a header, data rows and
 * footer rows. It reads cells back by column then row, writes the bytes to a file, edits that file
 * and reports write failures as text.
 */
package com.qualarex.util;

import static org.junit.Assert.*;

import com.qualarex.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;

import jxl.Range;
import jxl.Workbook;

import org.junit.Test;

public class ExcelTest extends TestSupport {

	@Test
	public void reportWithTitlesHeaderDataAndFooter() throws Exception {
		Excel excel = new Excel();
		String[][] titles = { { "报表", "center" }, { "副标题", "left" } };
		String[][] data = { { "1", "2", "3" }, { "4", "5", "6" } };
		String[][] footer = { { "合计", "2" }, { "9", "1" } };
		// Rows run: titles at 0 and 1, header at 2, data at 3 and 4, footer at 5.
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(excel.writeExcel(titles, new String[] { "A", "B", "C" }, data, footer, null)));
		assertEquals("报表", excel.readExcelCell(book, 0, 0));
		assertEquals("副标题", excel.readExcelCell(book, 0, 1));
		assertEquals("C", excel.readExcelCell(book, 2, 2));
		assertEquals("6", excel.readExcelCell(book, 2, 4));
		assertEquals("合计", excel.readExcelCell(book, 0, 5));
		assertEquals("9", excel.readExcelCell(book, 2, 5));
		// Footer entries are text and a column span: 合计 spans columns 0 to 1, so 9 lands in column
		// 2, and that span is the last of the three merges.
		Range[] merged = book.getSheet(0).getMergedCells();
		assertEquals(3, merged.length);
		assertEquals(1, merged[2].getBottomRight().getColumn());

		// no data: one placeholder row as wide as param_width, or without it the header
		book = Workbook.getWorkbook(new ByteArrayInputStream(
				excel.writeExcelStream(titles, new String[] { "A", "B" }, null, null, new int[] { 10, 10 }).toByteArray()));
		// The placeholder － sits under the header, in row 3, column 1.
		assertEquals("－", excel.readExcelCell(book, 1, 3));
		book = Workbook.getWorkbook(new ByteArrayInputStream(
				excel.writeExcelStream(titles, new String[] { "A", "B" }, null, null, null).toByteArray()));
		assertEquals("－", excel.readExcelCell(book, 1, 3));
	}

	@Test
	public void writeToFileThenEdit() throws Exception {
		Excel excel = new Excel();
		String file = path("r.xls");
		int open = openFiles();
		assertEquals("OK", excel.writeExcel(file, excel.writeExcelStream(new String[][] { { "T", "right" } }, new String[] { "A" },
				new String[][] { { "x" } }, null, null)));
		assertEquals("x", excel.readExcelCell(file, 0, 2));
		// The open-file count matches before and after, so writing and reading by path release
		// their handles.
		assertEquals(open, openFiles());
		excel.editExcel(new File(file));
		Workbook book = Workbook.getWorkbook(new File(file));
		assertArrayEquals(new String[] { "报表显示(打印)", "第二页" }, book.getSheetNames());
		assertEquals("第二页的测试数据", book.getSheet(1).getCell(0, 0).getContents());
		assertEquals("文件写入失败", excel.writeExcel(path("no/r.xls"), new java.io.ByteArrayOutputStream()));
	}
}
