/*
 * Group for one 110 by 110 board cell that piles count tile images at the cell center, cycling
 * through the candyWb images. dropTop takes off the top image with a spinning fall. When the pile
 * empties it clears this cell in session.blocks, so setSession must be called before the first
 * drop.
 */
package app.ui;

import android.graphics.Point;

import com.game.data.Assets;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.level.LevelScreen;

import java.util.ArrayList;

public final class TileStack extends Group {
    public ArrayList images;
    private LevelScreen session;
    public int count = 0;
    public Point position;

    public TileStack(int i, Point p) {
        setBounds(getX(), getY(), 110f, 110f);
        setOrigin(55f, 55f);
        this.count = i;
        this.position = p;
        images = new ArrayList();
        populateImages();
    }

    private void populateImages() {
        for (int i = 0; i < this.count; i++) {
            // reuse the tile images when the stack is taller than the set
            int index = i >= Assets.getInstance().candyWb.size() ? i % Assets.getInstance().candyWb.size() : i;
            // With 4 images and count 6, this picks indexes 0, 1, 2, 3, 0, 1.
            Image image = new Image((TextureRegion) Assets.getInstance().candyWb.get(index));
            image.setPosition(
                    getX() + (110f - image.getWidth()) / 2f,
                    getY() + (110f - image.getHeight()) / 2f);
            image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);
            this.images.add(image);
            addActor(image);
        }
    }

    public final void dropTop() {
        this.count--;
        if (this.count >= 0) {
            // Images were added bottom first, so the entry at the new count is the topmost one
            // still standing.
            Image image = (Image) this.images.get(this.count);
            if (image != null && image.isVisible()) {
                // Stacks in columns below 4 spin one way and the rest the other way. The image
                // hops to y 110 and then falls to -1100, after which HideAndRemoveTask takes it
                // out.
                image.addAction(Actions.parallel(
                        Actions.forever(Actions.rotateBy(
                                this.position.x < 4 ? 50f : -50f,
                                0.05f)),
                        Actions.sequence(
                                Actions.moveTo(0f, 110f, 0.3f),
                                Actions.moveTo(0f, -1100f, 2f),
                                Actions.run(new HideAndRemoveTask(this, image)))));
            }
            if (this.count <= 0) {
                // The cell is cleared as soon as the last image starts falling, not when its fall
                // ends. Once count is below zero, further calls only decrement it.
                this.session.blocks[this.position.x][this.position.y] = null;
            }
        }
    }

    public final void setSession(LevelScreen s) {
        this.session = s;
    }
}
