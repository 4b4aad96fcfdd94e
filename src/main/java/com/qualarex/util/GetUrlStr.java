/*
 * Fetches a URL over HttpURLConnection and returns only the first line of the response body, read
 * with DataInputStream.readLine. Errors are printed to stderr and rethrown, and the stream is
 * closed in finally. main calls Get on a fixed sample URL and ignores failures.
 */
package com.qualarex.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetUrlStr {

	public GetUrlStr() {
	}

	public static String Get(String url) throws IOException // 根据URL地址取响应字符串
	{
		HttpURLConnection hc = null;
		DataInputStream dis = null;
		String retStr = "";

		URL urlobj = new URL(url);
		try {
			hc = (HttpURLConnection) urlobj.openConnection();
			dis = new DataInputStream(hc.getInputStream());
			// readLine gives null for an empty body, and that null is returned.
			retStr = dis.readLine();
		} catch (Exception e) {
			System.err.println("出错:" + e.getMessage());
			throw e;
		} finally {
			if (dis != null) {
				dis.close();
			}
		}
		return retStr;
	}
	public static void main(String[] args)
	{
		String url="http://images.example:8000/ShowPicture?table=t_product&blobfield=photo&idfield=id_product&id=95062901xx00001&img_size=95&noimage=images/noimage.jpg";
		try {
			System.out.println(GetUrlStr.Get(url));
		} catch (Exception ex) {
		}
	}
}
