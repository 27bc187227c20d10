/*
 * Actor that draws a track image with a fill image on top, the fill cut to value over max of the
 * track width. setMax and setValue both recompute that width at once, and draw only renders the
 * two regions, so the fill changes only through those setters. HudPanel reads getPercent to decide
 * when to fire its bursts.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ProgressBar extends Actor {
    public float maxValue = 100.0F;
    private TextureRegion fillRegion;
    private TextureRegion trackRegion;
    public float value = 0.0F;

    public ProgressBar(TextureRegion trackRegion, TextureRegion fillRegion) {
        this.trackRegion = trackRegion;
        this.fillRegion = fillRegion;
        setBounds(0.0F, 0.0F, this.trackRegion.getRegionWidth(), this.trackRegion.getRegionHeight());
        setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
    }

    private float getFraction() {
        return this.value / this.maxValue;
    }

    public final int getPercent() {
        // Truncates toward zero, so 49.9 percent reads as 49 and does not reach a threshold of 50.
        return (int) (this.value / this.maxValue * 100.0F);
    }

    public final void setMax(int max) {
        this.maxValue = max;
        // The fill region passed in is resized in place, so anything else holding the same
        // TextureRegion sees the cut width too.
        this.fillRegion.setRegionWidth((int) (this.getWidth() * this.getFraction()));
    }

    public final void setValue(int newValue) {
        // Values above max are clamped. Example with width 300 and max 2000: setValue(600) gives a
        // 90 px fill, and setValue(2500) keeps 2000 and a full 300 px fill.
        this.value = newValue < this.maxValue ? newValue : this.maxValue;
        this.fillRegion.setRegionWidth((int) (this.getWidth() * this.getFraction()));
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(this.trackRegion, this.getX() - (this.getWidth() - (float) this.trackRegion.getRegionWidth()) / 2.0F, this.getY() - (this.getHeight() - (float) this.trackRegion.getRegionHeight()) / 2.0F, (float) (this.trackRegion.getRegionWidth() / 2), (float) (this.trackRegion.getRegionHeight() / 2), this.trackRegion.getRegionWidth(), this.trackRegion.getRegionHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        // The fill is anchored at the left edge, so it grows rightward, and it is centered
        // vertically on the bar.
        batch.draw(this.fillRegion, this.getX(), this.getY() - (this.getHeight() - (float) this.fillRegion.getRegionHeight()) / 2.0F, (float) (this.fillRegion.getRegionWidth() / 2), (float) (this.fillRegion.getRegionHeight() / 2), this.fillRegion.getRegionWidth(), this.fillRegion.getRegionHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }
}
