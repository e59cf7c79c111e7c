/*
 * Animates the change between two full-screen images, one step per drawFrame call, returning true
 * while the effect runs and false on its last step. The private constructor stores the mode and
 * seeds offsetX, offsetY, phase and cellSize, and the factories fix each mode's argument and
 * speed. drawFrame reads those fields as progress and moves them on every call, so the caller
 * keeps calling it with the same two images until it returns false. mode is static, so the most
 * recently created transition decides how every instance draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenTransition
{
	static final byte TRANS_SCROLL = 0;
	static final byte TRANS_CLOSE_IN = 1;
	static final byte TRANS_ROUND_RECT = 2;
	static final byte TRANS_SLIDE = 3;
	static final byte TRANS_FADE_GRID = 4;
	/**
	 * Bit flags: createSlide combines them with |, while TRANS_SCROLL compares with == and so
	 * accepts only a single flag.
	 */
	static final int DIRECTION_LEFT = 4;
	static final int DIRECTION_RIGHT = 8;
	static final int DIRECTION_UP = 16;
	static final int DIRECTION_DOWN = 32;
	/**
	 * Shared by all instances; each constructor call replaces it.
	 */
	private static byte mode = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int speed = 0;
	private int color = 0;
	/**
	 * Two-stage flag for close-in, round-rect and fade-grid, where 0 shows the old image and 1 the
	 * new; for slide it holds the direction bits.
	 */
	private int phase = 0;
	/**
	 * Side length of each fade-grid square.
	 */
	private int cellSize = 0;
	
	private ScreenTransition(byte newMode, int arg, int speed) {
		mode = newMode;
		switch (newMode) {
			case TRANS_SCROLL: {
				// Scrolls horizontally or vertically; any other direction leaves
				// both offsets 0, so the first drawFrame returns false.
				int direction = arg;
				if (direction == DIRECTION_LEFT) {
					offsetX = Config.getInstance().getScreenWidth();
				} else if (direction == DIRECTION_RIGHT) {
					offsetX = -Config.getInstance().getScreenWidth();
				} else if (direction == DIRECTION_UP) {
					offsetY = Config.getInstance().getScreenHeight();
				} else if (direction == DIRECTION_DOWN) {
					offsetY = -Config.getInstance().getScreenHeight();
				}
				this.speed = speed;
				break;
			}
			case TRANS_CLOSE_IN: {
				offsetX = 0;
				offsetY = 0;
				phase = 0;
				this.speed = speed;
				break;
			}
			case TRANS_ROUND_RECT: {
				offsetX = 0;
				offsetY = 0;
				phase = 0;
				this.speed = speed;
				// Here arg is the fill colour.
				color = arg;
				break;
			}
			case TRANS_SLIDE: {
				offsetX = 0;
				offsetY = 0;
				// arg holds the direction bits that drawFrame reads.
				phase = arg;
				this.speed = speed;
				break;
			}
			case TRANS_FADE_GRID: {
				cellSize = 1;
				offsetX = 0;
				offsetY = 0;
				phase = arg;
				this.speed = speed;
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The argument is ignored; the grid starts at phase 0 with squares growing 5 pixels per call.
	 */
	public static ScreenTransition createFadeGrid(int ignoredA) {
		return new ScreenTransition(TRANS_FADE_GRID, 0, 5);
	}

	/**
	 * Builds TRANS_CLOSE_IN, which moves a third of the remaining distance per call.
	 */
	public static ScreenTransition createZoomOut(int ignoredA) {
		return new ScreenTransition(TRANS_CLOSE_IN, 0, 3);
	}

	/**
	 * Both arguments are ignored; colour 0 fills the rounded rectangle.
	 */
	public static ScreenTransition createRoundRect(int ignoredA, int ignoredB) {
		return new ScreenTransition(TRANS_ROUND_RECT, 0, 3);
	}

	public static ScreenTransition createSlide(int ignoredA, int ignoredB) {
		// The old image moves right and up.
		return new ScreenTransition(TRANS_SLIDE, DIRECTION_RIGHT | DIRECTION_UP, 30);
	}

	public final boolean drawFrame(Graphics graphics, Image fromImage, Image toImage) {
		switch (mode) {
			case TRANS_SCROLL: {
				int drawX = 0;
				int drawY = 0;
				// The anchor values 24 and 36 equal Graphics.RIGHT | TOP and Graphics.LEFT |
				// BOTTOM, so the old image ends where the new one starts. Example: with width 240
				// and speed 20, the twelfth call draws at 20, reaches 0 and returns false.
				if (offsetX > 0) {
					drawX = offsetX;
					offsetX -= speed;
					if (offsetX < 0) {
						offsetX = 0;
					}
					GameUtil.drawImage(graphics, fromImage, drawX, 0, 24);
					GameUtil.drawImage(graphics, toImage, drawX, 0, 0);
				} else if (offsetX < 0) {
					drawX = offsetX + Config.getInstance().getScreenWidth();
					offsetX += speed;
					if (offsetX > 0) {
						offsetX = 0;
					}
					GameUtil.drawImage(graphics, fromImage, drawX, 0, 0);
					GameUtil.drawImage(graphics, toImage, drawX, 0, 24);
				} else if (offsetY > 0) {
					drawY = offsetY;
					offsetY -= speed;
					if (offsetY < 0) {
						offsetY = 0;
					}
					GameUtil.drawImage(graphics, fromImage, 0, drawY, 36);
					GameUtil.drawImage(graphics, toImage, 0, drawY, 0);
				} else if (offsetY < 0) {
					drawY = offsetY + Config.getInstance().getScreenHeight();
					offsetY += speed;
					if (offsetY > 0) {
						offsetY = 0;
					}
					GameUtil.drawImage(graphics, fromImage, 0, drawY, 0);
					GameUtil.drawImage(graphics, toImage, 0, drawY, 36);
				}
				if (offsetX == 0 && offsetY == 0) {
					return false;
				}
				return true;
			}

			case TRANS_CLOSE_IN: {
				// The screen is filled with 0 first, so the area outside the rectangle shows that
				// fill.
				GameUtil.fillScreen(graphics, 0);
				int width = Config.getInstance().getScreenWidth() - (offsetX << 1);
				int height = Config.getInstance().getScreenHeight() - (offsetY << 1);
				if (phase == 0) {
					GameUtil.drawRegion(graphics, fromImage, offsetX, offsetY, width, height, 0, offsetX, offsetY, 0);
					int remaining = (Config.getInstance().getScreenWidth() >> 1) - offsetX;
					// Example with width 240 and speed 3: offsetX goes 40, 66, 84, 96, 104, 109,
					// 112, 114, then a remaining distance of 8 snaps it to 119 and switches to
					// phase 1.
					offsetX += remaining / speed;
					if (remaining <= 10) {
						offsetX = (Config.getInstance().getScreenWidth() >> 1) - 1;
						phase = 1;
					}

					remaining = (Config.getInstance().getScreenHeight() >> 1) - offsetY;
					offsetY += remaining / speed;
					if (remaining <= 10) {
						offsetY = (Config.getInstance().getScreenHeight() >> 1) - 1;
						phase = 1;
					}
				} else {
					GameUtil.drawRegion(graphics, toImage, offsetX, offsetY, width, height, 0, offsetX, offsetY, 0);
					int previous = offsetX;
					// Phase 1 reopens on the new image: 119 falls to 80, 54, 36, 24, 16, 11, 8,
					// and reaching 10 or below ends the transition. offsetY is stepped only after
					// the offsetX check passes.
					offsetX -= previous / speed;
					if (offsetX <= 10) {
						offsetX = 0;
						return false;
					}

					previous = offsetY;
					offsetY -= previous / speed;
					if (previous <= 10) {
						offsetY = 0;
						return false;
					}
				}
				return true;
			}

			case TRANS_ROUND_RECT: {
				if (phase == 0) {
					GameUtil.drawImage(graphics, fromImage, 0, 0, 0);
					graphics.setColor(color);
					// Shift binds looser than +, so this is (offsetX + 1) * 2; the x and y passed
					// to fillRoundRect centre the rectangle as (screen - size) / 2.
					int rectWidth = offsetX + 1 << 1;
					int rectHeight = offsetY + 1 << 1;
					graphics.fillRoundRect(
							Config.getInstance().getScreenWidth() - rectWidth >> 1,
							Config.getInstance().getScreenHeight() - rectHeight >> 1,
							rectWidth,
							rectHeight,
							10,
							10);
					int step;
					// Each step is a third of the size at speed 3, kept between 5 and 30: a
					// 2-pixel rectangle grows 5, a 60-pixel one 20 and a 202-pixel one 30.
					if ((step = rectWidth / speed) < 5) {
						offsetX += 5;
					} else if (step > 30) {
						offsetX += 30;
					} else {
						offsetX += step;
					}
					if ((step = rectHeight / speed) < 5) {
						offsetY += 5;
					} else if (step > 30) {
						offsetY += 30;
					} else {
						offsetY += step;
					}
					// Either half-extent passing half the screen switches to the new image.
					if (offsetX > Config.getInstance().getScreenWidth() >> 1 || offsetY > Config.getInstance().getScreenHeight() >> 1) {
						phase = 1;
					}
				} else {
					GameUtil.drawImage(graphics, toImage, 0, 0, 0);
					graphics.setColor(color);
					int rectWidth = offsetX + 1 << 1;
					int rectHeight = offsetY + 1 << 1;
					graphics.fillRoundRect(
							Config.getInstance().getScreenWidth() - rectWidth >> 1,
							Config.getInstance().getScreenHeight() - rectHeight >> 1,
							rectWidth,
							rectHeight,
							10,
							10);
					int step;
					if ((step = rectWidth / speed) < 5) {
						offsetX -= 5;
					} else if (step > 30) {
						offsetX -= 30;
					} else {
						offsetX -= step;
					}
					if ((step = rectHeight / speed) < 5) {
						offsetY -= 5;
					} else if (step > 30) {
						offsetY -= 30;
					} else {
						offsetY -= step;
					}
					// Ends as soon as either offset reaches 0 or below.
					if (offsetX <= 0 || offsetY <= 0) {
						return false;
					}
				}
				return true;
			}

			case TRANS_SLIDE:
				// The new image stays still while the old one, outlined in white, moves off.
				GameUtil.drawImage(graphics, toImage, 0, 0, 0);
				GameUtil.drawImage(graphics, fromImage, offsetX, offsetY, 0);
				graphics.setColor(0xffffff);
				graphics.drawRect(offsetX, offsetY, fromImage.getWidth() - 1, fromImage.getHeight() - 1);
				// Example with the createSlide bits and width 240: offsetX rises by 30 to 270 on
				// the ninth call and the transition ends; with the DOWN bit clear, y moves up 30
				// per call.
				if ((phase & DIRECTION_RIGHT) != 0) {
					offsetX += speed;
					if (offsetX > Config.getInstance().getScreenWidth()) {
						return false;
					}
				} else {
					offsetX -= speed;
					if (offsetX < -Config.getInstance().getScreenWidth()) {
						return false;
					}
				}
				if ((phase & DIRECTION_DOWN) != 0) {
					offsetY += speed;
					if (offsetY > Config.getInstance().getScreenHeight()) {
						return false;
					}
				} else {
					offsetY -= speed;

					if (offsetY < -Config.getInstance().getScreenHeight()) {
						return false;
					}
				}
				return true;

			case TRANS_FADE_GRID: {
				// Squares sit on a grid six cells wide, with count rows of size pixels each.
				// Example: 240x320 gives size 40 and 8 rows.
				int size = Config.getInstance().getScreenWidth() / 6;
				int count = Config.getInstance().getScreenHeight() / size;
				int cellX = 0;
				int cellY = 0;
				graphics.setColor(0);
				if (phase == 0) {
					GameUtil.drawImage(graphics, fromImage, 0, 0, 0);
					// Each square is centred in its cell.
					cellX = (size - cellSize) / 2;
					cellY = (size - cellSize) / 2;

					for (int rowIndex = 0; rowIndex < count; ++rowIndex) {
						for (int colIndex = 0; colIndex < 6; ++colIndex) {
							graphics.fillRoundRect(cellX, cellY, cellSize, cellSize, 5, 5);
							cellX += size;
						}

						cellY += size;
						cellX = (size - cellSize) / 2;
					}

					// Growing by 5 from 1 gives 6, 11, ..., 36, then 41 is clamped to 40 on the
					// eighth call and phase 1 starts.
					cellSize += speed;
					if (cellSize >= size) {
						cellSize = size;
						phase = 1;
					}
				} else {
					GameUtil.drawImage(graphics, toImage, 0, 0, 0);
					cellX = (size - cellSize) / 2;
					cellY = (size - cellSize) / 2;
					for (int rowIndex = 0; rowIndex < count; ++rowIndex) {
						for (int colIndex = 0; colIndex < 6; ++colIndex) {
							graphics.fillRoundRect(cellX, cellY, cellSize, cellSize, 5, 5);
							cellX += size;
						}

						cellY += size;
						cellX = (size - cellSize) / 2;
					}

					// Shrinking to 0 ends the transition and sets phase back to 0.
					cellSize -= speed;
					if (cellSize <= 0) {
						cellSize = 0;
						phase = 0;
						return false;
					}
				}
				return true;
			}

			// An unknown mode never reports completion.
			default:
				break;
		}
		return true;
	}
}
