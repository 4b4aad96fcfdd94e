/*
 * Hands out JDBC connections from pools of idle connections kept per name, all opened with the one
 * URL, user and password read from the config resource bundle. A single shared instance, built
 * lazily by getInstance, loads the driver class once. getConnection takes idle connections from
 * the named pool and opens a new one when none is usable, and freeConnection puts a connection
 * back for reuse. Both are synchronized on the instance, so the pool vectors are changed by one
 * thread at a time.
 */
package com.qualarex.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * 数据库连接池管理
 * 按名称管理连接池，连接参数取自config的dbserver_driver、dbserver_url、dbserver_user、dbserver_pwd
 */
public class DBConnectionManager {

	private static DBConnectionManager instance;

	//连接池名称对应空闲连接
	private Hashtable pools = new Hashtable();

	private String dbserver_url;
	private String dbserver_user;
	private String dbserver_pwd;

	private DBConnectionManager() {
		ResourceBundle db = ResourceBundle.getBundle("config");
		dbserver_url = db.getString("dbserver_url");
		dbserver_user = db.getString("dbserver_user");
		dbserver_pwd = db.getString("dbserver_pwd");
		try {
			// A missing driver class is only logged, so construction never fails for that reason.
			Class.forName(db.getString("dbserver_driver"));
		} catch (ClassNotFoundException be) {
			System.err.println("be: " + be.getMessage());
		}
	}

	public static synchronized DBConnectionManager getInstance() {
		if (instance == null)
			instance = new DBConnectionManager();
		return instance;
	}

	/**
	 * 取连接，先用池中空闲的连接，没有时新建
	 * @param name 连接池名称
	 * @return 连接，失败时返回null
	 */
	public synchronized Connection getConnection(String name) {
		Vector freeConnections = getPool(name);
		// Connections are reused oldest-freed first. A closed one is dropped, and so is one whose
		// isClosed throws, and the loop tries the next.
		while (freeConnections.size() > 0) {
			Connection con = (Connection) freeConnections.remove(0);
			try {
				if (!con.isClosed())
					return con;
			} catch (Exception e) {
			}
		}
		try {
			// A connection made here is not recorded anywhere; it joins a pool only when passed to
			// freeConnection. On failure the error is logged and null is returned, so callers must
			// check for null.
			return DriverManager.getConnection(dbserver_url, dbserver_user, dbserver_pwd);
		} catch (Exception e) {
			System.err.println("getConnection: " + e.getMessage());
			return null;
		}
	}

	/**
	 * 释放连接回连接池
	 * @param name 连接池名称
	 * @param con 连接
	 */
	public synchronized void freeConnection(String name, Connection con) {
		Vector freeConnections = getPool(name);
		// The contains check keeps a connection from being pooled twice, so a double free cannot
		// make two later getConnection calls share it. A null connection is ignored.
		if (con != null && !freeConnections.contains(con))
			freeConnections.addElement(con);
	}

	/**
	 * Creates the named pool on first use, so an unseen name gives an empty vector rather than
	 * null. Both callers hold the instance monitor, so the get-then-put pair is not raced.
	 */
	private Vector getPool(String name) {
		Vector freeConnections = (Vector) pools.get(name);
		if (freeConnections == null) {
			freeConnections = new Vector();
			pools.put(name, freeConnections);
		}
		return freeConnections;
	}
}
