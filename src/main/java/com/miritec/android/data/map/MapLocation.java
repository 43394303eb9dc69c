/*
 * Holds a Location in the public loc field, which the no-argument constructor leaves null. It also
 * holds two address strings that stay null until setAddress is called.
 */
package com.miritec.android.data.map;

import android.location.Location;

/**
 * A place on the map: its location and two address lines.
 */
public class MapLocation
{
	public Location loc;
	private String address1;
	private String address2;

	public MapLocation()
	{
	}

	public MapLocation(Location loc)
	{
		this.loc = loc;
	}

	public void setAddress(String address1, String address2)
	{
		this.address1 = address1;
		this.address2 = address2;
	}

	public String getAddress1()
	{
		return address1;
	}

	public String getAddress2()
	{
		return address2;
	}
}
