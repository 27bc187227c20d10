/*
 * Listener for the sign-in started from the menu; on success it hides the ad through the menu's
 * game.
 */
package com.game.level;

import com.signin.SignInService;

final class SignInCallback implements SignInService.Listener {
	final SignInListener listener;

	SignInCallback(SignInListener listener) {
		this.listener = listener;
	}

	public final void onSignInFailed() {
	}

	public final void onSignInSucceeded() {
		listener.screen.game.hideAd();
	}
}
