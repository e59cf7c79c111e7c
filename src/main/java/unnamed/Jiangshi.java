/*
 * A zombie built on Actor. Its sheet is loaded from the type, and tick drives it. While ALIVE,
 * tick moves it left every interval ticks, or attacks its target plant every delay ticks, and
 * eases posY toward groundY. After DEATH it counts down and then clears ready. drawBody picks
 * walk, attack or blinking death frames from the frame tables. Camera offsets convert world
 * coordinates to screen coordinates for drawing and hit boxes. The state starts at 0, and tick's
 * switch acts only once a caller has set ALIVE or damage has set DEATH.
 */
package unnamed;

import com.valroto.jiang.Camera;
import com.valroto.jiang.WaveManager;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 僵尸精灵
 */
public final class Jiangshi extends Actor {
    //精灵行走     
    private static final int ALIVE = 1;
    //精灵死亡       
    private static final int DEATH = 3;

    private int state = 0;
    //减速计时
    private int slowTimer = 0;
    //精灵目标
    private PlantSprite target = null;
    /**
     * Advanced on each tick and draw and wrapped after 100. Frame tables are indexed by frameIndex
     * modulo their length.
     */
    private int frameIndex = 0;
    //目标Y坐标
    private int groundY = 0;
    //死亡定时器
    private int deathTimer = 0;
    //攻击定时器
    private int attackTimer = 0;
    private int moveTimer = 0;

    

    /**
     * The sheet path comes from the type. Frame width is image width / zombieFrameCounts[type], so
     * that table needs an entry for every type used.
     */
    public Jiangshi(String config) {
		super(config, false);
		
		this.setIcon(GameUtil.loadImage(new StringBuffer().append("/jiangshi/").append(this.getType()).append(".png").toString()));
		// For example, a 300-pixel-wide sheet with 6 frames gives a drawWidth of 50 and a hit box
		// 25 wide.
		this.drawWidth = (this.getIcon().getWidth() / this.zombieFrameCounts[this.getType()]);
		this.drawHeight = this.getIcon().getHeight();
		this.bounds[2] = (this.drawWidth / 2);
		this.bounds[3] = (this.drawHeight / 2);
		if (this.getType() != 11)
			return;
		this.bounds[2] = (this.drawWidth / 2);
		// Type 11 keeps the half-width box but uses a fixed height of 30.
		this.bounds[3] = 30;
	}
  
    private void drawFrame(Graphics g, int x, int y, boolean unused) {
    // The walk table gives the column for each step. Anchor 33 is Graphics.BOTTOM |
    // Graphics.HCENTER, so (x, y) is the point at the bottom center of the sprite.
    int i = this.frameIndex % this.zombieWalkFrames[this.getType()].length;
    GameUtil.drawRegion(g, this.getIcon(), this.drawWidth * 
                            this.zombieWalkFrames[this.getType()][i], 0, this.drawWidth, this.drawHeight, 
                            0, x, y, 33);
    }

    public final void drawHighlight(Graphics g, int x, int y) {
        GameUtil.drawImage(g, GameUtil.loadImage("/tjjs1.png"), 10, 190, 0);
        GameUtil.drawImage(g, GameUtil.loadImage("/tjjs0.png"), 15, 200, 0);
        // Showcase view: the showcase frames at a fixed spot (48, 270). It advances frameIndex itself
        // and needs showDialog to have run, because dialog is static and null until then.
        int i = frameIndex % zombieShowcaseFrames[getType()].length;
        GameUtil.drawRegion(g, getIcon(), drawWidth * zombieShowcaseFrames[getType()][i], 0, drawWidth, drawHeight,
                            0, 48, 270, 33);
        if (++frameIndex > 100) frameIndex = 0;

        g.setColor(16711680);
        g.drawString(getLabel(), 102 + 5, 215, Graphics.BOTTOM | Graphics.LEFT);
        dialog.setPosition(102 + 5, 215);
        dialog.paint(g);
    }

    public final void drawBody(Graphics g) {
        if (state == DEATH) {
            // Blinks while dying: drawn for deathTimer 0 to 1, hidden for 2 to 3, drawn for 4 to
            // 5, and so on.
            if ((deathTimer / 2 % 2) == 0)
                drawFrame(g, getScreenX(), getScreenY(), false);
            return;
        }
        
        if (target != null) {
            // Targets of type 12, 14 or 9 keep the walking frames; any other target switches to
            // its attack frames.
            if ((target.getType() != 12) && (target.getType() != 14) && (target.getType() != 9)) {
                int i = frameIndex % zombieAttackFrames[getType()].length;
                GameUtil.drawRegion(g, getIcon(), drawWidth * zombieAttackFrames[getType()][i], 0, drawWidth, drawHeight,
                                        0, getScreenX(), getScreenY(), 33);
            } else {
                drawFrame(g, getScreenX(), getScreenY(), false);
            }
        } else {
            drawFrame(g, getScreenX(), getScreenY(), false);
        }

        // While WaveManager.pauseTicks is positive, an overlay is drawn over every zombie.
        if (WaveManager.pauseTicks > 0) {
            Image img = GameUtil.loadImage("/zidai/hbg.png");
            GameUtil.drawImage(g, img, getScreenX(), getScreenY(), 33);
        }
    }

