/*
 * Turns a '$'-separated config string into the stats of one game piece, either a plant the player
 * places or a zombie, and then tracks its cooldown and draws its card. The player flag decides
 * which fields are kept: a player piece stores a cooldown and a sun cost, while a zombie stores a
 * move interval and a step. resetTimer starts the cooldown, and tick counts it down, one per call.
 * isIdle and the mask drawing read the static sun total in GameScreen2. Subclasses fill bounds and
 * position.
 */
package unnamed;

import com.valroto.jiang.GameScreen2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏实体
 */
public class Actor implements LookupTables {

    /**
     * Starts true, and only clearReady changes it, to false; Jiangshi calls clearReady once its
     * death countdown ends.
     */
    private boolean ready = true;

    /**
     * A single TextView is shared by every actor. showDialog creates it on first use and rewraps
     * it, so whoever paints it sees the text of the last actor that called showDialog.
     */
    public static TextView dialog = null;
    private boolean isPlayer = false;
    private String config = null;
    private boolean hovered = false;
    /**
     * Indices 2 and 3 hold width and height, set by subclass constructors; indices 0 and 1 are the
     * top-left corner, recomputed on each Jiangshi.getBounds call.
     */
    protected int[] bounds = new int[4];
    //角色X坐标
    protected int posX;
    //角色Y坐标
    protected int posY;
    //定时器
    private int timer = 0;
    //生命值
    private int health = 0;
    //类型
    private int type = 0;
    //名称
    private String label = "";
    //移动间隔时间
    private int interval = 0;
    //移动步长
    private int step = 0;
    //攻击力
    private int power = 0;
    //攻击间隔时间
    private int delay = 0;
    //详细描述
    private String description = "";
    //定时器上限时间
    private int cooldown = 0;
    //是否选中
    private boolean selected = false;
    //消耗阳光数
    private int cost = 0;
    //图标
    private Image icon = null;
    //最大生命值
    private int maxHealth = 100;
    //绘制的宽度
    protected int drawWidth = 0;
    //绘制的高度
    protected int drawHeight = 0;

    public Actor(String config, boolean flag) {
        isPlayer = flag;
        this.config = config;
        // The fields by index are: 0 type, 1 cooldown (player only), 2 attack delay, 4 power, 5
        // cost or move interval, 7 max health, 8 label and 9 description. Fewer than ten parts
        // throws ArrayIndexOutOfBoundsException, and a non-numeric number field throws
        // NumberFormatException.
        String fields[] = GameUtil.split(config, "$");
        type = Integer.parseInt(fields[0].trim());
        if (isPlayer) 
        cooldown = Integer.parseInt(fields[1].trim());
        delay = Integer.parseInt(fields[2].trim());
        // Field 3 is parsed and its value dropped, so it still has to be a valid integer.
        Integer.parseInt(fields[3].trim());
        power = Integer.parseInt(fields[4].trim());
        if (isPlayer)
            //花费阳光
            cost = Integer.parseInt(fields[5].trim());
        else
            //移动间隔
            interval = Integer.parseInt(fields[5].trim());

        // For a player, field 6 is parsed and dropped. For a zombie it becomes the step moved on
        // each move.
        if (isPlayer)
            Integer.parseInt(fields[6].trim());
            //移动步长
        else
            step = Integer.parseInt(fields[6].trim());
        maxHealth = Integer.parseInt(fields[7].trim());
        // Every piece starts at full health.
        health = maxHealth;
        label = fields[8].trim();
        description = fields[9].trim();

    }

    /**
     * 获取类型
     */
    public final int getType() {
        return type;
    }

    /**
     * 获取移动速度
     */
    public final int getStep() {
        return step;
    }

    /**
     * 获取攻击力
     */
    public final int getPower() {
        return power;
    }

    /**
     * 获取攻击间隔
     */
    public final int getDelay() {
        return delay;
    }

    /**
     * 是否选中
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * 设置选中状态
     */
    public final void setSelected(boolean flag) {
        selected = flag;
    }

    /**
     * 消耗的阳光数
     */
    public final int getCost() {
        return cost;
    }

    /**
     * 获取图标资源
     */
    public final Image getIcon() {
        return icon;
    }

    /**
     * 设置图标资源
     */
    public final void setIcon(Image img) {
        icon = img;
    }

    /**
     * 获取最大生命值
     */
    public final int getMaxHealth() {
        return maxHealth;
    }

