/*
 * Models one projectile or short-lived attack area: the constructor turns a screen position into
 * camera-offset world coordinates and picks an image and hit box size by numeric type, update
 * moves it and applies hits to a Vector of Jiangshi zombies, and draw renders it at its screen
 * position. Shot types 1, 2, 3 and 11 fly right and stop on the first zombie whose bounds contain
 * their point. The other types sweep an area, act for a fixed number of updates, or hand a zombie
 * to a PlantSprite listener. isSpent tells the caller when the object has passed the right bound
 * or been deactivated.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.jiang.Camera;
import com.valroto.jiang.GameScreen2;

public final class Tower
{

    private boolean active;
    /**
     * Vertical goal for type 1 shots; update compares it directly with y, which has Camera.offsetY
     * added in.
     */
    private int targetY;
    private PlantSprite listener;
    /**
     * Indexed by type. update reads only column 0, the pixels moved per update, e.g. 7 for shots
     * and 20 for type 4. Rows 7 to 10 are empty arrays; those types return from update before
     * stats is read.
     */
    private static int stats[][] = {
        {
            7, -10
        }, {
            7, -10
        }, {
            7, 20
        }, {
            7, -100
        }, {
            20, -10
        }, {
            500, -10
        }, {
            500, -10
        }, new int[0], new int[0], new int[0], new int[0], {
            7, -100
        }
    };
    private int type;
    private Image image;
    private int damage;
    private boolean burning;
    private int row;
    private int x;
    private int y;
    /**
     * Animation and timing counter: draw advances it for type 4, and update advances it for types
     * 6 and 7.
     */
    private int frame;
    /**
     * Reused {left, top, width, height} array. Width and height are set once in the constructor by
     * type and stay 0 for types 1, 2, 3 and 5, while left and top are rewritten on each getHitBox
     * call.
     */
    private int hitBox[];

    public Tower(int type, int x, int y, int damage, int row)
    {
        active = true;
        hitBox = new int[4];
        this.damage = damage;
        this.type = type;
        // Stored in world coordinates by adding the camera offset, so getX and getY yield the
        // current screen position after the camera moves.
        this.x = x + Camera.offsetX;
        this.y = y + Camera.offsetY;
        targetY = y;
        this.row = row;
        switch(type)
        {
        case 1:
            image = GameUtil.loadImage("/zidai/wandou.png");
            break;

        case 2:
            image = GameUtil.loadImage("/zidai/hanbing.png");
            break;

        case 3:
            image = GameUtil.loadImage("/zidai/penggu.png");
            break;

        case 11:
            image = GameUtil.loadImage("/zidai/penggu1.png");
            hitBox[2] = image.getWidth() / 2;
            hitBox[3] = image.getHeight();
            break;

        case 4:
            image = GameUtil.loadImage("/zhiwu/20.png");
            hitBox[2] = image.getWidth() / 3;
            hitBox[3] = image.getHeight() / 2;
            break;

        case 6:
            image = GameUtil.loadImage("/zidai/huimei.png");
            // Twice a single cell of the sheet, e.g. a 240x60 image gives 40 doubled to 80 wide
            // and 30 doubled to 60 high.
            hitBox[2] = (image.getWidth() / 6) << 1;
            hitBox[3] = (image.getHeight() / 2) << 1;
            break;

        case 7:
            image = GameUtil.loadImage("/zidai/shao.png");
            hitBox[2] = image.getWidth() / 2 - 10;
            hitBox[3] = image.getHeight() / 2;
            break;

        case 8:
            image = GameUtil.loadImage("/zidai/shao.png");
            hitBox[2] = image.getWidth() / 2;
            hitBox[3] = image.getHeight();
            break;

        // No image is loaded for types 9 and 10; they act only through this fixed-size hit box and
        // draw shows nothing for them.
        case 9:
            hitBox[2] = 50;
            hitBox[3] = 24;
            break;

        case 10:
            hitBox[2] = 66;
            hitBox[3] = 24;
            break;

        case 5:
        default:
            break;
        }
    }

    public final void draw(Graphics g)
    {
        switch(type)
        {
        case 1:
        case 2:
        case 3:
        case 11:
            // The flame ends at the shot's point, so it sits behind the shot.
            if(burning)
                GameUtil.drawImage(g, GameUtil.loadImage("/zidai/fire.png"), getX(), getY(), Graphics.RIGHT | Graphics.VCENTER);
            GameUtil.drawImage(g, image, getX(), getY(), Graphics.HCENTER | Graphics.VCENTER);
            break;

        case 4:
        {
            int w = image.getWidth() / 3;
            int h = image.getHeight();
            // Steps through the three cells of the sheet, one per draw call; anchor 33 is HCENTER
            // | BOTTOM. frame is reset past 1000 to keep it small.
            GameUtil.drawRegion(g, image, (frame++ % 3) * w, 0, w, h, 0, getX(), getY(), 33);
            if(frame > 1000)
                frame = 0;
            break;
        }

        case 6:
            // Shown only while frame is below 5; update raises frame by two per call.
            if(frame < 5)
            {
                int w = image.getWidth() / 4;
                int h = image.getHeight();
                GameUtil.drawRegion(g, image, (frame % 4) * w, 0, w, h, 0, getX(), getY(), 33);
            }
            break;

        case 7:
            if(frame < 12)
            {
                int w = image.getWidth() / 4;
                int h = image.getHeight();
                // frame / 3 holds each of the four cells for three updates, e.g. frames 3 to 5
                // show cell 1.
                GameUtil.drawRegion(g, image, (frame / 3 % 4) * w, 0, w, h, 0, getX(), getY(), 33);
            }
            break;

        case 5:
        case 8:
        case 9:
        case 10:
        default:
            break;
        }
    }

    public final void update(Vector zombies)
    {
        switch(type)
        {
        case 1:
            // Type 1 first steps y toward targetY by 7 pixels, clamped so it never overshoots,
            // then falls through to the shared forward motion below.
            if(targetY < y)
            {
                y -= stats[type][0];
                if(y < targetY)
                    y = targetY;
            } else
            if(targetY > y)
            {
                y += stats[type][0];
                if(y > targetY)
                    y = targetY;
            }
            break;

        case 2:
        case 3:
        case 11:
            break;

        case 4:
            // Type 4 never stops on a hit: every overlapping zombie takes a hit on each update,
            // and the object ends only through isSpent once it passes the right bound.
            x += stats[type][0];
            for(int i = 0; i < zombies.size(); i++)
            {
                Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
                if(GameUtil.intersects(zombie.getBounds(), getHitBox()))
                    zombie.takeHit(this);
            }
            return;

        case 6:
            // frame rises twice per update, so hits land when frame reaches 3 and 5. Starting at
            // 0, update one ends at 2 with no hit, update two hits at 3, and update three hits at
            // 5 and ends at 6, which deactivates it.
            frame++;
            if(frame > 2)
            {
                for(int i = 0; i < zombies.size(); i++)
                {
                    Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
                    if(GameUtil.intersects(zombie.getBounds(), getHitBox()))
                        zombie.takeHit(this);
                }

            }
            frame++;
            if(frame > 5)
                active = false;
            return;

        case 7:
            // Hits only on the update where frame is 5, the sixth call, and deactivates after the
            // eleventh call, when frame reaches 11.
            if(frame == 5)
            {
                for(int i = 0; i < zombies.size(); i++)
                {
                    Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
                    if(GameUtil.intersects(zombie.getBounds(), getHitBox()))
                        zombie.takeHit(this);
                }

            }
            frame++;
            if(frame > 10)
                active = false;
            return;

        case 8:
            // Type 8 lasts one update: all overlapping zombies are hit, then it is deactivated
            // whatever the result.
            for(int i = 0; i < zombies.size(); i++)
            {
                Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
                if(GameUtil.intersects(zombie.getBounds(), getHitBox()))
                {
                    active = false;
                    zombie.takeHit(this);
                }
            }

            active = false;
            return;

        case 9:
            // Only the first overlapping zombie goes to the listener, and the object stays active,
            // so the listener is called again on later updates while the overlap lasts. With no
            // listener or no overlap it deactivates.
            for(int i = 0; i < zombies.size(); i++)
            {
                Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
                if(GameUtil.intersects(zombie.getBounds(), getHitBox()))
                {
                    if(listener != null)
                    {
                        listener.startBeingEaten(zombie);
                        return;
                    }
                    active = false;
                    return;
                }
            }

            active = false;
            return;

        case 10:
            // Same rule as type 9, but the zombie is passed to grab.
            for(int i = 0; i < zombies.size(); i++)
            {
                Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
                if(GameUtil.intersects(zombie.getBounds(), getHitBox()))
                {
                    if(listener != null)
                    {
                        listener.grab(zombie);
                        return;
                    }
                    active = false;
                    return;
                }
            }

            active = false;
            return;

        default:
            return;
        }
        // Shots fly forward and hit the first zombie containing their point
        x += stats[type][0];
        // size is read once before the loop; a zombie appended below is not scanned, because the
        // method returns right after.
        int size = zombies.size();
        for(int i = 0; i < size; i++)
        {
            Jiangshi zombie = (Jiangshi)zombies.elementAt(i);
            if(GameUtil.contains(zombie.getBounds(), getX(), getY()))
            {
                // The shot is spent on its first hit, so one shot damages at most one zombie.
                active = false;
                zombie.takeHit(this);
                // Hitting a type 7 zombie not in state 3 adds a zombie built from the source of
                // GameScreen2.zombies[8]. It is placed a random 30 to 50 pixels left of the hit
                // zombie's screen position, converted back to world coordinates, and set to state
                // 1.
                if(zombie.getType() == 7 && zombie.getState() != 3)
                {
                    Jiangshi spawned = new Jiangshi(GameScreen2.zombies[8].getSource());
                    int spawnX = zombie.getScreenX() - GameUtil.randomInt(30, 50);
                    spawned.setPosX(spawnX + Camera.offsetX);
                    spawned.setPosY(zombie.getScreenY() + Camera.offsetY);
                    spawned.setState(1);
                    zombies.addElement(spawned);
                }
                return;
            }
        }
    }

    public final int[] getHitBox()
    {
        // Type 9's box starts at the point and extends right, while every other type is centred on
        // it. Both are centred vertically, e.g. a point at (100, 40) with a 50x24 box gives top
        // 28.
        if(type == 9)
        {
            hitBox[0] = getX();
            hitBox[1] = getY() - hitBox[3] / 2;
        } else
        {
            hitBox[0] = getX() - hitBox[2] / 2;
            hitBox[1] = getY() - hitBox[3] / 2;
        }
        return hitBox;
    }

    // True once the shot has passed the right bound or is spent
    public final boolean isSpent()
    {
        // Comparing world x with rightBound(10) plus offsetX is the same as comparing screen x
        // with rightBound(10).
        return x >= Camera.rightBound(10) + Camera.offsetX || !active;
    }

    public final int getType()
    {
        return type;
    }

    public final int getX()
    {
        return x - Camera.offsetX;
    }

    public final int getY()
    {
        return y - Camera.offsetY;
    }

    public final int getDamage()
    {
        // Burning doubles the damage, e.g. 40 becomes 80.
        if(burning)
            return damage << 1;
        else
            return damage;
    }

    public final void setBurning(boolean flag)
    {
        burning = flag;
    }

    public final int getRow()
    {
        return row;
    }

    /**
     * Only type 1 reads targetY.
     */
    public final void setTargetY(int i)
    {
        targetY = i;
    }

    /**
     * Read only by types 9 and 10; if it is null, those types deactivate on their first overlap.
     */
    public final void setListener(PlantSprite plantsprite)
    {
        listener = plantsprite;
    }
}
