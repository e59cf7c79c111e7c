/*
 * Reads the level script /gate<world>-<stage>.bin and plays it out one line per spawn. The first
 * remaining line lists the enemy ids used as previewCards; each later line shows a banner (first
 * token 100) or spawns Jiangshi sprites whose ids index previewCards. update counts down
 * pauseTicks and spawnDelay, spawns, ticks every sprite, drops those that are no longer ready and
 * sorts the rest by screen Y for drawing. loadLevel must run before update or any paint method.
 * outcome becomes 1 once the script is used up and no sprites remain, and -1 as soon as a sprite
 * passes left of column 0.
 */
package com.valroto.jiang;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Config;
import unnamed.GameUtil;
import unnamed.Jiangshi;
import unnamed.SoundBank;

public final class WaveManager
{
	public Vector activeSprites = new Vector();
	/**
	 * Ticks left for the banner; it is set to 15 and drives the slide-in in paintSprites.
	 */
	private int bannerFrames = 0;
	private Vector scriptLines = new Vector();
	private Jiangshi[] previewCards = null;
	private int totalSteps = 0;
	
	/**
	 * Script lines not yet consumed; paintProgressBar uses it with totalSteps.
	 */
	private int remainingSteps = 0;
	private int spawnDelay = 0;
	/**
	 * Static, so StageScreen can set it directly; each update call uses up one tick while it is
	 * positive.
	 */
	public static int pauseTicks = 0;
	private int worldIndex = 0;
	
	private int stageIndex = 0;

	/**
	 * 0 while running, 1 won, -1 lost; once non-zero, update does nothing.
	 */
	private byte outcome = 0;
	
	public WaveManager(GameScreen2 board)
	{
	}
	
	public final void loadLevel(int world, int stage)
	{
		this.worldIndex = world;
		this.stageIndex = stage;
		
		String file = new StringBuffer("/gate").append(world).append("-").append(stage).append(".bin").toString();
		this.scriptLines = readLines(file);
		// totalSteps counts the preview line too, so after it is consumed an 11-line script shows
		// 10 of 11 steps left.
		this.totalSteps = this.scriptLines.size();
		this.remainingSteps = this.totalSteps;
		
		String[] tokens =  GameUtil.split(nextLine(), ",");
		this.previewCards = new Jiangshi[tokens.length];
		
		for (int i = 0; i < tokens.length; i++)
		{
			int id = Integer.parseInt(tokens[i]);
			this.previewCards[i] = new Jiangshi(GameScreen2.zombies[id].getSource());
		}
		this.activeSprites.removeAllElements();
		this.outcome = 0;
		// The first spawn waits 1000 update ticks.
		this.spawnDelay = 1000;
	}
	
	private String nextLine()
	{
		// Takes lines from the front; callers must make sure the list is not empty.
		String line = (String)this.scriptLines.elementAt(0);
		this.scriptLines.removeElementAt(0);
		this.remainingSteps -= 1;
		return line;
	}
	
	public final void update()
	{
		if (this.outcome != 0) {
			return;
		}
		if (pauseTicks > 0)
		{
			pauseTicks -= 1;
			return;
		}

		if (this.spawnDelay > 0)
		{
			this.spawnDelay -= 1;
		} 
		else
		{
			int delay;
			if (this.scriptLines.size() > 0)
			{
				String line = nextLine();
				
				String[] tokens = GameUtil.split(line, ",");
				switch (Integer.parseInt(tokens[0]))
				{
				case 100: 
					this.bannerFrames = 15;
					delay = 500;
					break;
				default: 
					// Each further enemy on the line moves randomInt(1, 4) rows forward modulo 5,
					// so two enemies in a row never share a lane. Example: row 3 plus 2 gives row
					// 0.
					int currentRow = GameUtil.randomInt(0, 4);
					Jiangshi lastZombie = null;
					for (int i = 0; i < tokens.length; i++)
	                {
						int id = Integer.parseInt(tokens[i]);
						lastZombie = new Jiangshi(this.previewCards[id].getSource());
						// Enemies start right of column 12 with up to 20 units of random spread.
						lastZombie.setPosX(Camera.columnX(12) + GameUtil.randomInt(0, 20) + Camera.offsetX);
						lastZombie.setPosY(Camera.rowY(currentRow)+ Camera.offsetY);
						lastZombie.setState(1);
						this.activeSprites.addElement(lastZombie);
						currentRow = (currentRow + GameUtil.randomInt(1, 4)) % 5;
	                }
					// The next line waits 170 ticks plus a random 0..50.
					delay = GameUtil.randomInt(0, 50) + 170;
					break;
				}
				this.spawnDelay = delay;
			}
			else if (this.activeSprites.size() == 0)
			{
				// Winning needs both an empty script and no live sprites.
				this.outcome = 1;
			}
		}
		Jiangshi a = null;
		int count = this.activeSprites.size();
		for (int i = 0; i < count; i++)
		{
			a = (Jiangshi)this.activeSprites.elementAt(i);
			a.tick();
			// Any sprite left of column 0 by more than 10 loses the level at once and stops the
			// update.
			if (a.getScreenX() < Camera.columnX(0) - 10)
			{
				SoundBank.player.play(8, 2);
				this.outcome = -1;
				return;
			}
			if (!a.isReady())
			{
				this.activeSprites.removeElement(a);
				i--;
				count--;
			}
		}
		// selection sort of the sprites by screen Y
		Vector zombies = this.activeSprites;
		if ((zombies != null) && ((count = zombies.size()) > 0))
		{
			for (int i = 0; i < count - 1; i++)
			{
				int min = i;
				for (int j = i + 1; j < count; j++) {
					if (((Jiangshi)zombies.elementAt(min)).getScreenY() > ((Jiangshi)zombies.elementAt(j)).getScreenY()) {
						min = j;
					}
				}
				if ((min != 0) && (min != i))
				{
					Object temp = zombies.elementAt(i);
					zombies.setElementAt(zombies.elementAt(min), i);
					zombies.setElementAt(temp, min);
				}
			}
		}
		if (this.bannerFrames > 0) {
			this.bannerFrames -= 1;
		}
	}
	