    public final void drawSpawn(Graphics g, int x, int y) {
        frameIndex = 0;
        // Starts from the first walk frame at the given x, with y fixed at 300.
        drawFrame(g, x, 300, false);
    }

    public final void tick() {
        super.tick();
        // Frames advance on every tick in every state, so the animation keeps running while the
        // zombie stands still or attacks.
        if (++frameIndex > 100)
            frameIndex = 0;
        if (slowTimer > 0)
            slowTimer--;
        int hit = 0;

        switch (state) {
            case ALIVE:
                if (target != null) {
                    if ((target.getType() == 12) || (target.getType() == 14)) {
                        // Facing a type 12 or 14 target, the zombie keeps walking at half rate.
                        // With interval 10 it steps every 21 ticks, compared with every 11 ticks
                        // when it has no target.
                        if (moveTimer++ >= getInterval() << 1) {
                            moveTimer = 0;
                            posX -= getStep();
                        }
                    } else {
                        // Because of the post-increment, it attacks every delay + 1 ticks.
                        if (attackTimer++ >= getDelay()) {
                            attackTimer = 0;
                            if ((target.getType() != 12) && (target.getType() != 14)) {
                                // hit is -1 when the target is killed, 1 when damaged, 0 when
                                // nothing happens; only -1 drops the target.
                                if (target.getHealth() <= 0) {
                                    hit = 0;
                                } else {
                                    target.setHealth(target.getHealth() - getPower());
                                    if (target.getHealth() <= 0) {
                                        target.setState(2);
                                        hit = -1;
                                    } else {
                                        hit = 1;
                                    }
                                }
                            } else {
                                hit = 0;
                            }
                            if (hit == -1)
                                target = null;
                        }
                    }
                } else if (moveTimer++ >= getInterval()) {
                    moveTimer = 0;
                    posX -= getStep();
                }
                // Moves vertically toward groundY by step and clamps at the target. For example,
                // posY 100, groundY 90 and step 4 give 96, then 92, then 90.
                if (groundY < posY) {
                    posY -= getStep();
                    if (posY < groundY) posY = groundY;
                        return;
                    
                } else if (groundY > posY) {
                    posY += getStep();
                    if (posY > groundY) posY = groundY;
                    return;
                }

                break;
            case DEATH:
                
                // Once deathTimer passes 10, which is 11 ticks in DEATH, the zombie clears ready.
                if (++deathTimer > 10){
                    clearReady(false);}
                break;
        }
    }

    public final int getInterval() {

        // While slowTimer is positive the move interval is doubled, except for type 4.
        if ((slowTimer > 0) && (getType() != 4)) {
            return super.getInterval() << 1;
        }
        return super.getInterval();

    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getScreenX() {
        // Converts world coordinates to screen coordinates by subtracting the camera offset.
        return this.posX - Camera.offsetX;
    }

    public final void setGroundY(int y) {
        this.groundY = y;
    }

    public final int getScreenY() {
        return posY - Camera.offsetY;
    }

    public final int getGroundScreenY() {
        return groundY - Camera.offsetY;
    }

    public final void setPosY(int y) {
        this.posY = y;
        // Setting both values means there is no vertical easing after this call.
        this.groundY = y;
    }

    public final void setTarget(PlantSprite plant) {
        // A null plant clears the target. A plant of type 21, or one in state 2 (the state tick
        // sets on a kill), is refused, and the target is cleared.
        if ((plant == null) || ((plant.getType() != 21) && (plant.state != 2))) {
            this.target = plant;
            return;
        }
        this.target = null;
    }

    public final void takeHit(Tower tower) {
        // Type 8 towers deal half their damage unless this zombie is type 5.
        if ((tower.getType() == 8) && (getType() != 5)) {
            takeDamage(tower.getDamage() / 2);
        } else {
            takeDamage(tower.getDamage());
        }
        // Type 2 towers set slowTimer to 100, doubling the move interval for 100 ticks.
        if (tower.getType() == 2){
            slowTimer = 100;
        }
    }

    public final void takeDamage(int damage) {
        setHealth(getHealth() - damage);
        if (getHealth() <= 0) {
            // Further damage leaves the state at DEATH. From then on getBounds returns null, and
            // tick only runs the death countdown.
            state = DEATH;
        }
    }

    public final int[] getBounds() {
        if (state != DEATH) {
            // The box is centered on the screen x, bounds[2] wide. It runs from bounds[3] + 5
            // pixels above the bottom point of the sprite down to 5 pixels above it.
            bounds[0] = (getScreenX() - bounds[2] / 2);
            bounds[1] = (getScreenY() - bounds[3] - 5);
            return super.getBounds();
        }
        return null;
    }
}
