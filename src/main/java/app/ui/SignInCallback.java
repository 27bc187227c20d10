/*
 * Receives the sign-in result for ShareClickListener. On success it calls updateVisibility on the
 * game-over panel, reached through owner.owner.
 */
package app.ui;

import com.signin.SignInService;

final class SignInCallback implements SignInService.Listener {

	final ShareClickListener owner;
	 
	 public final void onSignInFailed() {
		 // 失败回调
	 }

	 public final void onSignInSucceeded() {
		 owner.owner.updateVisibility();
	 }

	 SignInCallback(ShareClickListener listener) {
		 owner = listener;
	 }

}
