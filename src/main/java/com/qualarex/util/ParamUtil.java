/*
 * Collects static helpers for text, numbers and dates: digit and Chinese numeral swaps, HTML,
 * JavaScript and URL escaping, GBK and ISO8859_1 re-decoding, rounding, date formatting and day
 * counting, lookups in the config resource bundle, and a selection sort over string tables. The
 * date helpers chain together: parseDate reads yyyy-MM-dd HH:mm:ss text, DateToCal rebuilds a
 * calendar field by field through getDateTime, and getDays or getAddDays work on that calendar. No
 * state is shared; each formatter is made per call. The lookup and re-decoding helpers catch their
 * exceptions and hand back the four-letter text null instead.
 */
package com.qualarex.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

public class ParamUtil {

	/**
	 * 汉字大写转为数字<BR>
	 * 
	 */
	public static String Chinese2Num(String inputStr) {
		String retStr = "";
		// Zero is matched as the capital letter O, so "二OO九" becomes "2009", and any capital O
		// elsewhere in the text also turns into 0.
		String dataTmpArr[][] = { { "0", "O" }, { "1", "一" }, { "2", "二" },
				{ "3", "三" }, { "4", "四" }, { "5", "五" }, { "6", "六" },
				{ "7", "七" }, { "8", "八" }, { "9", "九" } };
		if (inputStr == null || inputStr.equals("")) {
			return retStr;
		}
		for (int i = 0; i < dataTmpArr.length; i++) {
			inputStr = inputStr.replaceAll(dataTmpArr[i][1], dataTmpArr[i][0]);
		}
		retStr = inputStr;
		return retStr;
	}

	/**
	 * 二维数组转一维的某列<BR>
	 * 
	 */
	public static String[] Convert2Dto1D(String[][] dataArr, int ColIndex) {
		String retArr[] = null;
		if (dataArr != null) {
			int LineLen = dataArr.length;
			if (LineLen > 0) {
				int ColLen = dataArr[0].length;
				// Width is checked on the first row only, so a shorter later row throws
				// ArrayIndexOutOfBoundsException; null comes back for a null or empty table or a
				// column past that width.
				if (ColIndex < ColLen) {
					retArr = new String[LineLen];
					for (int i = 0; i < LineLen; i++) {
						retArr[i] = dataArr[i][ColIndex];
					}
				}
			}
			dataArr = null;
		}
		return retArr;
	}

	/**
	 * 日期转中文<BR>
	 * 
	 */
	public static String Date2Chinese(String inputStr) {
		String retStr = "";
		if (inputStr == null) {
			return retStr;
		}
		// The first three hyphen parts get 年, 月 and 日 and later parts are dropped; digits then
		// become numerals with zero as the letter O, so a month part 05 becomes O五月.
		String[] inputStrArr = inputStr.split("-");
		for (int i = 0; i < inputStrArr.length; i++) {
			if (i == 0) {
				retStr = retStr + inputStrArr[i] + "年";
			} else if (i == 1) {
				retStr = retStr + inputStrArr[i] + "月";
			} else if (i == 2) {
				retStr = retStr + inputStrArr[i] + "日";
			}
		}
		retStr = ParamUtil.Num2Chinese(retStr);
		return retStr;
	}

	/**
	 * 日期转换为日历<BR>
	 * 
	 */
	private static GregorianCalendar DateToCal(Date date) // 日期转换为日历
	{
		// Each field is formatted to text and parsed back, so milliseconds are lost; the month is
		// lowered by one because GregorianCalendar counts months from 0. A null date, as parseDate
		// returns for bad text, throws here.
		return new GregorianCalendar(
				Integer.parseInt(getDateTime(date, "yyyy")),
				Integer.parseInt(getDateTime(date, "MM")) - 1,
				Integer.parseInt(getDateTime(date, "dd")),
				Integer.parseInt(getDateTime(date, "HH")),
				Integer.parseInt(getDateTime(date, "mm")),
				Integer.parseInt(getDateTime(date, "ss")));
	}

	/**
	 * 网页内 html预校验<BR>
	 * 
	 */
	public static String HTMLencode(String str) {
		// Ampersand goes first so the entities added afterwards are not escaped again; space
		// becomes the non-breaking-space entity and line breaks are removed. A null argument
		// throws.
		str = str.replaceAll("\\x26", "&#38;");
		str = str.replaceAll("\\x3c", "&#60;");
		str = str.replaceAll("\\x3e", "&#62;");
		str = str.replaceAll("\\x22", "&#34;");
		str = str.replaceAll("\\x27", "&#39;");
		str = str.replaceAll("\\x20", "&#160;");
		str = str.replaceAll("\\r|\\n", "");

		return str;
	}

