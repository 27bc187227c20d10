package com.game.level;

final class SignInCallback {
	final SignInListener listener;

	SignInCallback(SignInListener listener) {
		this.listener = listener;
	}

	public final void onSignInFailed() {
	}

	/**
	 * Hides the ad after a successful sign-in. A failed sign-in changes nothing.
	 */
	public final void onSignInSucceeded() {
		listener.screen.game.hideAd();
	}
}
