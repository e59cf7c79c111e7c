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
    private int boostTimer = 0;
    //精灵目标
    private PlantSprite target = null;
    private int frameIndex = 0;
    //目标Y坐标
    private int groundY = 0;
    //死亡定时器
    private int deathTimer = 0;
    //攻击定时器
    private int attackTimer = 0;
    private int moveTimer = 0;

    

    /**
     * The sheet path comes from the type. Frame width is image width / lengthsE[type], so lengthsE
     * needs an entry for every type used.
     */
    public Jiangshi(String paramString) {
		super(paramString, false);
		
		this.setIcon(GameUtil.loadImage(new StringBuffer().append("/jiangshi/").append(this.getType()).append(".png").toString()));
		this.drawWidth = (this.getIcon().getWidth() / this.lengthsE[this.getType()]);
		this.drawHeight = this.getIcon().getHeight();
		// The hit box is half the frame size; a 60x80 frame gives 30x40. Type 11 keeps the half
		// width but a fixed height of 30.
		this.bounds[2] = (this.drawWidth / 2);
		this.bounds[3] = (this.drawHeight / 2);
		if (this.getType() != 11)
			return;
		this.bounds[2] = (this.drawWidth / 2);
		this.bounds[3] = 30;
	}
  
    private void drawFrame(Graphics g, int x, int y, boolean paramBoolean) {
    // frameIndex wraps above 100 and is taken modulo the table row length, so each type's frame
    // list cycles on its own.
    int i = this.frameIndex % this.tableG[this.getType()].length;
    GameUtil.drawRegion(g, this.getIcon(), this.drawWidth * 
                            this.tableG[this.getType()][i], 0, this.drawWidth, this.drawHeight, 
                            0, x, y, 33);
    }

    public final void drawHighlight(Graphics g, int x, int y) {
        GameUtil.drawImage(g, GameUtil.loadImage("/tjjs1.png"), 10, 190, 0);
        GameUtil.drawImage(g, GameUtil.loadImage("/tjjs0.png"), 15, 200, 0);
        int i = 270;
        int j = 48;
        Graphics localGraphics = g;
        Jiangshi self = this;

        // Showcase view: tableF frames at a fixed spot (48, 270). It advances frameIndex itself
        // and needs showDialog to have run, because dialog is static and null until then.
        int i1 = self.frameIndex % self.tableF[self.getType()].length;
        GameUtil.drawRegion(localGraphics, self.getIcon(), self.drawWidth * 
                            self.tableF[self.getType()][i1], 0, self.drawWidth, self.drawHeight, 
                            0, j, i, 33);
        if (++self.frameIndex > 100) self.frameIndex = 0;

        g.setColor(16711680);
        g.drawString(getLabel(), 102 + 5, 215, 32 | 4);
        dialog.setPosition(102 + 5, 215);
        dialog.paint(g);
    }

    public final void drawBody(Graphics g) {
        if (state == DEATH) {
            // The dying body blinks: deathTimer / 2 % 2 == 0 shows it on timer values 0-1, 4-5 and
            // 8-9.
            if ((deathTimer / 2 % 2) == 0)
                drawFrame(g, getScreenX(), getScreenY(), false);
            return;
        }
        
        if (target != null) {
            // Targets of type 12, 14 or 9 keep the walking frames; any other target switches to
            // tableH frames.
            if ((target.getType() != 12) && (target.getType() != 14) && (target.getType() != 9)) {
                int k = getScreenX();
                int m = getScreenY();
                int i1 = 0;
                int i = m;
                int j = k;
                int l = i1;
                Graphics localGraphics = g;
                Jiangshi localJiangshi = this;
                int i5 = localJiangshi.frameIndex % localJiangshi.tableH[localJiangshi.getType()].length;
                GameUtil.drawRegion(localGraphics, localJiangshi.getIcon(), localJiangshi.drawWidth * 
                                        localJiangshi.tableH[localJiangshi.getType()][i5], l, localJiangshi.drawWidth, localJiangshi.drawHeight, 
                                        0, j, i, 33);
            } else {
                drawFrame(g, getScreenX(), getScreenY(), false);
            }
        } else {
            drawFrame(g, getScreenX(), getScreenY(), false);
        }

        // While pauseTicks is positive, an overlay is drawn over every zombie.
        if (WaveManager.pauseTicks > 0) {
            Image img = GameUtil.loadImage("/zidai/hbg.png");
            int i6 = getScreenX();
            int i2 = getScreenY();
            int i3 = 33;
            int i4 = i2;
            int i5 = i6;
            int i7 = i3;
            GameUtil.drawImage(g, img, i5, i4, i7);
        }
    }

    public final void drawSpawn(Graphics g, int x, int y) {
        frameIndex = 0;
        drawFrame(g, x, 300, false);
    }

    public final void tick() {
        super.tick();
        if (++frameIndex > 100)
            frameIndex = 0;
        if (boostTimer > 0)
            boostTimer--;
        PlantSprite localPlantSprite = null;
        int i = 0;
        int j = 0;

        switch (state) {
            case ALIVE:
                if (target != null) {
                    // Against type 12 or 14 it keeps walking instead of attacking, at half rate
                    // because the interval is doubled.
                    if ((target.getType() == 12) || (target.getType() == 14)) {
                        if (moveTimer++ >= getInterval() << 1) {
                            moveTimer = 0;
                            posX -= getStep();
                        }
                    } else {
                        // Post-increment compares before counting up, so with delay 3 a hit lands
                        // on every 4th tick.
                        if (attackTimer++ >= getDelay()) {
                            attackTimer = 0;
                            localPlantSprite = target;
                            i = getSpeed();

                            PlantSprite localPlantSprite2 = localPlantSprite;
                            if ((localPlantSprite2.getType() != 12) && (localPlantSprite2.getType() != 14)) {
                                // j is -1 when the target is killed, 1 when damaged, 0 when
                                // nothing happens; only -1 drops the target.
                                if (localPlantSprite2.getHealth() <= 0) {
                                    j = 0;
                                } else {
                                    localPlantSprite2.setHealth(localPlantSprite2.getHealth() - i);
                                    if (localPlantSprite2.getHealth() <= 0) {
                                        localPlantSprite2.setState(2);
                                        j = -1;
                                    } else {
                                        j = 1;
                                    }
                                }
                            } else {
                                j = 0;
                            }
                            if (j == -1)
                                target = null;
                        }
                    }
                } else if (moveTimer++ >= getInterval()) {
                    moveTimer = 0;
                    posX -= getStep();
                }
                // Moves Y toward groundY by one step per tick and clamps so it never overshoots.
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
                
                // On the 11th dying tick readiness is cleared.
                if (++deathTimer > 10){
                    clearReady(false);}
                break;
        }
    }

    public final int getInterval() {

        // While boostTimer is positive the move interval is doubled, except for type 4.
        if ((boostTimer > 0) && (getType() != 4)) {
            return super.getInterval() << 1;
        }
        return super.getInterval();

    }

    public final int getState() {
        return state;
    }

    public final void setState(int ii) {
        state = ii;
    }

    public final int getScreenX() {
        return this.posX - Camera.offsetX;
    }

    public final void setGroundY(int paramInt) {
        this.groundY = paramInt;
    }

    public final int getScreenY() {
        return posY - Camera.offsetY;
    }

    public final int getGroundScreenY() {
        return groundY - Camera.offsetY;
    }

    /**
     * Setting Y also sets groundY, so no vertical walking follows; setGroundY alone makes the
     * zombie walk toward it.
     */
    public final void setPosY(int paramInt) {
        this.posY = paramInt;
        int i = paramInt;
        Jiangshi self = this;
        self.groundY = i;
    }

    public final void setTarget(PlantSprite paramPlantSprite) {
        // Rejects a plant of type 21 or in state 2; null clears the target.
        if ((paramPlantSprite == null) || ((paramPlantSprite.getType() != 21) && (paramPlantSprite.state != 2))) {
            this.target = paramPlantSprite;
            return;
        }
        this.target = null;
    }

    public final void takeHit(Tower tower) {
        // The tower's range value is used as damage; type 8 towers deal half unless this zombie is
        // type 5.
        if ((tower.getType() == 8) && (getType() != 5)) {
            takeDamage(tower.getRange() / 2);
        } else {
            takeDamage(tower.getRange());
        }
        // Type 2 towers set boostTimer to 100, doubling the move interval for 100 ticks.
        if (tower.getType() == 2){
            int i = 100;
            Jiangshi self = this;
            self.boostTimer = 100;
             
        }
    }

    public final void takeDamage(int paramInt) {
        setHealth(getHealth() - paramInt);
        if (getHealth() <= 0) {
            int i = 3;
            Jiangshi self = this;
            self.state = i;
           
        }
    }

    public final int[] getBounds() {
        // Dead zombies return null, so callers must check before hit tests. The box is centred on
        // x and sits 5 pixels above the anchor.
        if (state != 3) {
            bounds[0] = (getScreenX() - bounds[2] / 2);
            bounds[1] = (getScreenY() - bounds[3] - 5);
            return super.getBounds();
        }
        return null;
    }
}
