/*
 * Checks that an Offender comes back from writeToParcel followed by CREATOR.createFromParcel with
 * its id, location, address lines and person info intact. It also checks that an Offender given no
 * person info still comes back with one, whose photoFile is null. Both tests use throughParcel for
 * the round trip.
 */
package com.miritec.android.data.safety;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;
import android.os.Parcel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OffenderTest
{
	private static Offender throughParcel(Offender offender)
	{
		final Parcel parcel = Parcel.obtain();
		try
		{
			offender.writeToParcel(parcel, 0);
			// Writing leaves the position at the end of the data, so without rewinding
			// createFromParcel would read nothing.
			parcel.setDataPosition(0);
			return Offender.CREATOR.createFromParcel(parcel);
		}
		finally
		{
			// Returns the parcel to Android's pool even when reading fails.
			parcel.recycle();
		}
	}

	@Test
	public void offenderComesBackWhole()
	{
		final Location location = new Location("gps");
		location.setLatitude(37.77);
		location.setLongitude(-122.42);
		final Offender offender = new Offender("John Doe", location);
		offender.setAddress("1 Main St", "Springfield");
		final OffenderInfo info = new OffenderInfo();
		info.fullName = "John Doe";
		info.photoLocation = "http://photos/1.jpg";
		info.age = "40";
		info.dob = "1986-01-01";
		info.eyes = "brown";
		info.gender = "M";
		info.hair = "black";
		info.race = "W";
		info.weight = "180";
		info.height = "6'0";
		info.offence = "burglary";
		info.photoFile = new File("/data/photos/1.jpg");
		offender.setPersonInfo(info);

		final Offender copy = throughParcel(offender);

		// The name given to the constructor comes back as _uid.
		assertEquals("John Doe", copy._uid);
		// A tolerance of 0 requires the doubles to come back exactly.
		assertEquals(37.77, copy.loc.getLatitude(), 0);
		assertEquals(-122.42, copy.loc.getLongitude(), 0);
		assertEquals("1 Main St", copy.getAddress1());
		assertEquals("Springfield", copy.getAddress2());
		final OffenderInfo back = copy.getPersonInfo();
		// Both arrays list the eleven string fields in the same order, so a mismatch is reported
		// by its index.
		final String[] expected = {info.fullName, info.photoLocation, info.age, info.dob, info.eyes, info.gender, info.hair, info.race, info.weight, info.height, info.offence};
		final String[] actual = {back.fullName, back.photoLocation, back.age, back.dob, back.eyes, back.gender, back.hair, back.race, back.weight, back.height, back.offence};
		assertArrayEquals(expected, actual);
		// File equality compares paths, so only the path has to survive the round trip.
		assertEquals(info.photoFile, back.photoFile);
	}

	@Test
	public void infoWithoutPhotoFileComesBackWithNone()
	{
		// This Location's latitude and longitude are left at 0.
		final Offender copy = throughParcel(new Offender("Jane Roe", new Location("gps")));

		// getPersonInfo must not return null here, or this line throws instead of asserting.
		assertNull(copy.getPersonInfo().photoFile);
	}
}
