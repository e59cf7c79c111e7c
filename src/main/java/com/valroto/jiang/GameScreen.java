/*
 * Runs the game's top-level screen as a state machine over the byte `state` inherited from
 * BaseScreen. keyPressed handles input for each state, update advances timed work, and paint draws
 * the current state every frame. setState records previousState, frees cached images and prepares
 * each state's resources before queuing transition effects; a few branches assign `state` directly
 * to skip that work. Gameplay is delegated to StageScreen, which is loaded step by step in the
 * loading state and then updated and painted while the stage and pause states are current.
 * SaveData's value decides whether New Game asks for confirmation and whether Continue is allowed,
 * and a win raises it through setResult.
 */
package com.valroto.jiang;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen;
import unnamed.Config;
import unnamed.GameCallback;
import unnamed.GameCanvas;
import unnamed.GameUtil;
import unnamed.ScreenTransition;
import unnamed.TextView;

public final class GameScreen extends BaseScreen implements GameCallback {
    /**
     * The state codes are bytes because `state` and `previousState` hold bytes. States 15 and 22
     * appear only as bare numbers in the switches below.
     */
    private static final byte STATE_COVER = 2;
    static final byte STATE_MAIN_MENU = 3;
    private static final byte STATE_HELP = 4;
    private static final byte STATE_ABOUT = 5;
    private static final byte STATE_AUDIO_PROMPT = 7;
    private static final byte STATE_LOADING_GAME = 13;
    static final byte STATE_PAUSE = 14;
    static final byte STATE_RESULT = 21;
    private static final byte STATE_ALMANAC = 30;
    static final byte STATE_STAGE = 31;
    private static final byte STATE_INTRO_ANIMATION = 41;
    static final byte STATE_CUTSCENE = 42;

    /**
     * Selected main-menu entry. It is an index into LevelGraphics.positions and wraps in both
     * directions. Values 0 to 6 pick the actions in keyPressed.
     */
    private int menuIndex;
    /**
     * Maps each pause-menu row to its action code and to its strip in pause.png, which paint
     * slices into four equal rows. Each entry must therefore stay within 0..3.
     */
    private int[] pauseItems = {0, 1, 2, 3};
    /**
     * Highlighted pause row. Every setActive call resets it to 0.
     */
    private int pauseIndex;
    public SaveData saveData;
    private StageScreen stage;
    /**
     * Only the first answer to the audio prompt leads to the cover screen; later answers go to the
     * main menu.
     */
    private boolean firstLaunch = true;
    /**
     * Created on the first main-menu entry and reused on every later entry.
     */
    private ProjectileSpawner spawner;
    /**
     * Load percentage, stepped by 5 in update and reset to 0 when the loading or cover state is
     * entered.
     */
    private int loadProgress;
    /**
     * Almanac page: 0 is the tab chooser, 1 the plant list and 2 the zombie grid.
     */
    private int subState;
    /**
     * Chooser tab, toggled between 0 and 1. It picks both the next page and the half of
     * qizhibg.png that is drawn.
     */
    private int almanacTab;
    /**
     * Selected almanac entry. It wraps over 20 plants or 12 zombies, and setSubState resets it to
     * 0.
     */
    private int entryIndex;
    public GameScreen2 almanac;
    /**
     * The state that was current before the last setState call. The almanac's back key returns
     * there.
     */
    private byte previousState;
    /**
     * Outcome passed to setResult. A value of 0 raises the save value, paint draws separate art
     * for 0 and 1, and any other value shows only the shade and soft keys.
     */
    private byte result;
    private Flipbook menuFire;
    private SpriteAnimator animator = new SpriteAnimator();
    private int logoOffset;
    /**
     * Counts updates spent in the intro state. At 40 it resets and the screen moves to the audio
     * prompt.
     */
    private int introTicks;
    /**
     * Horizontal offset of the cutscene backdrop, kept in [0, width) by paint.
     */
    private int scrollX;

    public GameScreen() {
        this.saveData = SaveData.getInstance();
        // This runs before `almanac` and `stage` are assigned. That works because setState's
        // handling of STATE_AUDIO_PROMPT uses neither; it only adds the fade effect.
        this.setState(STATE_AUDIO_PROMPT);
        this.setHudIcon(new HudIcon());
        this.almanac = new GameScreen2();
        // The stage receives this screen so it can report back, for example through setResult.
        this.stage = new StageScreen(this);
        this.addEffect(ScreenTransition.createZoomOut(3));
    }