    /**
     * 绘制头像
     */
    public final void drawPortrait(Graphics g, int x, int y) {
        Image img = null;
        int j = 0;
        int i = 0;
        int k = 0;
        if (isPlayer) {//绘制植物头像
            // The plant sheet is a single column of 20 equal rows, one per type, so the row is
            // picked by k * type. The cost is then drawn on top at offset (7, 7).
            img = GameUtil.loadImage("/zwtj.png");
            j = img.getWidth();
            k = img.getHeight() / 20;
            GameUtil.drawRegion(g, img, i, k * type, 
                j, k, 0, x, y, 3);
            img = GameUtil.loadImage("constnum.png");
            GameUtil.drawNumber(g, img, false, cost, 7 + x, 7 + y, 3);
        } else {//绘制僵尸头像
            // The zombie sheet uses the same layout with 12 rows.
            img = GameUtil.loadImage("/jstj.png");
            j = img.getWidth();
            k = img.getHeight() / 12;
            GameUtil.drawRegion(g, img, 0, k * type,j,k, 0, x, y, 3);
        }
    }

    /**
     * 绘制冷却进度
     */
    public final void drawTimerBar(Graphics g, int x, int y) {
        // The mask also shows while there is not enough sun, even after the cooldown is done.
        if (lacksSun()) drawMask(g, x, y);
        // timer only becomes positive through resetTimer, which copies cooldown. A zero cooldown
        // therefore leaves timer at zero, and the division below is never reached.
        if (timer > 0) {
            Image img = GameUtil.loadImage("/tmbg.png");
            // Bar height is 28 * timer / cooldown; timer 15 of 30 gives 14 pixels.
            int h = 28 * timer;
            GameUtil.drawRegion(g, img, 0, 0, 40, h / cooldown,
                0, -20 + x, (-14 + y) + 1, 0);
        }
    }

    /**
     * 是否闲置状态
     *
     * @return true | false
     */
    public final boolean isIdle() {
        // The card is usable only when the cooldown has reached zero and the shared sun total
        // covers the cost.
        return (timer == 0) && !lacksSun();
    }

    /**
     * 阳光是否不足
     *
     * @return true | false
     */
    private boolean lacksSun() {
        // This reads the static GameScreen2.sun, so the result changes as sun is gained or spent
        // without this actor being touched.
        return cost > GameScreen2.sun;
    }

    /**
     * 默认绘制方法
     */
    public final void render(Graphics g, int x, int y) {
        drawPortrait(g, x, y);
        // Hovering or selecting darkens the portrait with the same mask that is used for lacking
        // sun.
        if (hovered || selected)
        drawMask(g, x, y);
    }

    /**
     * 绘制遮罩
     */
    private static void drawMask(Graphics g, int x, int y) {
        // The clip limits the overlay to a 38 by 28 box around (x, y). Restoring the full-screen
        // clip calls getScreenWidth, which throws until the screen width has been set.
        g.setClip(-19 + x, -14 + y, 38, 28);
        g.drawImage(GameUtil.loadImage("/tmbg.png"), 
            -19 + x, (-15 + y), 0);
        g.setClip(0, 0, 
            Config.getInstance().getScreenWidth(),
            Config.getInstance().getScreenHeight());
    }

    public final String getLabel() {
        return label;
    }

    /**
     * 获得配置资源
     */
    public final String getSource() {
        return config;
    }

    /**
     * 显示对话框  
     */
    public final void showDialog() {
        if (dialog == null) dialog = new TextView();
        // The description is wrapped into a 110 by 70 box and colored black. The caller positions
        // the view before painting it.
        dialog.wrap(description, 
            Config.getInstance().getFont(),
            0, 0, 110, 70, 0);
        dialog.setColor(0);
    }

    
    public final boolean isHovered() {
        return hovered;
    }

    
    public final void setHovered(boolean f) {
        hovered = f;
    }

    /**
     * 定时器重置
     */
    public final void resetTimer() {
        // Starts the cooldown, which tick lowers by one per call. For example, a cooldown of 300
        // needs 300 ticks before isIdle can return true.
        timer = cooldown;
    }

    
    public void tick() {
        if (timer > 0)
            --timer;
    }

    /**
     * 是否就绪
     */
    public final boolean isReady() {
        return ready;
    }

    /**
     * 清除就绪状态
     */
    public final void clearReady(boolean flag) {
        // Sets ready to false whatever flag is passed.
        ready = false;
    }

    /**
     * 获取间隔
     */
    public int getInterval() {
        return interval;
    }

    /**
     * 获取精灵可点击范围
     * 用来判断碰撞
     */
    public int[] getBounds() {
        // Returns the field itself, so callers share the array and can change it.
        return bounds;
    }

    /**
     * 重新设置精灵X坐标
     */
    public final void setPosX(int i) {
        // Only X has a setter here; the Y setter is in Jiangshi.
        posX = i;
    }

    /**
     * 获取当前精灵当前生命值
     * @return 生命值
     */
    public final int getHealth() {
        return health;
    }

    /**
     * 设置当前精灵当前生命值
     * @param i 生命值
     */
    public final void setHealth(int i) {
        health = i;
    }
}
