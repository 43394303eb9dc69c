/*
 * Descriptive record for one offender: eleven text fields defaulting to empty strings plus an
 * optional photo File, carried between Android components as a Parcelable. writeToParcel writes
 * the eleven strings in declaration order followed by the file as a Serializable, and
 * readFromParcel reads them in exactly that order. Adding or reordering a field therefore needs
 * the same change in both methods.
 */
package com.miritec.android.data.safety;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class OffenderInfo implements Parcelable
{
	public String fullName = "";
	public String photoLocation = "";
	public String age = "";
	public String dob = "";
	public String eyes = "";
	public String gender = "";
	public String hair = "";
	public String race = "";
	public String weight = "";
	public String height = "";
	public String offence = "";
	
	/**
	 * Null until a photo is attached, and written with Java serialization because File is not
	 * Parcelable.
	 */
	public File photoFile=null;
	
	public OffenderInfo(){}
	
	public OffenderInfo(Parcel in){
		readFromParcel(in);        
    }
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	public void readFromParcel(Parcel in)
	{
		fullName =in.readString();
		photoLocation =in.readString();
		age =in.readString();
		dob =in.readString();
		eyes =in.readString();
		gender =in.readString();
		hair =in.readString();
		race =in.readString();
		weight =in.readString();
		height =in.readString();
		offence =in.readString();
		// Must stay last to mirror writeToParcel, and the cast assumes the serialized object is a
		// File.
		photoFile=(File) in.readSerializable();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(fullName);
		dest.writeString(photoLocation);
		dest.writeString(age);
		dest.writeString(dob);
		dest.writeString(eyes);
		dest.writeString(gender);
		dest.writeString(hair);
		dest.writeString(race);
		dest.writeString(weight);
		dest.writeString(height);
		dest.writeString(offence);
		
		dest.writeSerializable(photoFile);
	}
	
	
	public static final Parcelable.Creator<OffenderInfo> CREATOR 
	  			= new Parcelable.Creator<OffenderInfo>() {
			public OffenderInfo createFromParcel(Parcel in) 
			{
				return new OffenderInfo(in);
			}
		   
			public OffenderInfo[] newArray(int size) 
			{
				return new OffenderInfo[size];
			}
	};
}
