/*
 * Runs one stage of a lane-defence game on a grid of PlantSprite cells. enterStage sets up the
 * grid, camera, wave script and sun timer; handleKey handles deck choice and card placement;
 * update advances projectiles, enemies, plants and sun each tick; paint draws the result.
 * game.getState() picks the branch: STATE_STAGE is deck picking, state 22 scrolls back until
 * Camera.offsetX is 0 and then switches to STATE_PAUSE, and the battle runs in STATE_PAUSE. Plants
 * act through spawnEffects, which queues Tower objects in projectiles or grants sun, while
 * WaveManager owns the enemies in activeSprites. The grid, wave and stageView must be built by
 * enterStage(10), enterStage(20) and enterStage(30) before paint or update use them.
 */
package com.valroto.jiang;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Actor;
import unnamed.Config;
import unnamed.GameUtil;
import unnamed.Jiangshi;
import unnamed.LookupTables;
import unnamed.PlantSprite;
import unnamed.SoundBank;
import unnamed.Tower;

public final class StageScreen implements LookupTables{
	/**
	 * Screen size is read once at construction and used for HUD placement.
	 */
	private int screenWidth = Config.getInstance().getScreenWidth();
	private int screenHeight = Config.getInstance().getScreenHeight();
	private int reserved = 0;
	private Scroller viewport;
	private GameScreen game;

	/**
	 * During play this indexes board.deck, and in STATE_STAGE one of 21 slots where slot 20
	 * confirms the selection; while a card is held it still names the card being placed.
	 */
	private int selectedSlot;
	Camera stageView;

	public GameScreen2 board;
	/**
	 * Five rows by ten columns; the cursor never goes below column 1, so column 0 only holds what
	 * enterStage(10) puts there.
	 */
	private PlantSprite[][] grid;
	private int cursorRow;
	private int cursorCol;
	/**
	 * Card or shovel (kind 22) that follows the cursor; null means the keys navigate the deck
	 * instead.
	 */
	private PlantSprite heldCard;
	/**
	 * Tower objects created by spawnEffects; update moves them and removes each one once it is
	 * spent.
	 */
	private Vector projectiles;
	private WaveManager wave;
	/**
	 * While set, the held card is the shovel and the scroll keys are ignored.
	 */
	private boolean shovelMode;

	/**
	 * Set in the constructor and not changed in this class; it gates the shovel key and the image
	 * drawn in paint.
	 */
	private boolean tutorialEnabled;

	/**
	 * Time of the last sun grant; 0 means the clock has not started yet.
	 */
	private long lastTickTime;

	public StageScreen(GameScreen game) {
		this.projectiles = new Vector();
		this.tutorialEnabled = true;
		this.game = game;
		// The almanac screen is shared as board, so the deck, plant templates and sun counter live
		// there.
		this.board = this.game.almanac;
		this.viewport = new Scroller();
	}



	/**
	 * Each kind prepares one part of the stage; any other value does nothing.
	 */
	public final void enterStage(int kind) {
		switch (kind) {
		case 10:
			this.grid = new PlantSprite[5][10];
			for (int i = 0; i < 5; i++) {
				// Every row starts with a kind 20 plant in column 0, and its row and column are
				// stored for spawnEffects.
				this.grid[i][0] = new PlantSprite(board.plants[20].getSource());
				this.grid[i][0].setRow(i);
				this.grid[i][0].setCol(0);
			}
			break;
		case 30:

			this.viewport.setOffset(0);
			// The camera is created once and reused, and start() restarts it for each stage.
			if (this.stageView == null) {
				this.stageView = new Camera(this, this.viewport);
			}
			this.stageView.start();
			this.selectedSlot = 0;
			this.heldCard = null;
			break;
		case 20:
			if (this.wave == null) {
				this.wave = new WaveManager(board);
			}
			int h = this.game.saveData.getValue();
			// Nine stages per world: a saved value of 13 loads world 1, stage 4, which is file
			// /gate1-4.bin.
			this.wave.loadLevel(h / 9, h % 9);
			// Clears projectiles left over from the previous level.
			this.projectiles.removeAllElements();
			break;
		case 100:
			// Restarts the sun clock, so the first grant comes 10 seconds later.
			this.lastTickTime = System.currentTimeMillis();
		}

	}


