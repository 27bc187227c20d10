/*
 * Holds exactly three CoinBurst actors, which HudPanel creates, lines up, adds to its group and
 * then fires one by one as the score bar passes its thresholds. The list is filled once in the
 * constructor, so every index given to trigger or isTriggered must be 0, 1 or 2, or ArrayList
 * throws IndexOutOfBoundsException.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

public final class BurstRow {
    public ArrayList bursts;
    private float gap;

    public BurstRow() {
        this.gap = 40.0F;
        this.bursts = new ArrayList();

        for (int i = 0; i < 3; ++i) {
            CoinBurst cb = new CoinBurst(i);
            this.bursts.add(cb);
        }

    }

    public final void layout(float x, float y) {
        for (int i = 0; i < 3; ++i) {
            CoinBurst cb = (CoinBurst) this.bursts.get(i);
            // From x 152, the x positions are 152, 192 and 232.
            cb.setPosition(x + i * this.gap, y);
        }

    }

    /**
     * Each call to finish plays its sound again, so callers check isTriggered first, as HudPanel
     * does.
     */
    public final void trigger(int i) {
        ((CoinBurst) this.bursts.get(i)).finish();
    }

    public final void addTo(Group group) {
        java.util.Iterator it = this.bursts.iterator();
        while (it.hasNext()) {
            CoinBurst cb = (CoinBurst) it.next();
            group.addActor(cb);
        }
        // Besides adding the actors, this asks the Chartboost SDK for an interstitial at location
        // "Default", so each call has that side effect too.
        Chartboost.showInterstitial("Default");
    }

    public final boolean isTriggered(int i) {
        return ((CoinBurst) this.bursts.get(i)).isDone();
    }
}
