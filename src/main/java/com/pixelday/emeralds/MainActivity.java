package com.pixelday.emeralds;

import android.os.Bundle;

import app.core.MainGame;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * The start of the game: Android creates this activity, which hands the game to libGDX on the
 * GL 1.x path.
 */
public class MainActivity extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainGame game = new MainGame(this);
		initialize(game, false);
	}
}