    /**
     * Handles a key by dispatching on `state`. Each branch tests the key against masks with
     * GameUtil.keyMatches and returns after acting once. Keys that match nothing are ignored,
     * except in the in-game pause state and the stage state, where they pass to stage.handleKey.
     */
    public final void keyPressed(int key) {
        switch (this.state) {
            case STATE_COVER: {
                // The cover accepts a key only after the start animation has finished and the logo
                // has come to rest at offset 0.
                if (this.animator.isFinished() && this.logoOffset == 0 && GameUtil.keyMatches(key, 16416)) {
                    this.setState(STATE_MAIN_MENU);
                    return;
                }
                return;
            }
            case STATE_MAIN_MENU: {
                if (GameUtil.keyMatches(key, 5140)) {
                    // Adding the length before the modulo keeps the index non-negative. With n
                    // entries, moving up from index 0 gives (0 - 1 + n) % n = n - 1.
                    this.menuIndex = (this.menuIndex - 1 + LevelGraphics.positions.length) % LevelGraphics.positions.length;
                } else if (GameUtil.keyMatches(key, 10560)) {
                    this.menuIndex = (this.menuIndex + 1) % LevelGraphics.positions.length;
                } else if (GameUtil.keyMatches(key, 49184)) {
                    // Only indices 0 to 6 have actions; any further position does nothing on
                    // select.
                    switch (this.menuIndex) {
                        case 0:
                            // A positive save value means progress exists, so New Game asks
                            // through NewGameConfirm first. Otherwise the background music starts
                            // and the intro cutscene plays.
                            if (this.saveData.getValue() > 0) {
                                this.showConfirm(new NewGameConfirm(this), "", "\u5c06\u5220\u9664\u539f\u8bb0\u5f55\n\u4f60\u786e\u5b9a\u5f00\u59cb\u65b0\u6e38\u620f?");
                                return;
                            } else {
                                Config.getAudioPlayer().play("/bg.mid", -1);
                                this.setState(STATE_CUTSCENE);
                                return;
                            }
                        case 1:
                            if (this.saveData.getValue() > 0) {
                                // Continue goes straight to loading, which then enters the stage
                                // using the saved value.
                                this.setState(STATE_LOADING_GAME);
                                Config.getAudioPlayer().play("/bg.mid", -1);
                                return;
                            } else {
                                this.showMessage(new NoSaveNotice(this), "", "\u5f53\u524d\u6ca1\u6709\u5b58\u6863\u8bb0\u5f55?");
                                return;
                            }
                        case 2:
                            // Reopens the audio prompt. firstLaunch is false by then, so answering
                            // it returns to the main menu.
                            this.setState(STATE_AUDIO_PROMPT);
                            return;
                        case 3:
                            this.setState(STATE_ALMANAC);
                            return;
                        case 4:
                            this.setState(STATE_HELP);
                            return;
                        case 5:
                            this.setState(STATE_ABOUT);
                            return;
                        case 6:
                            this.showConfirm(new ExitConfirm(this), "", "\u9000\u51fa\u6e38\u620f\uff1f");
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            case STATE_HELP: {
                if (GameUtil.keyMatches(key, 1028)) {
                    this.textBox.scrollUp();
                } else if (GameUtil.keyMatches(key, 2304)) {
                    this.textBox.scrollDown();
                } else if (GameUtil.keyMatches(key, 65536)) {
                    this.textBox.clear();
                    // isActive stays true when help was opened from the pause menu. Assigning
                    // `state` directly skips setState's stage.reset and setActive(false), so the
                    // pause overlay reappears over the unchanged stage.
                    if (this.isActive()) {
                        this.state = STATE_PAUSE;
                        return;
                    } else {
                        this.setState(STATE_MAIN_MENU);
                        return;
                    }
                }
                return;
            }
            case STATE_ABOUT: {
                if (GameUtil.keyMatches(key, 1028)) {
                    this.textBox.scrollUp();
                } else if (GameUtil.keyMatches(key, 2304)) {
                    this.textBox.scrollDown();
                } else if (GameUtil.keyMatches(key, 65536)) {
                    this.setState(STATE_MAIN_MENU);
                    this.textBox.clear();
                }
                return;
            }
            // Both answers lead to the same three destinations. The first enables audio; the
            // second disables it and releases the player before the music call.
            case STATE_AUDIO_PROMPT:
                if (GameUtil.keyMatches(key, 32768)) {
                    Config.getAudioPlayer().setEnabled(true);
                    // Reached when the prompt was opened from the pause menu. It goes back to the
                    // pause state directly, keeping the stage and overlay, and resumes the
                    // background track.
                    if (this.isActive()) {
                        this.state = STATE_PAUSE;
                        Config.getAudioPlayer().play("/bg.mid", -1);
                        return;
                    } else if (this.firstLaunch) {
                        this.firstLaunch = false;
                        this.setState(STATE_COVER);
                        Config.getAudioPlayer().play("/menu.mid", -1);
                        return;
                    } else {
                        this.setState(STATE_MAIN_MENU);
                        Config.getAudioPlayer().play("/menu.mid", -1);
                        return;
                    }
                } else if (GameUtil.keyMatches(key, 65536)) {
                    Config.getAudioPlayer().setEnabled(false);
                    Config.getAudioPlayer().release();
                    if (this.isActive()) {
                        this.state = STATE_PAUSE;
                        Config.getAudioPlayer().play("/bg.mid", -1);
                        return;
                    } else if (this.firstLaunch) {
                        this.firstLaunch = false;
                        this.setState(STATE_COVER);
                        Config.getAudioPlayer().play("/menu.mid", -1);
                        return;
                    } else {
                        this.setState(STATE_MAIN_MENU);
                        Config.getAudioPlayer().play("/menu.mid", -1);
                        return;
                    }
                } else {
                    return;
                }
            // This state hosts live play as well as the pause menu. isActive means the overlay is
            // open. Navigation then wraps through four rows, and selecting row 0 closes the
            // overlay via setActive(false).
            case STATE_PAUSE: {
                if (this.isActive()) {
                    if (GameUtil.keyMatches(key, 2304)) {
                        this.pauseIndex = this.pauseIndex == this.pauseItems.length - 1 ? 0 : this.pauseIndex + 1;
                    } else if (GameUtil.keyMatches(key, 1028)) {
                        this.pauseIndex = this.pauseIndex == 0 ? this.pauseItems.length - 1 : this.pauseIndex - 1;
                    } else if (GameUtil.keyMatches(key, 16416)) {
                        // The action comes from pauseItems, not from the raw row index, so the
                        // rows can be reordered by changing that array alone.
                        switch (this.pauseItems[this.pauseIndex]) {
                            case 0:
                                this.setActive(false);
                                return;
                            case 1:
                                this.setState(STATE_AUDIO_PROMPT);
                                return;
                            case 2:
                                this.setState(STATE_HELP);
                                return;
                            case 3:
                                this.showConfirm(new BackToMenuConfirm(this), "", "\u786e\u5b9a\u8981\u8fd4\u56de\u4e3b\u83dc\u5355\uff1f");
                                return;
                            default:
                                return;
                        }
                    }
                    return;
                }
                // With the overlay closed, this key opens it; setActive(true) also resets the
                // highlight to row 0. Any other key is gameplay input for the stage.
                if (GameUtil.keyMatches(key, 32768)) {
                    this.setActive(true);
                    return;
                }
                this.stage.handleKey(key);
                return;
            }
            // State 15 offers two exits: back to the main menu, or load the stage again.
            case 15: {
                if (GameUtil.keyMatches(key, 65536)) {
                    this.setState(STATE_MAIN_MENU);
                    return;
                } else if (GameUtil.keyMatches(key, 32768)) {
                    this.setState(STATE_LOADING_GAME);
                }
                return;
            }
            // From the results screen, select reloads a stage through loading, while back restores
            // the menu music and returns to the main menu.
            case STATE_RESULT: {
                if (GameUtil.keyMatches(key, 49184)) {
                    this.setState(STATE_LOADING_GAME);
                } else if (GameUtil.keyMatches(key, 65536)) {
                    Config.getAudioPlayer().play("/menu.mid", -1);
                    this.setState(STATE_MAIN_MENU);
                }
                return;
            }
            // subState 0 toggles between the two tabs and opens page 1 for tab 0 or page 2 for tab
            // 1. Back leaves the almanac for whichever state opened it.
            case STATE_ALMANAC: {
                switch (this.subState) {
                    case 0:
                        if (GameUtil.keyMatches(key, 12368)) {
                            this.almanacTab = this.almanacTab == 0 ? 1 : 0;
                        } else if (GameUtil.keyMatches(key, 49184)) {
                            this.setSubState(this.almanacTab == 0 ? 1 : 2);
                        } else if (GameUtil.keyMatches(key, 65536)) {
                            // Returning to the stage by direct assignment avoids setState, which
                            // would call almanac.startWave again and queue a new transition.
                            if (this.previousState == STATE_STAGE) {
                                this.state = this.previousState;
                            } else {
                                this.setState(this.previousState);
                            }
                        }
                        return;
                    case 1:
                        if (GameUtil.keyMatches(key, 65536)) {
                            this.setSubState(0);
                        } else if (GameUtil.keyMatches(key, 8256)) {
                            // The plants form 20 entries in rows of 5: ±1 moves across and ±5
                            // moves down or up, all modulo 20. For example, moving up from entry 2
                            // gives (2 + 20 - 5) % 20 = 17.
                            this.entryIndex = (this.entryIndex + 1) % 20;
                            this.almanac.selectPlant(this.entryIndex);
                        } else if (GameUtil.keyMatches(key, 4112)) {
                            this.entryIndex = (this.entryIndex + 20 - 1) % 20;
                            this.almanac.selectPlant(this.entryIndex);
                        } else if (GameUtil.keyMatches(key, 2304)) {
                            this.entryIndex = (this.entryIndex + 5) % 20;
                            this.almanac.selectPlant(this.entryIndex);
                        } else if (GameUtil.keyMatches(key, 1028)) {
                            this.entryIndex = (this.entryIndex + 20 - 5) % 20;
                            this.almanac.selectPlant(this.entryIndex);
                        }
                        return;
                    case 2:
                        if (GameUtil.keyMatches(key, 65536)) {
                            this.setSubState(0);
                        } else if (GameUtil.keyMatches(key, 8256)) {
                            // The zombies form 12 entries in rows of 4 and follow the same scheme.
                            // For example, moving down from entry 10 gives (10 + 4) % 12 = 2.
                            this.entryIndex = (this.entryIndex + 1) % 12;
                            this.almanac.selectZombie(this.entryIndex);
                        } else if (GameUtil.keyMatches(key, 4112)) {
                            this.entryIndex = (this.entryIndex + 12 - 1) % 12;
                            this.almanac.selectZombie(this.entryIndex);
                        } else if (GameUtil.keyMatches(key, 2304)) {
                            this.entryIndex = (this.entryIndex + 4) % 12;
                            this.almanac.selectZombie(this.entryIndex);
                        } else if (GameUtil.keyMatches(key, 1028)) {
                            this.entryIndex = (this.entryIndex + 12 - 4) % 12;
                            this.almanac.selectZombie(this.entryIndex);
                        }
                        return;
                    default:
                        return;
                }
            }
            // The stage takes keys only once its stageView has finished. One key opens the
            // almanac, one returns to the menu with menu music, and the rest go to the stage.
            case STATE_STAGE: {
                if (this.stage.stageView.isFinished()) {
                    if (GameUtil.keyMatches(key, 32768)) {
                        this.setState(STATE_ALMANAC);
                        return;
                    } else if (GameUtil.keyMatches(key, 65536)) {
                        this.setState(STATE_MAIN_MENU);
                        Config.getAudioPlayer().play("/menu.mid", -1);
                        return;
                    } else {
                        this.stage.handleKey(key);
                        return;
                    }
                } else {
                    return;
                }
            }
            // A single key skips the cutscene and starts loading.
            case STATE_CUTSCENE: {
                if (GameUtil.keyMatches(key, 32768)) {
                    this.setState(STATE_LOADING_GAME);
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Draws the current state. Some branches also advance animations, so each paint call doubles
     * as a frame tick for the cover, the cutscene and the menu flag jitter.
     */
    public final void paint(Graphics g) {
        g.setFont(GameUtil.font);
        switch (this.state) {
            case STATE_COVER: {
                GameUtil.drawImage(g, getImage("/cover.png"), 0, 0, 0);
                // The animator plays at (23, 20) until it finishes. Only then does the logo start
                // its slide.
                if (this.animator.isFinished()) {
                    if (this.logoOffset < 0) {
                        // Entry sets logoOffset to -211. Once the animator finishes, it rises by
                        // 30 per frame: -211, -181 … -1, 29. Then it halves to 14, 7, 3, 1, 0. It
                        // always settles on exactly 0, which gates the cover's key and the blinking
                        // image below.
                        this.logoOffset += 30;
                    } else if (this.logoOffset > 0) {
                        this.logoOffset /= 2;
                    }
                } else {
                    this.animator.render(g, 23, 20);
                    this.animator.advance();
                }
                GameUtil.drawImage(g, getImage("logo.png"), this.width >> 1, 150 + this.logoOffset, 33);
                // Once the logo has settled, this image appears on a random subset of frames,
                // which makes it flicker.
                if (this.logoOffset == 0 && GameUtil.randomInt(0, 10) < 7) {
                    GameUtil.drawImage(g, getImage("renyi.png"), this.width >> 1, this.height - 50, 33);
                    return;
                }
                return;
            }
            case STATE_MAIN_MENU: {
                GameUtil.drawImage(g, GameUtil.loadImage("/mainbg.png"), 0, 0, 0);
                this.menuFire.render(g, 180, 100, 33);
                // The flag marks the selected entry. randomInt(0, 1) shifts it down by up to one
                // pixel per frame.
                LevelGraphics.drawFlag(g, LevelGraphics.positions[this.menuIndex][0], LevelGraphics.positions[this.menuIndex][1] + GameUtil.randomInt(0, 1));
                return;
            }
            case STATE_HELP: {
                this.drawBackground(g);
                this.textBox.paint(g);
                // Arrow images appear only on the sides where the text can still scroll.
                if (this.textBox.canScrollDown()) {
                    GameUtil.drawImage(g, GameUtil.loadImage("/xx.png"), (this.width >> 1) - 10, this.height - 2, 33);
                }
                if (this.textBox.canScrollUp()) {
                    GameUtil.drawImage(g, GameUtil.loadImage("/ss.png"), (this.width >> 1) + 10, this.height - 2, 33);
                }
                this.drawSoftKeys(g,  (byte) -1, (byte) 1);
                return;
            }
            case STATE_ABOUT: {
                this.drawBackground(g);
                this.textBox.paint(g);
                if (this.textBox.canScrollDown()) {
                    GameUtil.drawImage(g, GameUtil.loadImage("/xx.png"), (this.width >> 1) - 10, this.height - 2, 33);
                }
                if (this.textBox.canScrollUp()) {
                    GameUtil.drawImage(g, GameUtil.loadImage("/ss.png"), (this.width >> 1) + 10, this.height - 2, 33);
                }
                this.drawSoftKeys(g, (byte) -1, (byte) 1);
                return;
            }
            case STATE_AUDIO_PROMPT:
                GameUtil.drawImage(g, GameUtil.loadImage("/soundbg.png"), 0, 0, 0);
                this.drawSoftKeys(g, (byte) 3, (byte) 4);
                return;
            case STATE_LOADING_GAME: {
                GameUtil.fillScreen(g, 0);
                // load.png stacks two equal strips. The lower strip is drawn full width as the
                // empty bar, then a slice of the upper strip is drawn over it as the fill.
                Image img = getImage("/load.png");
                int w = img.getWidth();
                int h = img.getHeight() / 2;
                int y = (GameCanvas.instance.getScreenWidth() - w) / 2;
                GameUtil.drawRegion(g, img, 0, h, w, h, 0, y, 270, 36);
                if (this.loadProgress == 100) {
                    GameUtil.drawRegion(g, img, 0, 0, (this.loadProgress * w) / 100, h, 0, y, 270, 36);
                    return;
                }
                // Until loading completes, the fill reaches at most w - 30 pixels. For example,
                // with w = 130 and loadProgress = 50, the fill is 50 * 100 / 100 = 50 pixels wide;
                // at 100 it covers all 130.
                GameUtil.drawRegion(g, img, 0, 0, (this.loadProgress * (w - 30)) / 100, h, 0, y, 270, 36);
                g.setColor(13421772);
                g.drawString("加载中...", GameCanvas.instance.getScreenWidth() >> 1, 255, 33);
                return;
            }
            // The stage is painted even while paused. The menu shade and rows are added only when
            // the overlay is open.
            case STATE_PAUSE: {
                this.stage.paint(g);
                if (!this.isActive()) {
                    return;
                }
                this.drawShade(g);
                int px = this.width >> 1;
                int py = 80;
                // Rows are drawn at y = 80, 120, 160 and 200. Each row draws the frame image, then
                // its pause.png strip picked by pauseItems, and the highlighted row also gets the
                // flag at its right edge.
                for (int index = 0; index < this.pauseItems.length; ++index) {
                    Image img = GameUtil.loadImage("/pause.png");
                    int rw = img.getWidth();
                    int rh = img.getHeight() / 4;
                    GameUtil.drawImage(g, GameUtil.loadImage("/frontbg.png"), px, py, 3);
                    if (index == this.pauseIndex) {
                        GameUtil.drawRegion(g, img, 0, this.pauseItems[index] * rh, rw, rh, 0, px, py, 3);
                        GameUtil.drawImage(g, GameUtil.loadImage("flag.png"), px + rw /2, py, 20);
                    } else {
                        GameUtil.drawRegion(g, img, 0, this.pauseItems[index] * rh, rw, rh, 0, px, py, 3);
                    }
                    py += 40;
                }
                return;
            }
            // logo0 is drawn on white while introTicks is at most 20, and logo1 is drawn
            // afterwards. update leaves this state when the count reaches 40.
            case STATE_INTRO_ANIMATION: {
                if (this.introTicks <= 20) {
                    g.setColor(16777215);
                    g.fillRect(0, 0, this.width, this.height);
                    g.setColor(16777215);
                    g.drawImage(GameUtil.loadImage("/logo0.png"), this.width >> 1, this.height >> 1, 3);
                    return;
                } else if (this.introTicks >= 20) {
                    g.setColor(0);
                    g.drawImage(GameUtil.loadImage("/logo1.png"), this.width >> 1, this.height >> 1, 3);
                    return;
                } else {
                    return;
                }
            }
            // State 22 shares the stage's drawing and, in update, the stage's updating.
            case 22:
            case STATE_STAGE: {
                this.stage.paintOverlay(g);
                return;
            }
            case STATE_CUTSCENE: {
                // The two copies meet at scrollX, so the backdrop stays covered as scrollX wraps
                // around the width.
                GameUtil.drawImage(g, getImage("/jq2bg.png"), this.scrollX, this.height, Graphics.BOTTOM | Graphics.LEFT);
                GameUtil.drawImage(g, getImage("/jq2bg.png"), this.scrollX, this.height, Graphics.BOTTOM | Graphics.RIGHT);
                // The backdrop moves one pixel per frame and wraps at the screen width.
                this.scrollX = (this.scrollX + 1) % this.width;
                this.animator.render(g, this.width - 20, 30);
                this.animator.advance();
                this.drawSoftKeys(g, (byte) 6, (byte) -1);
                return;
            }
            // A win also shows the reward frame with the board's preview near the bottom of the
            // screen.
            case STATE_RESULT: {
                this.drawShade(g);
                int px = this.context.getCenterX();
                int py = this.context.getCenterY();
                if (this.result == 1) {
                    GameUtil.drawImage(g, getImage("/shibaibg.png"), px, py - 10, 33);
                    GameUtil.drawImage(g, getImage("/shibaiz.png"), px, py, 17);
                } else if (this.result == 0) {
                    GameUtil.drawImage(g, getImage("/shenglibg.png"), px, py - 10, 33);
                    GameUtil.drawImage(g, getImage("/shengliz.png"), px, py, 17);
                    int py2 = this.height - 30;
                    GameUtil.drawImage(g, getImage("/jianglikuang.png"), this.width >> 1, py2 + 10, 33);
                    this.stage.board.drawPreview(g, this.width >> 1, py2);
                }
                this.drawSoftKeys(g, (byte) 6, (byte) 1);
                return;
            }
            case STATE_ALMANAC: {
                drawBackground(g);
                switch (this.subState) {
                    case 0:
                        drawTitle(g, 1);
                        GameUtil.drawImage(g, getImage("/tjr.png"), 95, 105, 10);
                        GameUtil.drawImage(g, getImage("/zglhua.png"), 95, 105, 6);

                        int x = GameCanvas.instance.getScreenWidth() >> 1;
                        GameUtil.drawImage(g, getImage("/banner.png"), x, 230, 3);
                        Image img = getImage("/qizhibg.png");
                        // qizhibg.png holds the two tab images side by side. almanacTab picks the
                        // left or right half.
                        int half = img.getWidth() / 2;
                        int h = img.getHeight();
                        GameUtil.drawRegion(g, img, this.almanacTab * half, 0, half, h, 0, x, 230, 3);

                        int arrowY = 230;
                        int anchor = 3;

                        Image arrow = GameUtil.loadImage("/menujt.png");
                        // The two arrows jitter by the same random amount in opposite directions,
                        // so they pulse toward and away from the banner.
                        int offset = GameUtil.randomInt(-1, 1);
                        int arrowWidth = arrow.getWidth() >> 1;
                        GameUtil.drawRegion(g, arrow, 0, 0, arrowWidth, arrow.getHeight(), 0, x - 100 + offset, arrowY, anchor);
                        GameUtil.drawRegion(g, arrow, arrowWidth, 0, arrowWidth, arrow.getHeight(), 0, x + 100 - offset, arrowY, anchor);
                        drawSoftKeys(g, (byte) 0, (byte) 1);
                        break;
                    case 1:
                        drawTitle(g, 2);
                        this.almanac.drawPlantList(g, this.entryIndex);
                        this.almanac.getPlant().drawHighlight(g, 10, 190);
                        drawSoftKeys(g, (byte) -1, (byte) 1);
                        break;
                    case 2:
                        drawTitle(g, 1);
                        // The zombie grid is drawn through a static method. The plant list uses
                        // the almanac instance.
                        GameScreen2.drawZombieGrid(g, this.entryIndex);
                        this.almanac.getZombie().drawHighlight(g, 10, 190);
                        drawSoftKeys(g, (byte) -1, (byte) 1);
                        break;
                    default:
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * biaoti.png stacks three titles, and `type` picks the row: type 1 draws the second strip.
     * Type 3 uses a separate image instead.
     */
    private void drawTitle(Graphics g, int type) {
        int x = GameCanvas.instance.getScreenWidth() >> 1;
        if (type == 3) {
            GameUtil.drawImage(g, getImage("/tjzhiwubiaoti.png"), x, 20, 3);
        } else {
            GameUtil.drawImage(g, getImage("titlebg.png"), x, 20, 3);
            Image img = getImage("/biaoti.png");
            int w = img.getWidth();
            int h = img.getHeight() / 3;
            GameUtil.drawRegion(g, img, 0, h * type, w, h, 0, x, 20, 3);
        }
    }

    private void drawBackground(Graphics g) {
        GameUtil.drawImage(g, GameUtil.loadImage("/commbg.png"), 0, 0, 0);
    }

    /**
     * The previous state is recorded before anything changes, so the almanac's back key can later
     * return there.
     */
    public final void setState(byte newState) {
        this.previousState = this.state;
        // menuFire is dropped when leaving the main menu and rebuilt on entry below. paint
        // dereferences it in STATE_MAIN_MENU, so that state must only be entered through setState.
        switch (this.state) {
            case STATE_MAIN_MENU: {
                this.menuFire = null;
            }
        }
        // The image cache is cleared and collection is requested on every transition, before the
        // new state loads its images.
        GameUtil.clearCache();
        System.gc();
        this.state = newState;
        switch (this.state) {
            case STATE_COVER: {
                this.loadProgress = 0;
                this.animator.setupRows(getImage("/word/start.png"), 7, 0, 7, 12);
                this.logoOffset = -211;
                // falls through
            }
            // STATE_COVER falls into this case, so entering the cover also starts the almanac wave
            // for the saved value and queues the round-rect transition.
            case STATE_STAGE: {
                this.almanac.startWave(this.saveData.getValue());
                this.addEffect(ScreenTransition.createRoundRect(3, 0));
                break;
            }
            case STATE_MAIN_MENU: {
                // The spawner is created once and reused; only the spawn call repeats on each menu
                // entry.
                if (this.spawner == null) {
                    this.spawner = new ProjectileSpawner();
                }
                this.spawner.spawnProjectiles(2);
                if (this.menuFire == null) {
                    this.menuFire = new Flipbook();
                    this.menuFire.setup(GameUtil.loadImage("/menubghuo.png"), 4, 1, null, 1);
                }
                // Clearing isActive here matters because help and the audio prompt use it to
                // decide whether to return to the pause menu. Left set after leaving a game, they
                // would route back into the stage.
                this.setActive(false);
                this.addEffect(ScreenTransition.createSlide(24, 30));
                break;
            }
            case STATE_LOADING_GAME: {
                this.loadProgress = 0;
                break;
            }
            // Entering the pause state this way resets the stage and closes the overlay. The
            // direct `state` assignments elsewhere skip this to resume a stage as it was.
            case STATE_PAUSE: {
                this.stage.reset();
                this.setActive(false);
                break;
            }
            case STATE_HELP: {
                if (this.textBox == null) {
                    this.textBox = new TextView();
                }
                // Help and About share one text view, created on first use. The text is wrapped
                // inside a 20-pixel inset, giving width - 40 by height - 60.
                this.textBox.wrap(this.context.getHelpText(), this.context.getFont(), 20, 20, this.width - 40, this.height - 60, 0);
                this.addEffect(ScreenTransition.createRoundRect(3, 0));
                break;
            }
            case STATE_ABOUT: {
                if (this.textBox == null) {
                    this.textBox = new TextView();
                }
                this.textBox.wrap(this.context.getServiceInfo(), this.context.getFont(), 20, 20, this.width - 40, this.height - 60, 0);
                this.addEffect(ScreenTransition.createRoundRect(3, 0));
                break;
            }
            // The almanac always opens on the tab chooser with both selections reset.
            case STATE_ALMANAC: {
                this.setSubState(0);
                this.addEffect(ScreenTransition.createZoomOut(3));
                break;
            }
            case STATE_CUTSCENE: {
                this.animator.setupColumns(getImage("/word/jq3z.png"), 6, 0, 6, 10, false);
                break;
            }
        }
        // The fade-grid effect is queued on every transition, after any effect specific to the
        // state.
        this.addEffect(ScreenTransition.createFadeGrid(5));
    }

    /**
     * Nothing advances while a dialog is shown, so confirmation prompts freeze loading, play and
     * the intro timer.
     */
    public final void update() {
        if (this.isDialogShown()) {
            return;
        }
        switch (this.state) {
            case STATE_COVER: {
                return;
            }
            case STATE_LOADING_GAME: {
                // The stage loads in steps, receiving 0, 5, …, 100 once each. After the step at
                // 100, progress becomes 105 and the stage state begins, so paint never draws the
                // loading bar above 100.
                this.stage.enterStage(this.loadProgress);
                this.loadProgress += 5;
                if (this.loadProgress > 100) {
                    this.setState(STATE_STAGE);
                    return;
                }
                return;
            }
            // The stage updates only while the overlay is closed, so opening the pause menu
            // freezes play.
            case STATE_PAUSE: {
                if (!this.isActive()) {
                    this.stage.update();
                    return;
                }
                return;
            }
            case 22:
            case STATE_STAGE: {
                this.stage.update();
                return;
            }
            case STATE_INTRO_ANIMATION: {
                ++this.introTicks;
                if (this.introTicks >= 40) {
                    this.introTicks = 0;
                    this.setState(STATE_AUDIO_PROMPT);
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Resets the highlight on every open or close, so the pause menu opens on its first row.
     */
    public final void setActive(boolean active) {
        super.setActive(active);
        this.pauseIndex = 0;
    }

    public final boolean isBlocking() {
        return false;
    }

    /**
     * Resumes the player when sound is enabled and releases it when disabled. Any exception from
     * replay is printed and swallowed.
     */
    public final void onSoundToggle(boolean soundEnabled) {
        if (soundEnabled) {
            try {
                Config.getAudioPlayer().replay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Config.getAudioPlayer().release();
        }
    }

    /**
     * Only a result of 0 raises the save value; for example, 2 becomes 3. That value later feeds
     * almanac.startWave and decides whether New Game and Continue need a save.
     */
    public final void setResult(byte result) {
        this.result = result;
        if (this.result == 0) {
            this.saveData.setValue(this.saveData.getValue() + 1);
        }
    }

    /**
     * Switching pages resets entryIndex and the matching selection, so every page opens on its
     * first entry. Page 0 resets both lists.
     */
    private void setSubState(int subState) {
        this.subState = subState;
        this.entryIndex = 0;
        switch (this.subState) {
            case 0:
                this.almanac.selectZombie(0);
                this.almanac.selectPlant(0);
                break;
            case 1:
                this.almanac.selectPlant(0);
                return;
            case 2:
                this.almanac.selectZombie(0);
                return;
            default:
                break;
        }
    }

}
