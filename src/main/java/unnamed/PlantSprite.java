/*
 * Draws and updates one plant on the board grid as an Actor whose image is a horizontal strip of
 * equal-width frames, with most behaviour branching on getType(). update advances the frame
 * counter and runs per-type timers, calling stage.spawnEffects when a tick count passes
 * getDelay(). paint chooses idle or action frames from LookupTables according to state. setState
 * resets frame, so each state change restarts its animation. wake and sleep move between states 0
 * and 1, state 2 blinks until update removes the plant, and grid row and col become screen
 * positions through Camera.
 */
package unnamed;

import com.valroto.jiang.Camera;
import com.valroto.jiang.StageScreen;

import javax.microedition.lcdui.Graphics;

public final class PlantSprite extends Actor
{
    /**
     * 0 shows idle frames and 1 shows action frames, which also lets the shooting types fire; 2
     * blinks the idle frames on even frames until update clears the plant once frame passes 10.
     */
    public int state = 0;
    /**
     * Animation counter raised by update, drawAt and drawHighlight and wrapped to 0 after 100;
     * every frame table is indexed by it modulo the table's length.
     */
    private int frame = 0;
    /**
     * Types 0 and 13 set it to 10 on each spawn and count it down to move the sun image; type 21
     * counts it up as a lifetime instead.
     */
    private int sunTimer = 0;
    /**
     * Counts updates toward getDelay(); a timer fires on the update that takes it past the delay,
     * so once every getDelay() + 1 updates.
     */
    private int tick = 0;
    private int row = 0;
    private int col = 0;
    /**
     * Amount type 8 still has to eat, taken from the victim's health; while it is above 0, every
     * other type 8 behaviour in update is skipped.
     */
    private int eatTimer = 0;
    /**
     * Set to 2 when a shooting type fires and lowered by each paint, so the next two paints show
     * action frames.
     */
    private int shotTimer = 0;
    /**
     * Horizontal lunge offset for type 10, moved halfway toward targetOffsetX on each update after
     * grab and added to the drawn x.
     */
    private int biteOffsetX = 0;
    private int targetOffsetX = 0;
    /**
     * Vertical lift for type 10 during the lunge, added to the drawn y.
     */
    private int biteOffsetY = 0;
    /**
     * Set once by grab; later grabs are ignored, and sleep leaves state 1 in place so the lunge
     * can finish.
     */
    private boolean engaged = false;

    public PlantSprite(String name) {
        super(name, true);
        // The strip path is built from the numeric type.
        setIcon(GameUtil.loadImage("/zhiwu/" + getType() + ".png"));
        // plantFrameCounts holds the strip's frame count; bounds[2] and bounds[3] keep half
        // the frame size for the hit box.
        drawWidth = getIcon().getWidth() / LookupTables.plantFrameCounts[getType()];
        drawHeight = getIcon().getHeight();
        bounds[2] = drawWidth / 2;
        bounds[3] = drawHeight / 2;
        // Starts idle with frame 0.
        setState(0);
    }

    /**
     * Draws the current action frame at a point the caller gives instead of the grid position, and
     * advances frame, so each call steps the animation once.
     */
    public final void drawAt(Graphics graphics, int x, int y, boolean unusedBool) {
        GameUtil.drawRegion(graphics, getIcon(),
                (LookupTables.plantActionFrames[getType()][frame % LookupTables.plantActionFrames[getType()].length]) * drawWidth,
                0, drawWidth, drawHeight, 0, x, y, 33);
        if (++frame > 100) {
            frame = 0;
        }
    }

