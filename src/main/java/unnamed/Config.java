/*
 * Keeps one lazily created set of game settings: screen size and its center, frame rate, memory
 * limit, sound and vibration switches, font, save-store name and text shown in help screens. It
 * also holds one shared AudioPlayer, created on first request. getScreenWidth throws until
 * setScreenWidth has run, so the screen size must be set before anything clips or draws against
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 游戏配置相关类
 */
public final class Config{
	private boolean landscape = false;
	//退出标志
        private boolean exitRequested = false;
	//调试标志
        private boolean debug = false;
	//屏幕宽度
        private int screenWidth = 0;
	//屏幕高度
        private int screenHeight = 0;
	
        /**
         * Set by setScreenWidth to half the width.
         */
        private int centerX = 0;
	//屏幕Y方向的中点
        private int centerY = 0;
	//游戏客服信息
        private String serviceInfo = null;
	//帮助文本
        private String helpText = null;
	//游戏FPS（每秒显示画面次数）
        private int frameRate = 100;
	//运行时最大内存
        private long memoryLimit = 10000000L;
	//音效开关
        private boolean soundEnabled = false;
	//震动开关
        private boolean vibrateEnabled = false;
	//字体
        private Font font = Font.getDefaultFont();
	//存档库名
        private String storeName = "abcd0123456";
	
        /**
         * Created by getInstance on its first call and returned on every later call.
         */
        private static Config instance;
        private static AudioPlayer audioPlayer = null;
	//手机机型
        private int[][] mobileModels = {{-1, -2, -3, -4, -5,-6,-7,10,11},{-1,-6,-2,-5,-20, -21, -22,10,11},{1, 6, 2, 5, 20, 21, 22,10,11},{15,16,17,18,24,22,21,10, 11},{-1,-2,-3,-4,-5,-21, -22,10,11}};
	//活动机型配置
        private int[] activeModel = mobileModels[0];
	//游戏附加信息
        private String extra = "";
	
	/**
	 * Private, so getInstance is the only way to get the object.
	 */
	private Config() {
	}
	//获得配置对象
	public static Config getInstance() {
		if(instance == null) {
			instance = new Config();
		}
		
		return instance;
	}
	
	//判断是否收到退出请求
	public final boolean isExitRequested() {
		return exitRequested;
	}
	
	//清除退出请求
	public final void clearExit(boolean flag) {
		exitRequested = false;
	}
	
	//判断是否调试模式
	public final boolean isDebug() {
		return false;
	}
	
	
	//获得屏幕宽度
	public final int getScreenWidth() {
            // Throws until setScreenWidth has run.
            if(screenWidth<=0){
                // Actor's mask drawing reaches this through its clip reset.
                throw new IllegalStateException("Config.getWidth():"+"还没有设置游戏屏幕或者设置参数错误！");
            }
		return screenWidth;
	}
	
	//设置屏幕宽度
	public final void setScreenWidth(int i) {
            // Sets the width to 240 and centerX to 120, whatever argument is passed.
            screenWidth=240;
            centerX=screenWidth/2;
		
	}
	
	
	//获得屏幕高度
	public final int getScreenHeight() {
		return screenHeight;
	}
	
	//设置屏幕高度
	public final void setScreenHeight(int i) {
		// Sets the height to 320 and centerY to 160, whatever argument is passed. Unlike the
		// width, getScreenHeight has no check and returns 0 until this runs.
		this.screenHeight=320;
		this.centerY=this.screenHeight/2;
	}
	
	//获得游戏客服信息
	public final String getServiceInfo() {
		
		if(serviceInfo==null){
			// Default text, used until setServiceInfo supplies a value.
			return "客服邮箱：\nsupport@studio.example\n版本：V1.0\n开发商：示例工作室";
		}
		return serviceInfo;
	}
	
	public final void setServiceInfo(String serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	
	//获得帮助文本
	public final String getHelpText() {
		if(helpText==null){
			return "示例工作室";
		}
		return helpText;
	}
	
	public final void setHelpText(String helpText) {
		this.helpText = helpText;
	}
	
	public final int[] getActiveModel() {
		return activeModel;
	}
	
	//设置游戏机型
	public final void resetModel(int i) {
		if(0>mobileModels.length){
			new IllegalArgumentException("config.setMobileModel():机型设置错误！");
		}
		// activeModel refers to the same array as mobileModels[0]. After this call it holds row
		// 0's values, and arrays already returned by getActiveModel are that same object.
		System.arraycopy(mobileModels[0], 0, activeModel, 0, activeModel.length);
	}
	
	//获得FPS
	public final int getFrameRate() {
		return frameRate;
	}
	
	//设置FPS
	public final void setFrameRate(int i) {
		// Sets 80 for any argument; the initial value is 100.
		this.frameRate=80;
	}
	
	//获取游戏限制最大内存
	public final long getMemoryLimit() {
		return memoryLimit;
	}
	
	//设置最大内存
	public final void setMemoryLimit(int i) {
		// 500 << 10 is 512000, which replaces the initial 10000000.
		this.memoryLimit=500 << 10;
	}
	//判断声音是否开启
	public final boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	public final void enableSound(boolean flag) {
		// Turns sound on for any argument.
		soundEnabled=true;
	}
	
	public final boolean isVibrateEnabled() {
		return vibrateEnabled;
	}
	
	public final void disableVibrate(boolean flag) {
		// Turns vibration off for any argument.
		vibrateEnabled=false;
	}
	
	public final Font getFont() {
		return font;
	}
	
	public final void setFont(Font font) {
		this.font=font;
	}
	
	public final String getStoreName() {
		return storeName;
	}
	
	public final void setStoreName(String storeName) {
		this.storeName=storeName;
	}

        
	
    //获取共享实例，首次调用时创建
    public static AudioPlayer getAudioPlayer()
	{
        // Unlike the other settings, this is static and made on first request, not when Config is
        // created.
        if(null == audioPlayer) {
            audioPlayer = new AudioPlayer();
        }
        return audioPlayer;
    }
	
	//获取X方向的中点
	public final int getCenterX() {
		return centerX;
	}
	
	//获取Y方向的中点
	public final int getCenterY() {
		return centerY;
	}
	
	public final boolean isLandscape() {
		return landscape;
	}
	
	public final void setPortrait(boolean portrait)
	{
		// Sets landscape to false for any argument.
		landscape = false;
	}

	public final String getExtra() {
		return extra;
	}
}
