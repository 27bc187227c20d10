package app.ui;

final class SignInCallback {

	final ShareClickListener owner;
	 
	 public final void onSignInFailed() {
		 // 失败回调
	 }

	 public final void onSignInSucceeded() {
		 // On success, the panel's visibility is applied again in its fixed state.
		 owner.owner.updateVisibility();
		 int i = owner.owner.stageNumber;
	 }

	 SignInCallback(ShareClickListener shareclicklistener) {
		
		 owner = shareclicklistener;
	 }

}
