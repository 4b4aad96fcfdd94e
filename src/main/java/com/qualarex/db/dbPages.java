/*
 * Works out the row range and an HTML navigation bar for one page of a list, from a total row
 * count and a page number given as strings. The three-argument form links to "?" with no other
 * parameters. Text that does not parse falls back to 0 rows or page 1, and the page is then
 * clamped into range.
 */
package com.qualarex.db;

/**
 * 分页信息
 */
public class dbPages {

	public dbPages() {
	}

	public String[] GetPageInfo(String totalNum, int pageSize, String currentPage) {
		return GetPageInfo(totalNum, pageSize, currentPage, "?");
	}

	/**
	 * 取分页信息
	 * @param totalNum 总条数
	 * @param pageSize 每页条数
	 * @param currentPage 当前页数
	 * @param scriptUrl 分页链接的脚本路径及参数（如"?classid=1&"）
	 * @return 第一项为本页开始前的行数，第二项为本页末行的行数，第三项为分页链接
	 */
	public String[] GetPageInfo(String totalNum, int pageSize, String currentPage, String scriptUrl) {
		int total = 0;
		int page = 1;
		try {
			total = Integer.parseInt(totalNum.trim());
		} catch (Exception e) {
		}
		try {
			page = Integer.parseInt(currentPage.trim());
		} catch (Exception e) {
		}
		if (pageSize < 1)
			pageSize = 1;
		// This is ceiling division: 45 rows at 20 per page gives (45+19)/20 = 3 pages, and 0 rows
		// gives 0 pages.
		int pageCount = (total + pageSize - 1) / pageSize;
		if (page > pageCount)
			page = pageCount;
		// The page is lowered first and raised after, so with 0 pages it goes to 0 and then to 1,
		// and the range becomes 0..0.
		if (page < 1)
			page = 1;

		// Start is the count of rows before this page. For page 3 of 45 rows at 20 per page, start
		// is 40 and end is min(60,45) = 45.
		int startRow = (page - 1) * pageSize;
		int endRow = Math.min(page * pageSize, total);

		StringBuffer links = new StringBuffer();
		// The page count shown is at least 1, so an empty list reads as page 1/1.
		links.append("共" + total + "条 第" + page + "/" + Math.max(pageCount, 1) + "页 ");
		if (page > 1) {
			// scriptUrl is used as a bare prefix, so it must end in ? or & for page= to follow a
			// separator.
			links.append("<a href=\"" + scriptUrl + "page=1\">首页</a> ");
			links.append("<a href=\"" + scriptUrl + "page=" + (page - 1) + "\">上一页</a> ");
		} else {
			links.append("首页 上一页 ");
		}
		if (page < pageCount) {
			links.append("<a href=\"" + scriptUrl + "page=" + (page + 1) + "\">下一页</a> ");
			links.append("<a href=\"" + scriptUrl + "page=" + pageCount + "\">尾页</a>");
		} else {
			links.append("下一页 尾页");
		}

		String[] retArr = new String[3];
		retArr[0] = startRow + "";
		retArr[1] = endRow + "";
		retArr[2] = links.toString();
		return retArr;
	}
}
