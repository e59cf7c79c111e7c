/*
 * Plays a strip of equal frames cut from one image, one step per draw call. init lays the image
 * out as one row of five frames and advances one frame per tick. draw shows either the frames in
 * sheet order or the sequence listed in frameOrder. It loops back to the start at the end.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片帧动画
 */
public final class FrameAnimation{

    //图片资源
    private Image sheet = null;
    //帧占用图片的宽度
    private int frameWidth = 0;
    //帧占用图片的高度
    private int frameHeight = 0;
    //当前帧索引
    private int currentFrame = 0;
    //图片列数
    private int columns = 0;
    //图片行数
    private int rows = 0;
    //帧播放次序
    private int [] frameOrder = null;
    //播放速度
    private int ticksPerFrame = 0;
    //心跳数
    private int tickCounter = 0;


    /**
     * 资源初始化
     * @param sheet 图片
     * @param frameWidth 单帧宽度
     * @param frameHeight 单帧高度
     * @param frameOrder 帧播放次序
     * @param ticksPerFrame 每帧所占心跳数
     */
    public final void init(Image sheet, int frameWidth, int frameHeight,
                     int[] frameOrder, int ticksPerFrame) {
        this.sheet = sheet;
        // The row count, column count and tick rate are fixed here, not taken from the arguments.
        // For example, a 200 by 40 sheet gives 40 by 40 frames.
        this.rows = 1;
        this.columns = 5;
        this.frameWidth = sheet.getWidth() / this.columns;
        this.frameHeight = sheet.getHeight() / this.rows;
        this.currentFrame = 0;
        this.tickCounter = 0;
        this.ticksPerFrame = 1;
        this.frameOrder = frameOrder;
    }

    /**
     * 绘制
     * @param g 图形上下文
     * @param x X坐标
     * @param y Y坐标
     */
    public final void draw(Graphics g,int x,int y,int num){
        
        if (sheet == null ) return;
        if(frameOrder == null){//顺序播放逻辑
            // Frame n is taken from column n % 5, so its x offset is 40 * n on a 200-wide sheet.
            // The row term is always 0 with one row. The frame is drawn at screen point (84, 230).
            GameUtil.drawRegion(g, sheet, frameWidth * (currentFrame % columns), 
                frameHeight * (currentFrame % rows), frameWidth,frameHeight, 0, 84,230, 
                0);
            tickCounter++;
            if (tickCounter < ticksPerFrame) return;
            
            tickCounter = 0;
            // Wraps after frame columns * rows - 1, which is 4, so the frames run 0 to 4 and
            // repeat.
            if (currentFrame >= columns * rows - 1) currentFrame = 0;
            else currentFrame++;  
        }else{//根据帧序表顺序播放逻辑 
            // Each frameOrder entry is a frame number mapped to a column the same way. For
            // example, the order {0, 2, 4} shows columns 0, 2 and 4.
            GameUtil.drawRegion(g, sheet, frameWidth * (frameOrder[currentFrame] % columns), 
                frameHeight * (frameOrder[currentFrame] % rows), frameWidth,frameHeight, 0, 84,230, 
                0);
            tickCounter++;
            if (tickCounter < ticksPerFrame) return;
            tickCounter = 0;
            // Wraps back to the first entry after the last one in the order.
            if (currentFrame >= frameOrder.length - 1) currentFrame = 0;
            else currentFrame++;
        }
    }
}
