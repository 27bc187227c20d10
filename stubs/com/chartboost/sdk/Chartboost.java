// Stand-in for the Chartboost ad SDK (com.chartboost.sdk.Chartboost), which cannot be had here.
// It only records the interstitials the game asks for: nothing is shown and nothing goes to the network.
package com.chartboost.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {
	/** Every location passed to showInterstitial, oldest first. */
	public static final List<String> requests = new ArrayList<String>();

	public static void showInterstitial(String location) {
		requests.add(location);
	}
}
