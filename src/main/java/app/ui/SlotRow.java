/*
 * Group that lays out a level's goals inside a frame-sized box. Kind 0 shows the target score,
 * kind 1 one progress slot for the block goal, and kind 2 up to three slots for the block goal and
 * the picked types. Slots and their goal indices are kept in two parallel lists, so findSlot and
 * advance can map a goal index to its StageProgressActor. allDone and getLoneTarget read the
 * slots' progress. The frame image is added hidden and shown only by reveal.
 */
package app.ui;

import com.game.data.Assets;
import com.game.data.LevelData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;

/** Row of objective slots shown on the level result screen. */
public final class SlotRow extends Group {
  /**
   * Parallel with slotValues: the slot at position i tracks the goal index stored at position i.
   */
  public ArrayList slots;
  private ArrayList slotValues;
  private LevelData levelData;
  private Image overlay = new Image(Assets.getInstance().frameS1);

  public SlotRow(LevelData levelInput) {
    // Added first so it draws beneath the other children; its size also sets this group's bounds.
    addActor(overlay);
    overlay.setVisible(false);

    setBounds(getX(), getY(), overlay.getWidth(), overlay.getHeight());
    setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);

    levelData = levelInput;

    // A kind-0 level with a block goal is changed to kind 1 on the LevelData itself, so other
    // holders of that object also see kind 1.
    boolean isTargetOnlyLevel =
        (levelData.kind == 0) && levelData.blockCount > 0;
    if (isTargetOnlyLevel) {
      levelData.kind = 1;
    }

    // create slots
    slots = new ArrayList();
    slotValues = new ArrayList();

    switch (levelData.kind) {
      // Any kind other than 1 and 2 shows the target score under the target image.
      default:
        Image objectiveTitle = new Image(Assets.getInstance().target);
        Image objectiveSubtitle = new Image(Assets.getInstance().frameS2);

        objectiveTitle.setPosition(
            (getWidth() - objectiveTitle.getWidth()) / 2, getHeight() * 0.6F);

        objectiveSubtitle.setPosition(
            (objectiveTitle.getWidth() - objectiveSubtitle.getWidth()) / 2 + objectiveTitle.getX(),
            objectiveTitle.getY() - objectiveSubtitle.getHeight() - 10);

        BitmapTextActor objectiveTextActor = new BitmapTextActor("font/f_pause.fnt");
        objectiveTextActor.setPosition(
            objectiveSubtitle.getX() + objectiveSubtitle.getWidth() / 2,
            objectiveSubtitle.getY()
                + (objectiveTextActor.getHeight() + objectiveSubtitle.getHeight()) * 0.6F);
        objectiveTextActor.setNumber(levelData.targetScore);

        addActor(objectiveTitle);
        addActor(objectiveSubtitle);
        addActor(objectiveTextActor);
        break;
      case 1:
        // One slot for goal index 0, placed at (width - 74) / 2, e.g. 163 for a 400-px row.
        addSlot(0, (getWidth() - 74.0F) / 2.0F, levelData.blockCount);
        break;
      case 2:
        layoutSlots();
        break;
    }
  }

  /**
   * The slot's vertical place is 80% of the leftover height.
   */
  private void addSlot(int index, float xPosition, int maxValue) {
    StageProgressActor slotActor = new StageProgressActor(index);
    slotActor.setMax(maxValue);

    slotActor.setPosition(xPosition, (getHeight() - slotActor.getHeight()) * 0.8F);

    slots.add(slotActor);
    addActor(slotActor);
    slotValues.add(index);
  }

  private void layoutSlots() {
    // A block goal adds one slot before the picks. At most 3 slots are made, so extra picks are
    // dropped. At least one goal is needed, because a slotCount of 0 makes the integer division
    // below throw ArithmeticException.
    int slotCount = (levelData.blockCount > 0 ? 1 : 0) + levelData.picks.length;

    if (slotCount > 3) {
      slotCount = 3;
    }

    // The cast applies to (width - 30) before the integer division, e.g. a 400-px row with 3 slots
    // gives 370 / 3 = 123.
    int slotWidth = (int) (getWidth() - 30.0F) / slotCount;

    int slotIndex = 0;
    for (int i = 0; i < slotCount; i++) {
      // Slot i starts at slotWidth * i plus (slotWidth - 44) / 2; with a slotWidth of 123 that
      // gives 39, 162 and 285.
      int slotX = slotWidth * i + (slotWidth - 74 + 30) / 2;

      // the main goal slot comes first
      if (i == 0 && levelData.blockCount > 0) {
        addSlot(0, slotX, levelData.blockCount);
      } else {
        // slotIndex runs separately from i because the block goal, when present, takes slot 0
        // without using a pick.
        addSlot(levelData.picks[slotIndex], slotX, levelData.targets[slotIndex]);
        slotIndex++;
      }
    }
  }

  public final StageProgressActor getFirstSlot(int index) {
    return (StageProgressActor) slots.get(0);
  }

  /**
   * Kinds 1 and 2 are done when every slot is full; any other kind compares score with
   * targetScore.
   */
  public final boolean allDone() {
    switch (levelData.kind) {
      default:
        return levelData.score >= levelData.targetScore;
      case 1:
      case 2:
        for (Iterator iterator = slots.iterator(); iterator.hasNext(); ) {
          StageProgressActor slot = (StageProgressActor) iterator.next();
          if (!slot.isFull()) {
            return false;
          }
        }

        return true;
    }
  }

  /**
   * Returns the goal index of the single unfinished slot other than goal 0, or -1 when there is
   * none or more than one. For example, slots 0, 3 and 5 with only 3 full give 5.
   */
  public final int getLoneTarget() {
    int singleTarget = -1;
    int nonEmptySlotCount = 0;

    for (int i = 0; i < slots.size(); i++) {
      if (((StageProgressActor) slots.get(i)).index != 0
          && !((StageProgressActor) slots.get(i)).isFull()) {
        singleTarget = ((StageProgressActor) slots.get(i)).index;
        ++nonEmptySlotCount;
        if (nonEmptySlotCount >= 2) {
          return -1;
        }
      }
    }
    return singleTarget;
  }

  /**
   * Adds one to the slot for goalIndex on kind 1 and 2 levels; unknown goals and other kinds are
   * ignored.
   */
  public final void advance(int goalIndex) {
    StageProgressActor slot;

    switch (levelData.kind) {
      default:
        break;
      case 1:
      case 2:
        slot = findSlot(goalIndex);
        if (slot != null) {
          slot.setCurrent(slot.getCurrent() + 1);
        }
        break;
    }


  }

  public final StageProgressActor findSlot(int goalIndex) {
    // indexOf boxes goalIndex and compares by value, returning the first slot when a goal index
    // repeats.
    int slotIndex = slotValues.indexOf(goalIndex);
    return slotIndex == -1
        ? null
        : (StageProgressActor) slots.get(slotIndex);
  }

  public final void reveal() {
    overlay.setVisible(true);
  }
}
