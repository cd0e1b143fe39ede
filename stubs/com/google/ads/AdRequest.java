// Stand-in for the AdMob ad service, which can't be had here: a request keeps its targeting.
package com.google.ads;

public class AdRequest
{
	public enum Gender { MALE, FEMALE }

	/**
	 * Fewer codes here than the SDK's enum.
	 */
	public enum ErrorCode { NETWORK_ERROR }

	private Gender gender;

	public void setGender(Gender gender)
	{
		this.gender = gender;
	}
}