	public final void handleKey(int key) {
		switch (this.game.getState()) {
		case GameScreen.STATE_PAUSE:


			// The modulo below needs a non-empty deck; the STATE_STAGE confirm path only moves on
			// when isDeckEmpty() is not 1.
			int seedCount = this.board.deck.size();
			if (this.heldCard == null) {
				if (GameUtil.keyMatches(key, 2304)) {
					this.selectedSlot = (this.selectedSlot + 1) % seedCount;
				} else if (GameUtil.keyMatches(key, 1028)) {
					// Adding seedCount - 1 instead of subtracting 1 keeps the index non-negative:
					// with 4 cards, slot 0 becomes (0 + 3) % 4 = 3.
					this.selectedSlot = (this.selectedSlot + seedCount - 1) % seedCount;
				} else if (GameUtil.keyMatches(key, 2304)) {
					this.selectedSlot = (this.selectedSlot + 1) % seedCount;
				} else if (GameUtil.keyMatches(key, 1028)) {
					this.selectedSlot = (this.selectedSlot + seedCount - 1) % seedCount;
				} else if (GameUtil.keyMatches(key, 16416)) {
					if (this.selectedSlot < seedCount) {
						Actor card = (Actor) this.board.deck.elementAt(this.selectedSlot);
						// Only idle cards can be picked up; the held sprite is a new PlantSprite,
						// and the cursor starts at row 2, column 3.
						if (card.isIdle()) {
							this.heldCard = new PlantSprite(card.getSource());
							this.cursorRow = 2;
							this.cursorCol = 3;
						}


					}
				}

				if (this.tutorialEnabled && GameUtil.keyMatches(key, 65536)) {
					// Turning the shovel on puts a kind 22 sprite in heldCard, so placement is
					// handled by the held-card branch.
					boolean enable = !this.shovelMode;
					if (enable) {
						this.heldCard = new PlantSprite(this.board.plants[22].getSource());
						this.cursorRow = 2;
						this.cursorCol = 3;
					}

					this.shovelMode = enable;
				}
				// Scrolling moves the viewport 15 units per press and is disabled while the shovel
				// is out.
				if (!this.shovelMode) {
					if (GameUtil.keyMatches(key, 4112)) {
						this.viewport.scroll(-15);
					} else if (GameUtil.keyMatches(key, 8256)) {
						this.viewport.scroll(15);
					}
				}
				break;
			} else {
				if (GameUtil.keyMatches(key, 2304)) {
					// Rows wrap: row 4 goes to 0, and adding 4 at the next key is one step back,
					// so row 0 goes to 4.
					this.cursorRow = (this.cursorRow + 1) % 5;
					break;
				} else if (GameUtil.keyMatches(key, 1028)) {
					this.cursorRow = (this.cursorRow + 4) % 5;
					break;
				} else if (GameUtil.keyMatches(key, 8256)) {
					// Columns clamp to 1..9 without wrapping, so a held card can never reach
					// column 0.
					if (this.cursorCol < 9) {
						this.cursorCol++;
						break;
					}

				} else if (GameUtil.keyMatches(key, 4112)) {
					if (this.cursorCol > 1) {
						this.cursorCol--;
						break;
					}

				} else if (GameUtil.keyMatches(key, 16416)) {
					// The shovel empties an occupied cell and ends shovel mode; on an empty cell
					// nothing happens and the shovel stays held.
					if (this.heldCard.getType() == 22) {
						if (this.grid[this.cursorRow][this.cursorCol] != null) {
							this.grid[this.cursorRow][this.cursorCol] = null;
							this.heldCard = null;
							this.shovelMode = false;
						}

					} else if (this.grid[this.cursorRow][this.cursorCol] == null) {
						// selectedSlot does not change while a card is held, so this is the card
						// that was picked up. Planting charges its cost from sun and restarts
						// its timer.
						Actor card = (Actor) this.board.deck.elementAt(this.selectedSlot);
						card.resetTimer();
						this.board.addSun(-card.getCost());
						this.heldCard.setRow(this.cursorRow);
						this.heldCard.setCol(this.cursorCol);
						this.grid[this.cursorRow][this.cursorCol] = this.heldCard;
						switch (this.grid[this.cursorRow][this.cursorCol]
						                                   .getType()) {
						// A placed kind 0 plant is put into state 1 straight away.
						case 0:
							this.grid[this.cursorRow][this.cursorCol]
							                          .setState(1);
						}

						// Clearing heldCard returns the keys to deck navigation.
						this.heldCard = null;
					}


				} else if (GameUtil.keyMatches(key, 65536)) {
					// Dropping the held card costs nothing, because sun is only charged when a
					// card is planted.
					this.heldCard = null;
					if (this.shovelMode && this.tutorialEnabled) {
						this.shovelMode = false;
					}
				}
				break;
			}
		// Slots 0..19 are laid out in rows of four, with slot 20 reached last. Example: 18 + 4 =
		// 22 clamps to 20; the 1028 key takes 20 to 19 and 5 to 1, and leaves 0..3 unchanged.
		case GameScreen.STATE_STAGE:
			if (GameUtil.keyMatches(key, 8256)) {
				this.selectedSlot = (this.selectedSlot + 1) % 21;
			} else if (GameUtil.keyMatches(key, 4112)) {
				this.selectedSlot = (this.selectedSlot + 20) % 21;
			} else if (GameUtil.keyMatches(key, 2304)) {
				this.selectedSlot += 4;
				if (this.selectedSlot > 20) {
					this.selectedSlot = 20;
				}
			} else if (GameUtil.keyMatches(key, 1028)) {
				if (this.selectedSlot == 20) {
					this.selectedSlot--;
				} else if (this.selectedSlot > 3) {
					this.selectedSlot -= 4;
				}
			} else if (GameUtil.keyMatches(key, 16416)) {
				// On slot 20, an empty deck shows a message; otherwise state 22 starts the scroll
				// back into the battle. Any other slot toggles that plant in the deck.
				if (this.selectedSlot == 20) {
					switch (this.board.isDeckEmpty()) {
					case 1:
						this.game.showMessage(new EmptyTask(this), "提示",
								"请先选择一些部队！");
						break;
					default:
						this.game.setState((byte) 22);
						break;
					}
				} else {
					this.board.togglePlant(this.selectedSlot);
				}
			}
		}
	}


