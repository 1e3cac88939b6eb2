/*
 * Base type for platform authenticators: it holds the owning activity and a public status that
 * subclasses update from their own callbacks, so callers learn the outcome by reading
 * authenticationState or its numeric result.
 */
package com.zenbezo.authenticator;

import com.zenbezo.native_activity.HeloActivity;

public abstract class Authenticator {	
	public enum AuthenticationStatus {
		AUTHENTICATION_STATUS_NONE(0),
		AUTHENTICATION_STATUS_IN_PROGRESS(1),
		AUTHENTICATION_STATUS_FAILED(2),
		AUTHENTICATION_STATUS_SUCCESS(3);

		/**
		 * Numeric form of the status, 0 to 3 in declaration order, for callers that need an int.
		 */
		public final int result;
		private AuthenticationStatus(int res) {
			result = res;
		}		
	}
	
	public AuthenticationStatus authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_NONE;
	
	protected  HeloActivity	activity	= null;
	
	Authenticator(HeloActivity classActivity) {
		activity = classActivity;
	}

	public abstract void startAuthentication(); 
	public abstract boolean needToAuthenticate(); 

}