    public final void paint(Graphics graphics) {
        if (!isReady()) {
            return;
        }
        // Position comes from the grid column and row, not from a stored pixel location.
        int xPos = getScreenX();
        int cameraY = Camera.rowY(row);
        int frameIndex = 0;
        switch (getType()) {
            // Types 0 and 13 always loop their action frames, whatever the state.
            case 0:
            case 13:
                frameIndex = frame % LookupTables.plantActionFrames[getType()].length;
                GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantActionFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                // The sun sits 60 - 5 * sunTimer pixels above the row: 10 pixels when sunTimer is
                // 10 right after a spawn, rising to 55 at 1, then hidden.
                if (sunTimer > 0) {
                    cameraY -= 60;
                    cameraY += sunTimer * 5;
                    GameUtil.drawImage(graphics, GameUtil.loadImage("/sun.png"), xPos, cameraY, 3);
                }
                break;
            default:
                switch (state) {
                    case 0:
                        if ((getType() != 4 && getType() != 5)) {
                            if (getType() == 10) {
                                xPos += biteOffsetX;
                                cameraY += biteOffsetY;
                            }
                            frameIndex = frame % LookupTables.plantIdleFrames[getType()].length;
                            GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantIdleFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                        } else {
                            // the remaining health picks a more damaged sprite column
                            int health = ((getHealth() << 2) - 1) / getMaxHealth();
                            frameIndex = frame % LookupTables.plantIdleFrames[getType()].length;
                            // Worked: at full health (4 * max - 1) / max is 3, giving offset 0; at
                            // 50 of 100 it is 199 / 100 = 1, shifting 4 frame widths; at 1 of 100
                            // it is 0, shifting 6.
                            GameUtil.drawRegion(graphics, getIcon(), (LookupTables.plantIdleFrames[getType()][frameIndex] + 2 * (3 - health)) * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                        }
                        break;
                    case 1:
                        if (getType() == 10) {
                            xPos += biteOffsetX;
                            cameraY += biteOffsetY;
                            frameIndex = frame % LookupTables.plantActionFrames[getType()].length;
                            GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantActionFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                        } else {
                            switch (getType()) {
                                case 1:
                                case 2:
                                case 3:
                                case 6:
                                case 16:
                                case 19:
                                    // Shooting types show action frames only for the paints right
                                    // after firing; the rest of the time state 1 still looks idle.
                                    if (shotTimer != 0) {
                                        frameIndex = frame % LookupTables.plantActionFrames[getType()].length;
                                        GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantActionFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                                        shotTimer--;
                                    } else {
                                        frameIndex = frame % LookupTables.plantIdleFrames[getType()].length;
                                        GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantIdleFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                                    }
                                    break;
                                default:
                                    frameIndex = frame % LookupTables.plantActionFrames[getType()].length;
                                    GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantActionFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                                    break;
                            }
                        }
                        break;
                    case 2:
                        // Type 10 draws nothing in state 2.
                        if (getType() == 10) {
                            break;
                        }
                        // Draws on even frames only, so the sprite blinks.
                        if (frame % 2 == 0) {
                            frameIndex = frame % LookupTables.plantIdleFrames[getType()].length;
                            GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantIdleFrames[getType()][frameIndex] * drawWidth, 0, drawWidth, drawHeight, 0, xPos, cameraY, 33);
                        }
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * Showcase panel: fixed background images, the showcase animation at (190, 270), the label in
     * red and the dialog placed at the label's point. It advances frame the same way drawAt does.
     */
    public final void drawHighlight(Graphics graphics, int unused1, int unused2) {
        GameUtil.drawImage(graphics, GameUtil.loadImage("/tjjs1.png"), 10, 190, 0);
        GameUtil.drawImage(graphics, GameUtil.loadImage("/tjjs0.png"), 142, 200, 0);
        int cameraX = 190;
        int cameraY = 270;
        GameUtil.drawRegion(graphics, getIcon(), LookupTables.plantShowcaseFrames[getType()][frame % LookupTables.plantShowcaseFrames[getType()].length] * drawWidth, 0, drawWidth, drawHeight, 0, cameraX, cameraY, 33);
        if (++frame > 100) {
            frame = 0;
        }
        graphics.setColor(0xff0000);
        graphics.drawString(getLabel(), 15, 215, 36);
        dialog.setPosition(15, 215);
        dialog.paint(graphics);
    }

    /**
     * Draws frame 0 at the given lane and column, jittered vertically by GameUtil.randomInt(0, 2),
     * and adds a flag image for every type except 22.
     */
    public final void drawFlagMarker(Graphics graphics, int lane, int column) {
        int cameraX = Camera.columnX(column) - 8;
        int cameraY = Camera.rowY(lane);
        GameUtil.drawRegion(graphics, getIcon(), 0, 0, drawWidth, drawHeight, 0, cameraX, cameraY + GameUtil.randomInt(0, 2), 33);
        if (getType() != 22) {
            GameUtil.drawImage(graphics, GameUtil.loadImage("/flag.png"), cameraX, cameraY, 36);
        }
    }

    /**
     * Types 11, 15 and 18 return true even before their animation ends; once frame passes the last
     * plantActionFrames entry, effects spawn and the plant is cleared.
     */
    public final boolean checkAttackDone(StageScreen stage) {
        switch (getType()) {
            case 11:
            case 15:
            case 18:
                if (frame > LookupTables.plantActionFrames[getType()].length - 1) {
                    stage.spawnEffects(this);
                    clearReady(false);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts only when this plant is not already eating and the victim is ready and is neither
     * type 11 nor type 5. The eating strip replaces the icon and size, eatTimer takes the victim's
     * health, and the victim is cleared at once. Example: victim health 100 and getPower() 20 give
     * five decrements in update, each getDelay() + 1 updates apart.
     */
    public final void startBeingEaten(Jiangshi victim) {
        if (eatTimer <= 0 && victim.isReady() && victim.getType() != 11 && victim.getType() != 5) {
            setIcon(GameUtil.loadImage("/zhiwu/8-1.png"));
            drawWidth = getIcon().getWidth() / LookupTables.plantFrameCounts[getType()];
            drawHeight = getIcon().getHeight();
            bounds[2] = drawWidth / 2;
            bounds[3] = drawHeight / 2;
            eatTimer = victim.getHealth();
            victim.clearReady(false);
        }
    }

    /**
     * Starts the type 10 lunge. The target is the horizontal distance from this plant to the
     * victim, getPower() damage is dealt once here, and setState(1) resets frame so the lift
     * timing in update begins from 0.
     */
    public final void grab(Jiangshi victim) {
        if (engaged || !victim.isReady()) {
            return;
        }
        setState(1);
        biteOffsetX = 0;
        targetOffsetX = victim.getScreenX() - getScreenX();
        biteOffsetY = 0;
        victim.takeDamage(getPower());
        engaged = true;
    }

    /**
     * Resetting frame restarts the animation even when the state does not change.
     */
    public final void setState(int state) {
        this.state = state;
        frame = 0;
    }

    public final void update(StageScreen stage) {
        // The base tick runs before any type behaviour.
        super.tick();
        if (++frame > 100) {
            frame = 0;
        }
        switch (getType()) {
            case 0:
            case 13:
                // Once it reaches 0 it dips to -1 and is reset, so at rest it moves between 0 and
                // -1; paint ignores any value at or below 0.
                if (sunTimer < 0) {
                    sunTimer = 0;
                } else {
                    sunTimer--;
                }
                // Example: with getDelay() 50 this spawns on every 51st update, and sunTimer 10
                // starts the sun animation.
                if (++tick > getDelay()) {
                    tick = 0;
                    sunTimer = 10;
                    stage.spawnEffects(this);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 6:
            case 12:
            case 14:
            case 16:
            case 19:
                // Shooting types fire only while awake in state 1.
                if (state == 1 && ++tick > getDelay()) {
                    tick = 0;
                    shotTimer = 2;
                    stage.spawnEffects(this);
                }
                break;
            case 8:
                // While eating nothing else runs. eatTimer falls by getPower() every getDelay() +
                // 1 updates, and at 0 the normal strip and size come back.
                if (eatTimer > 0) {
                    if (++tick > getDelay()) {
                        tick = 0;
                        eatTimer -= getPower();
                        if (eatTimer <= 0) {
                            eatTimer = 0;
                            setIcon(GameUtil.loadImage("/zhiwu/" + getType() + ".png"));
                            drawWidth = getIcon().getWidth() / LookupTables.plantFrameCounts[getType()];
                            drawHeight = getIcon().getHeight();
                            bounds[2] = drawWidth / 2;
                            bounds[3] = drawHeight / 2;
                            setState(0);
                        }
                    }
                    break;
                }
                // When not eating, type 8 spawns effects only while in state 1.
                if (state == 1 && ++tick > getDelay()) {
                    tick = 0;
                    stage.spawnEffects(this);
                }
                break;
            case 10:
                if (engaged) {
                    if (targetOffsetX != biteOffsetX) {
                        // Integer halving: with a target of 40 the offset goes 20, 30, 35, 37, 38,
                        // 39 and then stays at 39, since (40 - 39) / 2 is 0.
                        biteOffsetX += (targetOffsetX - biteOffsetX) / 2;
                    }
                    // With frame reset to 0 by grab, updates 1 to 3 lift the sprite 30 pixels and
                    // 4 to 6 bring it back, before removal at the end of its plantActionFrames animation.
                    if (frame < 4) {
                        biteOffsetY -= 10;
                    } else if (frame < 7) {
                        biteOffsetY += 10;
                    } else if (frame >= LookupTables.plantActionFrames[getType()].length) {
                        clearReady(false);
                    }
                } else if (++tick > getDelay()) {
                    tick = 0;
                    stage.spawnEffects(this);
                }
                break;
            case 21:
                // Type 21 is cleared on the 101st update after sunTimer starts at 0.
                if (++sunTimer > 100) {
                    clearReady(false);
                }
                break;
        }
        // State 2 lasts until frame passes 10, about 11 updates after setState(2).
        if (state == 2 && frame > 10) {
            clearReady(false);
        }
    }

    /**
     * Writes x and y into bounds before the base class returns them. x centres bounds[2] on
     * getScreenX(), and y puts the top bounds[3] above the row line, with 10 pixels more for every
     * type except 7.
     */
    public final int[] getBounds() {
        bounds[0] = getScreenX() - bounds[2] / 2;
        if (getType() == 7) {
            bounds[1] = Camera.rowY(row) - bounds[3];
        } else {
            bounds[1] = Camera.rowY(row) - bounds[3] - 10;
        }
        return super.getBounds();
    }

    public final int getScreenX() {
        // drawFlagMarker uses the same 8-pixel left shift.
        return Camera.columnX(col) - 8;
    }

    public final int getScreenY() {
        return Camera.rowY(row);
    }

    public final void setRow(int lane) {
        row = lane;
    }

    public final void setCol(int position) {
        col = position;
    }

    /**
     * Types 4, 5 and 10 never enter state 1 here; other types leave only state 0, so state 2 is
     * not overwritten.
     */
    public final void wake() {
        if (getType() == 4 || getType() == 5 || getType() == 10) {
            return;
        }
        if (state == 0) {
            setState(1);
        }
    }

    /**
     * Types 4 and 5 are left alone. Any other non-zero state, including state 2, goes back to 0,
     * except for an engaged type 10.
     */
    public final void sleep() {
        if (getType() == 4 || getType() == 5) {
            return;
        }
        if (state != 0 && !(getType() == 10 && engaged)) {
            setState(0);
        }
    }

    public final int getRow() {
        return row;
    }

    public final int getCol() {
        return col;
    }
}