	public final void paint(Graphics g) {
		// Drawn back to front: camera scene, plants row by row, projectiles, enemies, then the HUD
		// on top.
		this.stageView.draw(g);
		for (int i = 0; i < this.grid.length; i++) {
			for (int j = 0; j < this.grid[i].length; j++) {
				if (this.grid[i][j] != null) {
					this.grid[i][j].paint(g);
				}
			}
		}

		Tower p = null;
		int size = this.projectiles.size();
		for (int i = 0; i < size; i++) {
			p = (Tower) this.projectiles.elementAt(i);
			p.draw(g);
		}

		this.wave.paintSprites(g);


		// Passing -1 while a card is held leaves no deck slot highlighted.
		this.board.drawDeckHighLight(g, (this.heldCard == null) ? this.selectedSlot : -1);
		if (this.heldCard != null) {

			this.heldCard.drawFlagMarker(g, this.cursorRow,
					this.cursorCol);
			// While a card is held, the viewport offset follows the cursor column.
			this.viewport.setOffset(Camera.columnX(this.cursorCol)
					+ Camera.offsetX);
		}
		this.board.drawSunCounter(g, 50, 0);

		// Progress bar at half the screen width minus 50, 25 units above the bottom edge.
		this.wave.paintProgressBar(g, (this.screenWidth >> 1) - 50,
				this.screenHeight - 25);
		this.wave.paintLevelBadge(g, this.screenWidth - 83, 5);
		if (this.heldCard != null) {
			this.game.drawSoftKeys(g, (byte) 2, (byte) 14);
		} else {
			this.game.drawSoftKeys(g, (byte) 2, (byte) -1);
			if (this.tutorialEnabled) {
				Image image = GameUtil.loadImage("/caizi.png");
				GameUtil.drawImage(g, image, this.screenWidth,
						this.screenHeight, 40);
			}
		}
	}