	// reads a UTF-8 resource and returns its trimmed lines without the first one
	private static Vector readLines(String file)
	{
		Vector result = null;
		String requested = null;
		try
		{
			System.out.println(file);
			byte[] raw = GameUtil.readResource(file);
			requested = new String(raw, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
        {
	        e.printStackTrace();
        }
		// Lines are split on CRLF, and the first line of the file is dropped by starting at index
		// 1.
		String[] lines = GameUtil.split(requested, "\r\n");
		result = new Vector();
		for (int i = 1; i < lines.length; i++)
		{
			if (lines.length > 2) {
				result.addElement(lines[i].trim());
			}
		}
		return result;
	}
	
	public final void paintPreviews(Graphics g)
	{
		for (int i = 0; i < this.previewCards.length; i++) {
			// Previews are drawn 30 apart from x = 30 at y = 300.
			this.previewCards[i].drawSpawn(g, 30 + i * 30, 300);
		}
	}
	
	public final void paintSprites(Graphics g)
	{
		int size = this.activeSprites.size();
		Jiangshi a = null;
		for (int i = 0; i < size; i++)
		{
			a = (Jiangshi)this.activeSprites.elementAt(i);
			a.drawBody(g);
			if (!a.isReady())
			{
				this.activeSprites.removeElement(a);
				i--;
				size--;
			}
		}
		if (this.bannerFrames > 0)
		{
			int y = Config.getInstance().getCenterY() - 10;
			if (this.bannerFrames > 5) {
				// The banner slides in: at 15 frames it sits 100 below centerY - 10, at 6 frames
				// 10 below, and from 5 frames down it rests at centerY - 10.
				y = Config.getInstance().getCenterY() - 10 + (this.bannerFrames - 5) * 10;
			}
			Image image = GameUtil.loadImage("/dabojiang.png");
			GameUtil.drawImage(g, image, Config.getInstance().getCenterX(), y, 17);
		}
	}
	
	public final void paintProgressBar(Graphics g, int x, int y)
	{
		GameUtil.drawImage(g, GameUtil.loadImage("/processbg.png"), x, y, 0);
		
		x += 3;
		y += 3;
		
		Image w0 = GameUtil.loadImage("/process.png");
		int fullWidth = w0.getWidth();
		int segmentHeight = w0.getHeight() / 2;
		
		// The filled part shrinks as the script is consumed: 5 of 10 steps left on an 80-wide
		// image gives 40. Only the top half of the image is drawn.
		int filledWidth = this.remainingSteps * fullWidth / this.totalSteps;
		
		GameUtil.drawRegion(g, w0, 0, 0, filledWidth, segmentHeight, 0, x, y, 0);
		
		w0 = GameUtil.loadImage("/shitou.png");
		// The marker image is drawn where the filled part ends.
		GameUtil.drawImage(g, w0, x + filledWidth, y - 10, 20);
	}
	
	public final byte getOutcome()
	{
		return this.outcome;
	}
	
	public final void paintLevelBadge(Graphics g, int x, int y)
	{
		Image image = GameUtil.loadImage("/guankbg.png");
		GameUtil.drawImage(g, image, x, y, 20);
		
		image = GameUtil.loadImage("/gkz0.png");
		// Both badge digits come from the level's world and stage indices set in loadLevel.
		LevelGraphics.drawFrame(g, image, false, 3, this.worldIndex, x + 43, y + 17, 40);
		
		image = GameUtil.loadImage("/gkz1.png");
		LevelGraphics.drawFrame(g, image, false, 9, this.stageIndex, x + 46, y + 17, 36);
	}
}
