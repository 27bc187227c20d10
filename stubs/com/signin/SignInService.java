// Stand-in for the game-services sign-in (Google Play Games' sign-in helper), which cannot be had here.
// There is no account on this machine, so a sign-in fails unless a test sets succeeds.
package com.signin;

public final class SignInService {
	/** Told the outcome of a sign-in. */
	public interface Listener {
		void onSignInSucceeded();

		void onSignInFailed();
	}

	/** The outcome of the next sign-ins; false, as on a machine with no account. */
	public static boolean succeeds = false;

	/** Starts a sign-in the player asked for and tells listener its outcome at once. */
	public static void beginUserInitiatedSignIn(Listener listener) {
		if (succeeds) {
			listener.onSignInSucceeded();
		} else {
			listener.onSignInFailed();
		}
	}
}
