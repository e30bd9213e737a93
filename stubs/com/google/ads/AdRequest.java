package com.google.ads;

/**
 * Stand-in for the legacy AdMob SDK's AdRequest: an empty request, and the error codes a
 * failed request reports.
 */
public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
