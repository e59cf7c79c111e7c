/*
 * Holds the unit tables read from arms.bin and zombie.bin and the player's deck of at most six
 * units, and draws the selection grids, the deck and the sun counter. startWave resets the flags,
 * unlocks units for each wave from unlockData and picks a preview of the next unlock. After that,
 * togglePlant moves unlocked units in and out of the deck and updateDeck ticks them. The static
 * zombies table and sun are shared by all instances. The selected flag marks a unit as locked, and
 * the hovered flag marks it as being in the deck.
 */
package com.valroto.jiang;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actor;
import unnamed.FrameAnimation;
import unnamed.GameUtil;
import unnamed.Jiangshi;
import unnamed.LookupTables;
import unnamed.PlantSprite;

/**
 * 种子与姜士单位的管理及绘制.
 */
public final class GameScreen2 implements LookupTables {
	/** plant units data */
	public Actor[] plants = null;

	/** unlock plants data */
	private static int[][] unlockData = { { 0, 1 }, { 5 }, { 11 }, { 8 },
			{ 2 }, { 7 }, { 9 }, { 12 }, { 3 }, { -1 }, { 13 }, { 16 },
			{ 10 }, { 6 }, { -1 }, { 18 }, { 17 }, { 4 }, { -1 }, { 15 },
			{ 14 }, { 19 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, 
			{ -1 }, { -1 }, { -1 } };
	/**
	 * Static, so drawZombieGrid can use it without an instance; every constructor call refills it.
	 */
	public static Actor[] zombies = null;
	private Jiangshi m_zombie = null;
	private PlantSprite m_plant = null;
	/**
	 * Null until the first startWave, which creates or clears it; holds Actor references from
	 * plants in the order they were added.
	 */
	public Vector deck = null;
	/** 阳光 */
	public static int sun = 50;

	/** 预览精灵 */
	private PlantSprite preview = null;
	private FrameAnimation startMenu = new FrameAnimation();
	/**
	 * Frames left for the floating sun-change number; addSun sets it to 10 and drawSunCounter
	 * counts it down.
	 */
	private int sunEffect = 0;
	/**
	 * Last amount passed to addSun, shown while sunEffect is above zero.
	 */
	private int sunDisplayValue = 0;

	public GameScreen2() {

		loadUnits();

		this.startMenu.init(GameUtil.loadImage("/start.png"), 5, 0,
				new int[] { 0, 1, 2, 3, 4 }, 1);

	}

	//读取基本信息
	private void loadUnits() {
		// Each line after the header line becomes one Actor; the boolean is true for plant entries
		// and false for zombie entries.
		Vector lines = readLines("/arms.bin");
		this.plants = new Actor[lines.size()];
		for (int i = 0; i < this.plants.length; i++) {
			this.plants[i] = new Actor((String) lines.elementAt(i), true);
		}

		lines = readLines("/zombie.bin");
		zombies = new Actor[lines.size()];
		for (int i = 0; i < zombies.length; i++) {
			zombies[i] = new Actor((String) lines.elementAt(i), false);
		}
	}

	/**
	 * 开始关卡.
	 * @param wave 关卡.
	 */
	public final void startWave(int wave) {
		if (deck == null) {
			deck = new Vector();
		} else {
			deck.removeAllElements();
		}
		for (int i = 0; i < zombies.length; i++) {
			zombies[i].setHovered(false);
		}
		for (int i = 0; i < this.plants.length; i++) {
			this.plants[i].setHovered(false);
			this.plants[i].setSelected(true);
		}
		// Rows 0 through wave of unlockData are unlocked cumulatively, and each row stops at -1;
		// for wave 2 this clears the locked flag on plants 0, 1, 5 and 11.
		for (int i = 0; i < wave + 1; i++) {
			for (int j = 0; j < unlockData[i].length && unlockData[i][j] != -1; j++) {
				this.plants[unlockData[i][j]].setSelected(false);
			}
		}
		// The first entry of the next row is the unit the following wave unlocks: for wave 2 that
		// is plant 8, while a row holding -1 leaves no preview.
		if (unlockData[wave + 1][0] != -1) {
			preview = new PlantSprite(this.plants[unlockData[wave + 1][0]]
					.getSource());
		} else {
			preview = null;
		}
		// Each wave restarts with 100 sun, whatever the field's initial 50 was.
		sun = 100;
	}

	private static Vector readLines(String path) {
		String input = null;
		try {
			input = new String(GameUtil.readResource(path), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Lines are split on CRLF. The loop starts at 1 to skip the header line, and nothing is
		// kept unless there are more than two lines.
		String[] lines = GameUtil.split(input, "\r\n");
		Vector vLines = new Vector();
		for (int i = 1; i < lines.length; i++) {
			if (lines.length > 2) {
				vLines.addElement(lines[i].trim());
			}
		}
		return vLines;
	}

	/** 绘制种子面板 */
	public final void drawPlantGrid(Graphics g, int selectedIndex) {
		Image img = GameUtil.loadImage("/zhiwubg.png");
		GameUtil.drawImage(g, img, 45, 25, Graphics.TOP | Graphics.LEFT);
		// Index 20 is one past the 20 plant cells and stands for the start button, so the flag is
		// placed beside it.
		if (selectedIndex == 20) {
			LevelGraphics.drawFlag(g, 161, 247);
		}
		this.startMenu.draw(g, 84, 230, 0);
		int x = 75;
		int y = 61;
		for (int i = 0; i < 20; i++) {
			this.plants[i].render(g, x, y);
			if (i == selectedIndex) {
				LevelGraphics.drawFlag(g, x, y);
			}

			// Cells run four per row: x goes 75, 116, 157, 198, then drops by 123 back to 75 as y
			// moves down 36.
			if ((i % 4) == 3) {
				y += 36;
				x -= 123;
			} else {
				x += 41;
			}
		}
	}

	/** 绘制姜士队伍 */
	public static void drawZombieGrid(Graphics g, int idx) {
		int j1 = 40;
		int j2 = 63;

		for (int i = 0; i < 12; i++) {
			zombies[i].drawPortrait(g, j1, j2);
			if (idx == i) {
				LevelGraphics.drawFlag(g, j1, j2);
			}

			// Twelve portraits are laid out in rows of four, at x 40, 86, 132, 178 and y 63, 103,
			// 143.
			if ((i % 4) == 3) {
				j1 = 40;
				j2 += 40;
			} else {
				j1 += 46;
			}
		}
	}

	/** 绘制种子列表 */
	public final void drawPlantList(Graphics g, int idx) {
		int x = 30;
		int y = x + 20;
		int limit = 20;
		for (int i = 0; i < limit; i++) {
			this.plants[i].drawPortrait(g, x, y);
			if (idx == i) {
				LevelGraphics.drawFlag(g, x, y);
			}

			// Rows of five, with x from 30 to 202 in steps of 43, starting at y 50 and moving down
			// 34 per row.
			if (i % 5 == 4) {
				y += 34;
				x = 30;
			} else {
				x += 43;
			}
		}
	}

	/** 选中种子 */
	public final void selectPlant(int idx) {
		// A fresh sprite is built from the unit's source on each call and replaces what getPlant
		// returns.
		this.m_plant = new PlantSprite(this.plants[idx].getSource());
		this.m_plant.showDialog();
	}

	/** 选中姜士 */
	public final void selectZombie(int idx) {
		this.m_zombie = new Jiangshi(zombies[idx].getSource());
		this.m_zombie.showDialog();
	}

	/** 取得姜士队伍 */
	public final Jiangshi getZombie() {
		return this.m_zombie;
	}

	/** 取得种子列表 */
	public final PlantSprite getPlant() {
		return this.m_plant;
	}

	/** 切换种子是否放入种子栏 */
	public final void togglePlant(int i) {
		// Locked units are ignored. Otherwise the hovered flag is flipped first; if that would add
		// a seventh deck entry, the flag is flipped back and the deck is left unchanged.
		if (this.plants[i].isSelected()) {
			return;
		}
		this.plants[i].setHovered(!this.plants[i].isHovered());
		if (this.plants[i].isHovered()) {
			if (this.deck.size() == 6) {
				this.plants[i].setHovered(!this.plants[i].isHovered());
				return;
			}
			this.deck.addElement(this.plants[i]);
		} else {
			this.deck.removeElement(this.plants[i]);
		}
	}

	/** 绘制种子栏 */
	public final void drawDeck(Graphics g) {
		Image bg = GameUtil.loadImage("/zhiwukuang.png");
		int x = bg.getWidth() / 2;
		int y = bg.getHeight() / 2;
		int length = this.deck.size();
		Actor unit = null;
		// All six slot frames are drawn even when the deck holds fewer units; units fill from the
		// top, and each step moves down by the frame height plus 10.
		for (int i = 0; i < 6; i++) {
			GameUtil.drawImage(g, bg, x, y, Graphics.HCENTER | Graphics.VCENTER);
			if (i < length) {
				unit = (Actor) this.deck.elementAt(i);
				unit.drawPortrait(g, x, y);
			}
			y += bg.getHeight() + 10;
		}
	}

	/** 绘制种子栏 */
	public final void drawDeckHighLight(Graphics g, int yPos) {
		Image bg = GameUtil.loadImage("/zhiwukuang.png");
		int x = bg.getWidth() / 2;
		int y = bg.getHeight() / 2;
		int length = this.deck.size();
		Actor unit = null;
		// Unlike drawDeck, only filled slots are drawn, each with its timer bar, and yPos picks
		// the slot that gets the flag.
		for (int i = 0; i < length; i++) {
			GameUtil.drawImage(g, bg, x, y, Graphics.HCENTER
					| Graphics.VCENTER);
			if (i < length) {
				unit = (Actor) this.deck.elementAt(i);
				unit.drawPortrait(g, x, y);
				unit.drawTimerBar(g, x, y);
			}
			if (yPos == i) {
				LevelGraphics.drawFlag(g, x, y);
			}
			y += bg.getHeight() + 10;
		}
	}

	/** 种子栏是否为空 */
	public final int isDeckEmpty() {
		// Returns 1 for an empty deck and 0 otherwise, rather than a boolean.
		if (this.deck.size() == 0) {
			return 1;
		}
		return 0;
	}

	/** 更新种子栏 */
	public final void updateDeck() {
		Actor unit = null;
		for (int i = 0; i < this.deck.size(); i++) {
			unit = (Actor) this.deck.elementAt(i);
			if (unit != null) {
				unit.tick();
			}
		}
	}

	/** 增加阳光 */
	public final void addSun(int value) {
		sunDisplayValue = value;
		sun = sun + value;
		sunEffect = 10;
	}

	/** 绘制阳光数目 */
	public final void drawSunCounter(Graphics g, int x, int y) {
		Image img = GameUtil.loadImage("/yangguang.png");
		GameUtil.drawImage(g, img, 50, 0, Graphics.TOP | Graphics.LEFT);
		img = GameUtil.loadImage("/constnum.png");
		GameUtil.drawNumber(g, img, false, sun, 100, 20, Graphics.BOTTOM
				| Graphics.HCENTER);
		// While the effect lasts the number rises: absY is twice the frames left, so it moves from
		// 18 to 0 over ten frames.
		if (this.sunEffect > 0) {
			this.sunEffect -= 1;
			int absY = this.sunEffect << 1;
			// Gains are drawn with add.png using the negated amount; other changes are drawn with
			// del.png using the amount as given.
			if (sunDisplayValue > 0) {
				img = GameUtil.loadImage("/add.png");
				GameUtil.drawNumber(g, img, true, -this.sunDisplayValue, 70, absY,
						Graphics.TOP | Graphics.HCENTER);
				return;
			}
			img = GameUtil.loadImage("/del.png");
			GameUtil.drawNumber(g, img, true, this.sunDisplayValue, 70, absY,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	/** 绘制将打开的预览种子 */
	public final void drawPreview(Graphics g, int x, int y) {
		if (preview != null) {
			preview.drawAt(g, x, y, true);
		}
	}

}