	/**
	 * 单个数字转大写汉字<BR>
	 * 
	 */
	private static String NumP2CN(int num) {
		String NumGBArr[] = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		// Only 0 to 9 are valid indexes; zero is 零 here, unlike the letter O used by Num2Chinese.
		return NumGBArr[num];
	}

	/**
	 * 数字递加转大写汉字<BR>
	 * 
	 */
	public static String Num2CN(String numStr) {
		String retStr = "";
		int Numlen = numStr.length();
		// Works digit by digit, so "105" gives 一零五; any non-digit char throws
		// NumberFormatException.
		for (int i = 0; i < Numlen; i++) {
			retStr = retStr + NumP2CN(Integer.parseInt(numStr.charAt(i) + ""));
		}
		return retStr;
	}

	/**
	 * 数字转为汉字数字<BR>
	 * 
	 */
	public static String Num2Chinese(String inputStr) {
		String retStr = "";
		String dataTmpArr[][] = { { "0", "O" }, { "1", "一" }, { "2", "二" },
				{ "3", "三" }, { "4", "四" }, { "5", "五" }, { "6", "六" },
				{ "7", "七" }, { "8", "八" }, { "9", "九" } };
		if (inputStr == null || inputStr.equals("")) {
			return retStr;
		}
		for (int i = 0; i < dataTmpArr.length; i++) {
			// Each digit becomes its numeral and 0 becomes the letter O, the reverse of
			// Chinese2Num.
			inputStr = inputStr.replaceAll(dataTmpArr[i][0], dataTmpArr[i][1]);
		}
		retStr = inputStr;
		return retStr;
	}

	/**
	 * N位随机数<BR>
	 * 构造随机数
	 * 
	 * @param bit
	 *            需要显示的随机数的位数
	 * @return 返回bit位随机数
	 */
	public static String RandNum(int bit) {
		// Adds a random share of 9×10^(bit-1) to 10^(bit-1) and truncates: for bit 3 the result
		// lies from 100 to 999. The int cast clamps anything above Integer.MAX_VALUE, which
		// already happens for some draws at bit 10.
		String ret = (int) (Math.pow(10, bit - 1) + Math.random() * 9 * Math.pow(10, bit - 1)) + "";
		return ret;
	}

	/**
	 * 汉字字符颠倒<BR>
	 * 
	 */
	public static String ReverseStr(String str) {
		String retStr = "";
		// Each char is put in front of the result built so far, reversing by UTF-16 unit.
		char tmpArr[] = str.toCharArray();
		for (int i = 0; i < tmpArr.length; i++) {
			retStr = tmpArr[i] + retStr;
		}
		return retStr;
	}

	/**
	 * 汉字字符传入js<BR>
	 * 
	 */
	public static String Str2Js(String str) {
		String reStr = "";
		if (str == null || str.equals("")) {
			return reStr;
		}
		// Line breaks are dropped and a backslash goes before each double and single quote, so say
		// "hi" becomes say \"hi\"; the replacement strings double their backslashes because
		// replaceAll reads backslash as an escape there too.
		str = str.replaceAll("\n|\r", "");
		str = str.replaceAll("\"", "\\\\\"");
		str = str.replaceAll("'", "\\\\'");
		reStr = str;
		return reStr;
	}

