/*
 * Stand-in for the hardware-information library that CheckLicense uses (not served).
 * getCPUID gives an identifier read from this machine: /etc/machine-id, else the host name.
 */
package org.gms;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SystemInfo {

	public String getCPUID() {
		try {
			return new String(Files.readAllBytes(Paths.get("/etc/machine-id")), "US-ASCII").trim();
		} catch (Exception e) {
			try {
				return InetAddress.getLocalHost().getHostName();
			} catch (Exception ex) {
				return "";
			}
		}
	}
}
