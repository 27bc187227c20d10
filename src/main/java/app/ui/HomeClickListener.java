package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.match.ClickHandler;

final class HomeClickListener extends ClickHandler {

 final GameOverPanel owner;
 
 @Override
 public final void touchUp(InputEvent inputevent, float f, float f1, int i, int j) {
     // Releasing the bottom image runs only the base ClickHandler behaviour.
     super.touchUp(inputevent, f, f1, i, j);
 }

 HomeClickListener(GameOverPanel gameoverpanel) {
     super();
     owner = gameoverpanel;
 }
}