	/**
	 * 
	 * 权限验证 true 有权限 false 无权限
	 * 
	 * @param userRightsStr
	 *            用逗号隔开的授权dept代码 thiskey 被验证dept代码
	 */
	public static boolean checkUserRights(String userRightsStr, String thiskey) {
		boolean ret;
		try {
			// Commas around both sides make the match whole-item: rights "10,20" accept key "20"
			// but not "2".
			if (("," + userRightsStr + ",").indexOf("," + thiskey + ",") >= 0) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (NullPointerException checkfalse) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 自动删除str中Html代码<BR>
	 * 
	 */
	public static String delHtmlCode(String str) {
		String reStr = "";
		if (str == null || str.equals("")) {
			return reStr;
		}
		// Quotes become curly ones and angle brackets become entities; ampersands are left as they
		// are.
		reStr = str.replaceAll("\"", "“");
		reStr = reStr.replaceAll("'", "’");
		reStr = reStr.replaceAll("<", "&lt;");
		reStr = reStr.replaceAll(">", "&gt;");
		return reStr;
	}

	/**
	 * 删除字符串右侧的字符0<BR>
	 * 
	 * @return String
	 */
	public static String delrightZero(String strNum) {
		int i = 0;
		// Strings of length 0 or 1 return unchanged. Otherwise trailing zeros are cut, "120100"
		// giving "1201"; "000" has no non-zero char, so the loop ends without cutting and "000"
		// returns.
		if (strNum.length() > 1) {
			for (i = strNum.length() - 1; i >= 0; i--) {
				if (strNum.charAt(i) == '0') {
					continue;
				} else {
					strNum = strNum.substring(0, i + 1);
					break;
				}
			}
			return strNum;
		} else {
			return strNum;
		}
	}

	/**
	 * 网址？ & =处理
	 * 
	 */
	public static String encodeURL(String str) {
		// unencodeURL reverses these three swaps, so input already holding _qu_, _eq_ or _and_
		// also turns into symbols on the way back.
		str = str.replaceAll("\\?", "_qu_");
		str = str.replaceAll("\\=", "_eq_");
		str = str.replaceAll("\\&", "_and_");
		str = str.replaceAll("\\r|\\n", "");
		return str;
	}

	/**
	 * 处理Double类型运算精度泄露<BR>
	 * 
	 * @param pDouble
	 *            Double类型数
	 * @param bitnum
	 *            保留小数几位长
	 * @return 返回Double类型的值
	 */
	public static double formatNumber(Double pDouble, int bitnum) {
		// A null argument becomes the text null and fails parsing with NumberFormatException.
		double Ret = Double.parseDouble(pDouble + "");
		Ret = formatNumber(Ret, bitnum);
		return Ret;
	}

	/**
	 * 处理Double类型运算精度泄露
	 * 
	 * @param pDouble
	 *            double类型数
	 * @param bitnum
	 *            保留小数几位长
	 * @return 返回double类型的值
	 */
	public static double formatNumber(double pDouble, int bitnum) {
		// BigDecimal.valueOf starts from the shortest decimal text of the double, so 2.675 at two
		// places rounds half-up to 2.68 rather than following its binary value; a negative bitnum
		// rounds to tens, hundreds and so on.
		BigDecimal bd = BigDecimal.valueOf(pDouble);
		BigDecimal bd1 = bd.setScale(bitnum, BigDecimal.ROUND_HALF_UP);
		pDouble = bd1.doubleValue();
		return pDouble;
	}

	/**
	 * 取得指定日期后的第n天<BR>
	 * 
	 * @param days_add
	 *            增加的天数
	 * @param dt1
	 *            指定的日期参数
	 * @return 返回yyyy-MM-dd HH:mm:ss格式的日期字符串
	 */
	public static String getAddDays(String dt1, int days_add) {
		// Text not in yyyy-MM-dd HH:mm:ss form leaves date1 null, and DateToCal then throws.
		Date date1 = parseDate(dt1);
		GregorianCalendar gc = DateToCal(date1);
		// 在基准日期的基础上增加days_add天
		gc.add(Calendar.DATE, days_add);
		// Calendar.DATE rolls over month and year ends and keeps the time of day; negative
		// days_add goes back.
		return getDateTime(gc.getTime(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 取ASC码字符，参数传中文
	 * 
	 */
	public static String getAscStr(String str) // 编码转换ASCII
	{
		String temp = "null";
		try {
			// GBK bytes read back as ISO8859_1 give one char per byte, so each Chinese character
			// becomes two chars; getGBStr reverses this.
			temp = new String(str.getBytes("GBK"), "ISO8859_1");
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * sql查询检索转为标准字符串，参数传中文
	 * 
	 */
	public static String getCharStr(String str) // SQL标准字符串转换
	{
		String temp = "null";
		try {
			// Re-decodes as GBK, swaps straight quotes through sqlStrchop and wraps in single
			// quotes, so abc becomes 'abc'; on null input the text null comes back without quotes.
			temp = new String(str.getBytes("ISO8859_1"), "GBK");
			temp = sqlStrchop(temp);
			temp = "'" + temp + "'";
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * 读取配置文件的参数<BR>
	 * 
	 * @param keywords
	 *            配置文件参数key
	 * @return 返回key对应字符串
	 */
	public static String getConfig(String keywords) {
		String keywordsReturn = "null";
		try {
			// The bundle named config is fetched on each call through ResourceBundle's own cache;
			// a missing bundle or key gives the text null.
			ResourceBundle db = ResourceBundle.getBundle("config");
			keywordsReturn = db.getString(keywords);
		} catch (Exception e) {
		}
		return keywordsReturn;
	}

	/**
	 * 获取自定义格式的当前时间<BR>
	 * 
	 */
	public static String getDateTime(String dateformat) {
		// Pattern letters follow SimpleDateFormat: MM is month, mm minute, HH the 24-hour hour.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(dateformat);
		String s = simpledateformat.format(new Date());
		return s;
	}

	/**
	 * 获取自定义格式日期字符串<BR>
	 * 
	 */
	public static String getDateTime(Date date, String dateformat) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(dateformat);
		String s = simpledateformat.format(date);
		return s;
	}

	/**
	 * 获取yyyy-MM-dd格式的当前时间<BR>
	 * 
	 */
	public static String getDateTime() {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		String s = simpledateformat.format(new Date());
		return s;
	}

	/**
	 * 获取yyyy-MM-dd格式日期字符串<BR>
	 * 
	 */
	public static String getDateTime(Date date) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		String s = simpledateformat.format(date);
		return s;
	}

	/**
	 * 获取yyyyMMddHHmmss的当前时间<BR>
	 * 
	 * @return 返回String类型的日期
	 */

	public static String getDateTimefile() {
		// Fourteen digits with no separators sort as text in time order; two calls in the same
		// second return the same value.
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String s = simpledateformat.format(new Date());
		return s;
	}

	/**
	 * 获取yyyyMMddHHmmss格式日期字符串<BR>
	 * 
	 */
	public static String getDateTimefile(Date date) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		String s = simpledateformat.format(date);
		return s;
	}

	/**
	 * 计算一个日期和另一个日期相差的天数<BR>
	 * 
	 */
	public static int getDays(Date date1, Date date2) {
		// DateToCal drops milliseconds from both dates before counting.
		return getDays(DateToCal(date1), DateToCal(date2));
	}

	/**
	 * 计算一个日期和另一个日期相差的天数<BR>
	 * 
	 * @param dt1
	 *            日期时间字符串
	 * @param dt2
	 *            日期时间字符串
	 * @return 返回两个日期相差的天数
	 */
	public static int getDays(String dt1, String dt2) {
		// Both strings need the yyyy-MM-dd HH:mm:ss form; an unreadable one becomes null and
		// DateToCal throws.
		return getDays(parseDate(dt1), parseDate(dt2));
	}

	/**
	 * 计算一个日历和另一个日历相差的天数<BR>
	 * 
	 */
	public static int getDays(GregorianCalendar g1, GregorianCalendar g2) {
		int elapsed = 0;
		GregorianCalendar gc1, gc2; // 定义2个日历对象
		// gc1为较早的日期, gc2为较晚的日期
		if (g2.after(g1)) {
			// Clones leave the caller's calendars untouched, since fields are cleared and the
			// earlier one is stepped forward below.
			gc2 = (GregorianCalendar) g2.clone();
			gc1 = (GregorianCalendar) g1.clone();
		} else {
			gc2 = (GregorianCalendar) g1.clone();
			gc1 = (GregorianCalendar) g2.clone();
		}
		// Moving both to midnight counts calendar days, not 24-hour spans: 23:00 on one day to
		// 01:00 the next gives 1.
		gc1.clear(Calendar.MILLISECOND);
		gc1.clear(Calendar.SECOND);
		gc1.clear(Calendar.MINUTE);
		gc1.set(Calendar.HOUR_OF_DAY, 0);
		gc2.clear(Calendar.MILLISECOND);
		gc2.clear(Calendar.SECOND);
		gc2.clear(Calendar.MINUTE);
		gc2.set(Calendar.HOUR_OF_DAY, 0);
		// 逐天递加直到较早的日期不再早于较晚的日期
		while (gc1.before(gc2)) {
			// One step per day handles month lengths and leap years; the result is never negative,
			// whichever argument is later.
			gc1.add(Calendar.DATE, 1);
			++elapsed;
		}
		return elapsed;
	}

	/**
	 * ISO8859_1字符串转中文<BR>
	 * 
	 */
	public static String getGBStr(String str) // 编码转换GBK
	{
		String temp = "null";
		try {
			// Reverses getAscStr by reading ISO8859_1 bytes as GBK; null input gives the text
			// null.
			temp = new String(str.getBytes("ISO8859_1"), "GBK");
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * 获取多语言配置<BR>
	 * 
	 * @param keywords
	 *            获取的key
	 * @return 返回key对应的value字符串
	 */
	public static String getLanguageConfig(String keywords) {
		String keywordsReturn = "null"; // 出错时返回字符串null
		try {
			ResourceBundle db = ResourceBundle.getBundle("config");
			String language_config = db.getString("language_config");
			// language_config must hold at least three comma-separated parts, language, country
			// and bundle base name in that order; fewer parts throw inside the try and give the
			// text null.
			String language_configArr[] = language_config.split(",");
			keywordsReturn = language_read(language_configArr[0],
					language_configArr[1], language_configArr[2], keywords);
		} catch (Exception e) {
		} // 捕捉异常
		return keywordsReturn;
	}

	/**
	 * 防sql注入,用于字符串录入数据库<BR>
	 * 
	 */
	public static String getStr(String str) // SQL字符串转换
	{
		String temp = "null";
		try {
			// Same as getCharStr but without the surrounding single quotes.
			temp = new String(str.getBytes("ISO8859_1"), "GBK");
			temp = sqlStrchop(temp);
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * 解码操作<BR>
	 * 
	 */
	public static String getStrUtf8(String s) {
		String ret = "null";
		try {
			// Percent escapes are decoded and plus signs become spaces; a null argument raises
			// NullPointerException, which this catch does not handle.
			ret = URLDecoder.decode(s, "utf-8");
		} catch (UnsupportedEncodingException ex) {
		} // 捕捉异常
		return ret;
	}

	/**
	 * 编码操作
	 * 
	 */
	public static String getUtf8Str(String s) // 编码转换UTF-8
	{
		String ret = "null";
		try {
			// Non-ASCII chars become %XX per UTF-8 byte and spaces become plus signs; getStrUtf8
			// reverses it.
			ret = URLEncoder.encode(s, "utf-8");
		} catch (UnsupportedEncodingException ex) {
		} // 捕捉异常
		return ret;
	}

	/**
	 * 逐层判断部门上下级<BR>
	 * 
	 */
	public static boolean isDownDept(String parentDept, String subDept)
	{
		boolean ret = false;
		// Trailing zeros go and the prefix is padded back to even length, so codes compare in
		// two-digit levels: parent 110000 becomes 11 and matches 1103 but not 1201, while 101000
		// becomes 101, then 1010.
		String parentDepttmp = delrightZero(parentDept);
		int parentDepttmpLen = parentDepttmp.length();
		if (parentDepttmpLen % 2 != 0) { // 奇数
			parentDepttmp = parentDepttmp + "0";
		}
		if (subDept.startsWith(parentDepttmp)) {
			ret = true;
		}
		return ret;

	}

	/**
	 * 判断传入的字符串是否是int整型<BR>
	 * 
	 */
	public static boolean isInt(String inStr) {
		boolean ret = false;
		try {
			// Accepts an optional sign and digits within int range; null, blanks, spaces or values
			// beyond 2147483647 give false.
			Integer.parseInt(inStr);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 判断浮点型数字格式<BR>
	 * 
	 */
	public static boolean isdoubleFormat(String inStr) {
		boolean ret = false;
		try {
			// parseDouble trims whitespace and accepts NaN, Infinity and hex forms, so these pass
			// too; null is caught and gives false.
			Double.parseDouble(inStr);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 多语言读取<BR>
	 * 
	 * @return 错误返回字符串null<BR>
	 *         正确返回读取的配置
	 */
	private static String language_read(String language, String country,
			String configpath, String keystr) {
		String returnstr;
		try {
			// The bundle is looked up as configpath with the locale suffix, falling back to less
			// specific names; a missing bundle or key gives the text null.
			Locale currentLocale = new Locale(language, country);
			ResourceBundle language_config = ResourceBundle.getBundle(
					configpath, currentLocale);
			returnstr = language_config.getString(keystr); // 返回某个key的值
		} catch (Exception e) {
			returnstr = "null";
		} // 捕捉异常

		return returnstr;
	}

	/**
	 * 指定最大长度截取记录<BR>
	 */
	public static String leftAlertStr(String inputstr, int strLen) {
		String retStr = "";
		// Text of at most strLen chars is only HTML-encoded; longer text is cut by leftGBStr and
		// wrapped in a div whose title holds the whole text. This test counts chars while
		// leftGBStr counts two chars below 255 as one, so cut text may exceed strLen chars.
		int inputstrLen = inputstr.length();
		if (inputstrLen <= strLen) {
			retStr = HTMLencode(inputstr);
		} else {
			retStr = leftGBStr(inputstr, strLen);
			retStr = "<div title=\"" + HTMLencode(inputstr) + "\">" + HTMLencode(retStr) + "</div>";
		}
		return retStr;
	}

	/**
	 * 字符串左截取汉字字符串<BR>
	 * 
	 */
	public static String leftGBStr(String inputstr, int strLen) {
		String retStr = "";
		int i = 0;
		int tmp = 0;
		int reallen = 0;
		int encharNum = 0; // 英文字母计算
		int inputstrLen = inputstr.length();
		// Text shorter than strLen returns whole; an empty result only comes from a strLen of 0.
		if (inputstrLen < strLen) {
			retStr = inputstr; // 原值返回
		} else {
			try {
				// Each pair of chars below 255 raises strLen by one, so two such chars count as
				// one Chinese character: with strLen 2, "abcdef" counts a, b (strLen 3), c, then
				// the odd count adds one, giving "abcd".
				for (i = 0; i < strLen && i < inputstrLen; i++) {
					if (inputstr.charAt(i) < 255) {
						tmp++;
						encharNum++;
					}
					if (tmp % 2 == 0 && tmp != 0) { // 两英文当计算一个汉字
						strLen++;
						tmp = 0;
					}
					reallen = strLen;
				}
				if (encharNum % 2 != 0) { // 字符数为奇数，向前多拉一个，补齐
					reallen++;
				}
				// If the extra char runs past the end, substring throws and the whole input is
				// returned.
				retStr = inputstr.substring(0, reallen);
			} catch (Exception e) {
				retStr = inputstr;
			}
		}
		return retStr;
	}

    /**
     * Prints a UTF-8 URL-encoded sample and its decoded form as a round-trip check.
     */
    public static void main(String [] args){
    	String teststr=ParamUtil.getUtf8Str("中文456信?息&测试=123");
    	System.out.println(teststr);
    	System.out.println(ParamUtil.getStrUtf8(teststr));
    }

	/**
	 * 将传入的日期文本转为日期对象<BR>
	 * 
	 */
	public static Date parseDate(String dt) // 解析日期字符串
	{
		// SimpleDateFormat is lenient by default, so month 13 rolls into the next year rather than
		// failing. On a parse error a message is printed and null returned; a null argument throws
		// NullPointerException, which is not caught.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = df.parse(dt); // DateFormat类解析指定的字符串，从而生成一个Date对象
		} catch (ParseException ex) {
			System.out.println("日期格式转换错误");
		}
		return date;
	}

	// 二维数组中未被选取过的行里按sortType取最大（desc）或最小值的行号
	private static int sortArrMaxID(String[][] inputArr, int keyNum,
			String sortType, String filteridStr) {
		// filteridStr lists taken rows between commas, like ",0,3,", and these are skipped.
		// programrun makes the first remaining row the starting best, so the 0 in tempDouble never
		// wins alone; the strict comparison keeps the earlier row on ties. Any sortType other than
		// desc picks the minimum, a non-numeric key throws NumberFormatException, and -1 means no
		// row remained.
		int i;
		int retVal = -1;
		double tempDb = 0;
		double tempDouble = 0;
		boolean programrun = false;

		if (inputArr != null && inputArr.length > 0) {
			if (sortType.equalsIgnoreCase("desc")) {
				for (i = 0; i < inputArr.length; i++) {
					if (filteridStr.indexOf("," + i + ",") < 0) {
						tempDb = Double.parseDouble(inputArr[i][keyNum]);
						if (tempDb > tempDouble || programrun == false) { // 最大
							tempDouble = tempDb;
							retVal = i;
							programrun = true;
						}
					}
				}
			} else {
				for (i = 0; i < inputArr.length; i++) {
					if (filteridStr.indexOf("," + i + ",") < 0) {
						tempDb = Double.parseDouble(inputArr[i][keyNum]);
						if (tempDb < tempDouble || programrun == false) { // 最小
							tempDouble = tempDb;
							retVal = i;
							programrun = true;
						}
					}
				}
			}
		}
		inputArr = null;
		return retVal;
	}

	// 针对字符串数组排序
	public static String[][] sortArr(String[][] inputArr, int keyNum,
			String sortType) {
		int inputArr_lineLen = 0;
		int inputArr_ColLen = 0;
		String[][] outputArr = null;

		// Selection sort: each pass picks the best untaken row, adds its number to filteridStr and
		// copies it to the next output row, so n rows cost n² key parses. Column count comes from
		// the first row, and a null table returns null.
		if (inputArr != null) {
			inputArr_lineLen = inputArr.length;
			inputArr_ColLen = inputArr[0].length;
			outputArr = new String[inputArr_lineLen][inputArr_ColLen];
			int i = 0, j = 0, k = 0;
			String filteridStr = ",";
			for (i = 0; i < inputArr_lineLen; i++) {
				k = ParamUtil.sortArrMaxID(inputArr, keyNum, sortType,
						filteridStr);
				// The first output cell then holds an error text and later rows stay null.
				if (k == -1) {
					outputArr[0][0] = "数据出错";
					break;
				}
				filteridStr += k + ",";
				for (j = 0; j < inputArr_ColLen; j++) {
					outputArr[i][j] = inputArr[k][j];
				}
			}
		}
		inputArr = null;
		return outputArr;
	}

	/**
	 * 自动将sql中的"转为卷引号'转为单引号<BR>
	 * 
	 */
	public static String sqlStrchop(String str) {
		String reStr = "";
		if (str == null || str.equals("")) {
			return reStr;
		}
		// Straight quotes become curly ones, " to “ and ' to ’; getStr and getCharStr pass text
		// through here, and every other char, backslash included, is kept.
		reStr = str.replaceAll("\"", "“");
		reStr = reStr.replaceAll("'", "’");
		return reStr;
	}

	/**
	 * 解析字符串宽度，允许最大双字节字符<BR>
	 * @param inputstr 字符串
	 * @return int，1个英文字符、数字做长度1处理;1个汉字、全角其他符号作长度2处理
	 */
	public static int strGBlen(String inputstr) {
		if (inputstr == null || inputstr.equals("")) { // 判空
			return 0;
		}
		int strlen = 0;
		int strGBlen = 0;
		int i = 0;
		strlen = inputstr.length();
		for (i = 0; i < strlen; i++) {
			// Chars above 255 count 2, others 1, and the total is halved by integer division into
			// Chinese-character widths: "中a" gives 3/2 = 1.
			if (inputstr.charAt(i) > 255) { // 中文 byte=2 // ASCII>255 是中日韩、全字母、标点、数字等，例如：标点符号△□※●等
				strGBlen += 2;
			} else {
				strGBlen += 1;
			}
		}
		strGBlen = strGBlen / 2;
		return strGBlen;
	}
	/**
     * 消除字符串两端的制定的字符<BR>
     * 消除字符串两端的制定的字符
     * @param strVal 字符串
     * @param ch char字符
     * @return 返回String字符串
     */
	public static String trimChar(String strVal,char ch){
	   // A lone ch returns null; otherwise at most one ch is removed from each end, so "xxax" with
	   // x gives "xa". An empty string throws StringIndexOutOfBoundsException.
	   if (strVal.length()==1 && strVal.charAt(0) == ch){
		   return null;
	   }
	   if (strVal.charAt(0) == ch){
		   strVal = strVal.substring(1);
	   }      
	   if (strVal.charAt(strVal.length()-1) == ch){
		   strVal = strVal.substring(0,strVal.length()-1);
	   }        
	   return strVal;
	}

	/**
	 * 网址？ & =处理
	 */
	public static String unencodeURL(String str) {
		// A backslash in replaceAll replacement text escapes the next char, so "\\?" inserts a
		// plain question mark.
		str = str.replaceAll("_qu_", "\\?");
		str = str.replaceAll("_eq_", "\\=");
		str = str.replaceAll("_and_", "\\&");
		str = str.replaceAll("\\r|\\n", "");
		return str;
	}
}
