/*
 * A map location tagged with an identifier string and an OffenderInfo record, made parcelable so
 * it can be passed between Android components. writeToParcel stores the identifier, the inherited
 * location, two address lines and the info record in that fixed order, and readFromParcel reads
 * them back in the same order. The CREATOR builds instances through the Parcel constructor.
 */
package com.miritec.android.data.safety;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.miritec.android.data.map.MapLocation;

public class Offender extends MapLocation implements Parcelable
{
	public String _uid="";
	OffenderInfo _info=new OffenderInfo();
	
	
	public Offender(String displayName, Location loc)
	{
		super(loc);
		_uid= displayName;
	}
	public Offender(Parcel in){
		readFromParcel(in);        
    }
	
	public void setPersonInfo(OffenderInfo info)
	{
		_info=info;
	}
	
	public OffenderInfo getPersonInfo()
	{ 
		return _info;
	}
	
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	public void readFromParcel(Parcel in)
	{
		 	_uid = in.readString();
		 	loc = in.readParcelable(Location.class.getClassLoader());
		 	
		 	// Java evaluates arguments left to right, so the first string read becomes the first
		 	// address line, which matches the write order.
		 	setAddress(in.readString(),in.readString());
		 	_info=in.readParcelable(OffenderInfo.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(_uid);
		dest.writeParcelable(loc, PARCELABLE_WRITE_RETURN_VALUE); 
		
		dest.writeString(getAddress1()); 
		dest.writeString(getAddress2()); 
		dest.writeParcelable(_info,0); 
	}
	
	public static final Parcelable.Creator<Offender> CREATOR 
	  			= new Parcelable.Creator<Offender>() {
			public Offender createFromParcel(Parcel in) 
			{
				return new Offender(in);
			}
		   
			public Offender[] newArray(int size) 
			{
				return new Offender[size];
			}
	};
}
