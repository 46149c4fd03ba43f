/*
 * Plain holder for one scanned access point's details, one per list row.
 */
package com.QuaviVel.Scanner.ScanFi_Free;

public class AccessPointInfo {
	
	public String SSID, BSSID, Capabilities;
	public int Channel, Strength, security_type;
}