	/**
	 * In STATE_PAUSE each tick runs in order: projectiles, enemy mapping and targeting, plant wake
	 * or sleep, deck, waves, outcome, then sun income. STATE_STAGE scrolls +15 per tick, and state
	 * 22 scrolls -15 until the offset reaches 0.
	 */
	public final void update() {
		switch (this.game.getState()) {
		case GameScreen.STATE_PAUSE:

			Tower p;
			boolean stop;


			// Type 1 projectiles overlapping a kind 7 plant in their lane are set burning. Type 2
			// projectiles touching one are replaced by a type 1 projectile with the same damage and
			// row.
			int count = this.projectiles.size();
			for (int i = 0; i < count; i++) {
				p = (Tower) this.projectiles.elementAt(i);

				if (p.getType() == 1) {
					// The lane row is the last constructor argument, the plant's row in
					// spawnEffects.
					int row = p.getRow();
					for (int col = 0; col < this.grid[row].length; col++) {
						if (this.grid[row][col] != null
								&& this.grid[row][col].getType() == 7
								&& GameUtil.intersects(this.grid[row][col].getBounds(), p.getHitBox())) {

							p.setBurning(true);
						}
					}
				} else if (p.getType() == 2) {
					int row = p.getRow();
					for (int col = 0; col < this.grid[row].length; col++) {
						if (this.grid[row][col] != null
								&& this.grid[row][col].getType() == 7
								&& GameUtil.contains(this.grid[row][col].getBounds(), p.getX(), p.getY())) {

							// The replacement goes into the same index, so i still points at it
							// and it is updated later in this tick.
							this.projectiles.setElementAt(p = new Tower(1, p.getX()
									+ Camera.offsetX, p.getY()
									+ Camera.offsetY, p.getDamage(), p
									.getRow()), i);
						}
					}
				}
				p.update(this.wave.activeSprites);

				if (p.isSpent()) {
					// Removing an element shifts the later ones down, so i and count step back to
					// visit the same index again.
					this.projectiles.removeElement(p);
					i--;
					count--;
				}
			}


			// one extra column so enemies just past the last cell still count
			boolean[][] enemyMap = new boolean[this.grid.length][this.grid[0].length + 1];
			Jiangshi a = null;
			count = this.wave.activeSprites.size();
			int underCol = 0;
			int underRow = 0;
			for (int i = 0; i < count; i++) {
				a = (Jiangshi) this.wave.activeSprites.elementAt(i);

				if (a.isReady()) {

					// Only ready enemies are mapped; the cell comes from the screen position, with
					// x shifted 10 to the right.
					underRow = Camera.rowAt(a.getScreenY());
					if (((underCol = Camera.columnAt(a.getScreenX()
							+ 10)) >= 0)
							&& (underCol < enemyMap[0].length)
							&& (underRow >= 0)) {

						// Rows outside 0..4 are not marked in enemyMap.
						if (underRow < 5) {
							enemyMap[underRow][underCol] = true;
						}
					}

					// An enemy over a grid column is handled by the plant in that cell: for a
					// state 2 occupant or kinds 17, 20 and 21, stop is true and the target is left
					// alone. For any other occupant not in state 2, the occupant becomes the
					// target.
					if (underCol < this.grid[0].length && underCol >= 0) {
						if (this.grid[underRow][underCol] != null) {
							PlantSprite occupant = this.grid[underRow][underCol];

							if (occupant.state == 2) {
								stop = true;
							} else {
								switch (occupant.getType()) {

								// Kind 9 pushes an enemy on its ground line one row (48 px) away:
								// inward at rows 0 and 4, random otherwise. The plant itself wears
								// down by half the enemy's attack and enters state 2 once its
								// health drops below 0.
								case 9:
									// Example: an enemy in row 2 moves up or down at random, so
									// its ground y changes by 48 in either direction.
									if (a.getGroundScreenY() == a.getScreenY()) {
										int row = Camera.rowAt(a
												.getScreenY());
										int sign = 0;
										if (row == 0) {
											sign = 1;
										} else if (row == 4) {
											sign = -1;
										} else {

											if (GameUtil.randomInt(0, 1) == 1) {
												sign = 1;
											} else {
												sign = -1;
											}
										}
										a.setGroundY(a.getGroundScreenY()
												+ sign * 48);
										occupant.setHealth(occupant.getHealth()
												- a.getPower() / 2);
										if (occupant.getHealth() < 0) {
											occupant.setState(2);
										}
									}
									stop = false;
									break;
								// Kind 17 fires its effect once and is then swapped for a fresh
								// kind 21 sprite in the same cell, as shown below.
								case 17:
									this.spawnEffects(occupant);
									stop = true;
									break;
								case 20:
									this.spawnEffects(occupant);
									occupant.clearReady(false);
									stop = true;
									break;

								// Kind 21 stops the enemy there without becoming its target.
								case 21:
									stop = true;
									break;
								default:
									stop = false;
								}
							}
							if (stop) {
								if (this.grid[underRow][underCol].getType() == 17) {
									this.grid[underRow][underCol] = new PlantSprite(
											this.board.plants[21].getSource());
									this.grid[underRow][underCol].setRow(underRow);
									this.grid[underRow][underCol].setCol(underCol);
								}
								continue;
							}
							if (this.grid[underRow][underCol].state != 2) {
								a.setTarget(this.grid[underRow][underCol]);
								continue;
							}
						}
						// An enemy over an empty cell, or over a state 2 plant that did not stop
						// it, loses its target.
						a.setTarget(null);
					}
				}

			}
			// Plants that are no longer ready are removed. For each other plant whose
			// checkAttackDone is false, it is woken if an enemy is marked at or right of its
			// column in its lane; otherwise it is put to sleep. Example: a plant in column 3 wakes
			// for an enemy mapped in the extra column 10.
			for (int r = 0; r < this.grid.length; r++) {
				for (int c = 0; c < this.grid[r].length; c++) {
					if (this.grid[r][c] != null) {
						this.grid[r][c].update(this);
						// stop is reused here as a "woken" flag so that kind 16 skips sleep() when
						// any of its three lanes has an enemy.
						stop = false;
						if (!this.grid[r][c].isReady()) {
							this.grid[r][c] = null;
						} else if (!this.grid[r][c].checkAttackDone(this)) {

							// kind 16 also reacts to enemies in the neighbouring rows
							if (this.grid[r][c].getType() == 16) {
								stop = false;
								if (r - 1 >= 0
										&& hasEnemyAhead(enemyMap[(r - 1)], c)) {
									this.grid[r][c].wake();
									stop = true;
								}
								if (hasEnemyAhead(enemyMap[r], c)) {
									this.grid[r][c].wake();
									stop = true;
								}
								if (r + 1 < 5
										&& hasEnemyAhead(enemyMap[(r + 1)], c)) {
									this.grid[r][c].wake();
									stop = true;
								}
								if (stop) {
									continue;
								}
							} else if (hasEnemyAhead(enemyMap[r], c)) {
								this.grid[r][c].wake();
								continue;
							}
							this.grid[r][c].sleep();
						}
					}
				}
			}

			this.board.updateDeck();
			this.wave.update();
			// A wave outcome of 1 is reported as result 0 and -1 as result 1; both move the game
			// to STATE_RESULT.
			byte outcome = this.wave.getOutcome();
			if (outcome == 1) {
				this.game.setResult((byte) 0);
				this.game.setState(GameScreen.STATE_RESULT);
			} else if (outcome == -1) {
				this.game.setResult((byte) 1);
				this.game.setState(GameScreen.STATE_RESULT);
			}

			// every 10 seconds grant 10 sun while below 500
			if (this.lastTickTime == 0L) {
				this.lastTickTime = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - this.lastTickTime > 10000L) {
				this.lastTickTime = System.currentTimeMillis();
				if (GameScreen2.sun < 500) {
					this.board.addSun(10);
				}
			}

			break;


		case GameScreen.STATE_STAGE:
			this.viewport.scroll(15);
			break;
		case 22:
			this.viewport.scroll(-15);
			if (Camera.offsetX == 0) {
				this.game.setState(GameScreen.STATE_PAUSE);
			}
			break;
		default:
			break;
		}
	}


