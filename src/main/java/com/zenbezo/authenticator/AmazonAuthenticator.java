/*
 * Starts the Amazon GameCircle client and records the outcome in the inherited
 * authenticationState. startAuthentication hands the client the callback object held in a field,
 * and the client reports back through it: onServiceReady sets SUCCESS, and onServiceNotReady sets
 * FAILED whatever the reason. startAuthentication itself never sets IN_PROGRESS, so callers
 * polling the state see NONE until one of the callbacks fires.
 */
package com.zenbezo.authenticator;

import android.util.Log;

import com.amazon.ags.api.AmazonGames;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.zenbezo.native_activity.HeloActivity;

import java.util.EnumSet;

public class AmazonAuthenticator extends Authenticator {

	AmazonGames agsGameClient;
	/**
	 * Passed as-is to initialize and never assigned anywhere else in this class.
	 */
	EnumSet<AmazonGamesFeature> agsGameFeatures = null;

	public AmazonAuthenticator(HeloActivity activity) {
		super(activity);
	}

	@Override
	public void startAuthentication() {
		Log.d("HELO_PRINT_DEBUG", "begin starting authentication process");
		agsGameClient = AmazonGamesClient.initialize(activity.getApplication(), agsGameCallback, agsGameFeatures);
		Log.d("HELO_PRINT_DEBUG", "end starting authentication process");
	}

	/**
	 * Field initializers run when the object is constructed, so this callback already exists by
	 * the time startAuthentication can be called and passes it to initialize.
	 */
	AmazonGamesCallback agsGameCallback = new AmazonGamesCallback() {
		@Override
		public void onServiceReady() {
			authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_SUCCESS;
			Log.d("HELO_PRINT_DEBUG", "authentication success");
		}

		@Override
		public void onServiceNotReady(AmazonGamesStatus reason) {
			// Every case, default included, does the same thing: it sets FAILED and logs the
			// reason name. The separate cases only make the handled reasons visible, so adding a
			// reason that should not fail means changing its case here.
			switch(reason) {
			case CANNOT_BIND:
				authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_FAILED;
				Log.d("HELO_PRINT_DEBUG", "authentication failure : " + reason.name());
				break;
			case CANNOT_AUTHORIZE:
				authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_FAILED;
				Log.d("HELO_PRINT_DEBUG", "authentication failure : " + reason.name());
				break;
			case NOT_AUTHORIZED:
				authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_FAILED;
				Log.d("HELO_PRINT_DEBUG", "authentication failure : " + reason.name());
				break;
			case SERVICE_NOT_OPTED_IN:
				authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_FAILED;
				Log.d("HELO_PRINT_DEBUG", "authentication failure : " + reason.name());
				break;
			case NOT_AUTHENTICATED:
				authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_FAILED;
				Log.d("HELO_PRINT_DEBUG", "authentication failure : " + reason.name());
				break;
			default:
				authenticationState = AuthenticationStatus.AUTHENTICATION_STATUS_FAILED;
				Log.d("HELO_PRINT_DEBUG", "authentication failure : " + reason.name());
			}			
		}

	};


	/**
	 * Returns true unconditionally, so callers always run the authentication step with this
	 * implementation.
	 */
	@Override
	public boolean needToAuthenticate() {
		return true;
	}

}