	// true if any cell from col to the end of the lane is marked
	private static boolean hasEnemyAhead(boolean[] lane, int col)
	{
		for (int i = col; i < lane.length; i++) {
			if (lane[i]) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Used during deck selection; once the camera has finished, it draws the enemy previews, the
	 * deck, the plant grid with selectedSlot marked, and the level badge.
	 */
	public final void paintOverlay(Graphics g) {
		this.stageView.draw(g);
		if (this.stageView.isFinished()) {
			this.wave.paintPreviews(g);
			this.board.drawDeck(g);
			this.board.drawPlantGrid(g, this.selectedSlot);
			this.game.drawSoftKeys(g, (byte) 12, (byte) 1);
			this.wave.paintLevelBadge(g, this.screenWidth - 70, 1);
		}
	}


	/**
	 * Maps a plant kind to its effect. Kinds 0 and 13 grant sun, 15 pauses waves, and the rest
	 * queue projectiles on the plant's row, with x taken from getScreenX().
	 */
	public final void spawnEffects(PlantSprite plant) {
		Tower p = null;
		switch (plant.getType()) {
		case 0:
			this.board.addSun(plant.getPower());
			break;
		case 1:
			// Kinds 1 and 3 both fire a type 1 Tower from 14 right of and 23 above the plant.
			p = new Tower(
					1,
					plant.getScreenX() + 14,
					plant.getScreenY() - 23, plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			break;
		case 2:
			p = new Tower(
					2,
					plant.getScreenX() + 14,
					plant.getScreenY() - 23, plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			break;
		case 3:
			p = new Tower(1, plant.getScreenX() + 14, plant
					.getScreenY() - 23, plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			break;
		case 6:
			p = new Tower(
					3,
					plant.getScreenX() + 14,
					plant.getScreenY() - 30,
					plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			break;
		case 8:
			p = new Tower(9, plant.getScreenX(), plant
					.getScreenY(), plant.getPower(), plant.getRow());
			// Kinds 8 and 10 register the plant as the Tower's listener.
			p.setListener(plant);
			this.projectiles.addElement(p);
			break;
		case 10:
			p = new Tower(10, plant.getScreenX(), plant
					.getScreenY(), plant.getPower(), plant.getRow());
			p.setListener(plant);
			this.projectiles.addElement(p);
			break;
		case 11:
			// 3x3 area around the plant, skipping column 0
			int centerRow = plant.getRow();
			int centerCol = plant.getCol();
			for (int r = centerRow - 1; r <= centerRow + 1; r++) {
				for (int c = centerCol - 1; c <= centerCol + 1; c++) {
					// Column 0 is skipped. Example: a plant at row 0, column 1 covers rows 0..1
					// and columns 1..2, which gives 4 Towers.
					if (r >= 0 && r < this.grid.length && c > 0 && c < this.grid[0].length) {
						p = new Tower(7, Camera.columnX(c) - 8,
								Camera.rowY(r), plant.getPower(), r);
						this.projectiles.addElement(p);
					}
				}
			}
			SoundBank.player.play(8, 2);
			break;
		case 14:
		case 12:
			p = new Tower(8, plant.getScreenX(), plant
					.getScreenY(), plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			break;
		case 13:
			this.board.addSun(plant.getPower());
			break;
		case 15:
			// WaveManager.update skips this many ticks entirely, so neither spawns nor enemy
			// movement happen.
			WaveManager.pauseTicks = plant.getPower();
			break;
		case 16:
			int row = plant.getRow();
			int y = plant.getScreenY() - 20;

			if (row - 1 >= 0) {
				p = new Tower(1,
						plant.getScreenX() + 14,
						y, plant.getPower(), plant.getRow() - 1);
				// Side projectiles start on the plant's y and target one row (48) above or below;
				// at row 0 or 4 only two are fired.
				p.setTargetY(y - 48);
				this.projectiles.addElement(p);
			}

			p = new Tower(
					1,
					plant.getScreenX() + 14,
					y, plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);

			if (row + 1 < 5) {
				p = new Tower(1,
						plant.getScreenX() + 14,
						y, plant.getPower(), plant.getRow() + 1);
				p.setTargetY(y + 48);
				this.projectiles.addElement(p);
			}
			break;
		case 17:
			p = new Tower(6, plant.getScreenX(), plant
					.getScreenY(), plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			SoundBank.player.play(8, 2);
			break;
		case 18:
			// Kind 18 places a type 7 Tower in every column from 1 to the last one in the plant's
			// row.
			for (int c = 1; c < this.grid[0].length; c++) {
				p = new Tower(7, Camera.columnX(c) - 8,
						plant.getScreenY(), plant.getPower(),
						plant.getRow());
				this.projectiles.addElement(p);
			}
			SoundBank.player.play(8, 2);
			break;
		case 19:
			p = new Tower(
					11,
					plant.getScreenX() + 14,
					plant.getScreenY() - 30, plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
			break;
		case 20:
			p = new Tower(
					4,
					plant.getScreenX() + 14,
					plant.getScreenY(), plant.getPower(), plant.getRow());
			this.projectiles.addElement(p);
		}
	}


	/**
	 * Only clears the selection and the held card; the grid and projectiles are kept.
	 */
	public final void reset() {
		this.selectedSlot = 0;
		this.heldCard = null;
	}
}
