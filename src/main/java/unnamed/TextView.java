/*
 * Wraps a string into lines that fit a box width and draws a scrollable window of them, clipped to
 * that box. wrap must run before paint: it stores the position, size and font, splits the text and
 * sets maxTopLine, the highest first line the scroll methods allow. paint draws the lines from
 * topLine onward and restores the caller's clip, and after clear drops the text, paint does
 * nothing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextView
{
	private int width;
	private int height;
	private String text;
	private int topLine = 0;
	private int lineCount;

	private int lineGap;

	private Vector lines;

	private boolean dirty = false;
	private Font font;
	private boolean visible = false;
	private int color;
	private int align = 0;
	private int x, y;

	private int lineHeight;

	private byte state = 0;

	private boolean scrolling = false;

	private boolean paused = false;

	private int maxTopLine = 0;

	private int pendingLines = 0;
	private int pendingScroll = 0;

	public final void scrollDown() {
		if (!isAtEnd()) {
			++topLine;
			dirty = true;
		}
	}

	public final void scrollUp() {
		if (canScrollUp()) {
			--topLine;
			dirty = true;
		}
	}

	public final boolean canScrollUp() {
		return (topLine > 0);
	}

	public final boolean canScrollDown() {
		return !isAtEnd();
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void clear() {
		text = null;
		lines = null;
		state = 0;

		pendingLines = 0;
		pendingScroll = 0;
	}

	/**
	 * A line ends at '\n', which is dropped, or at the first character whose inclusion makes the
	 * width reach w; that character begins the next line. The final character flushes the rest.
	 * gap is not stored, and lineGap stays 0.
	 */
	public final Vector wrap(String text, Font font, int x, int y, int w, int h, int gap) {
		clear();
		this.text = text;
		topLine = 0;
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		lineGap = 0;

		this.font = font;
		lineHeight = this.font.getHeight();

		lineCount = 0;
		lines = new Vector(5, 2);
		int lineStartIndex = 0;
		for (int i = 0; i < this.text.length(); i++) {

			char ch;

			if ((ch = this.text.charAt(i)) == '\n'
					|| font.stringWidth(this.text.substring(lineStartIndex, i + 1)) >= width) {

				lines.addElement(this.text.substring(lineStartIndex, i));

				if (ch == '\n') {
					lineStartIndex = i + 1;
				} else {
					lineStartIndex = i;
				}

				++lineCount;
			}
			if (i == this.text.length() - 1) {
				lines.addElement(this.text.substring(lineStartIndex, i + 1));
				++lineCount;
			}
		}

		// lineCount becomes the index of the last line.
		lineCount--;

		maxTopLine = lineCount - (height / (lineHeight + lineGap)) + 1;
		if (maxTopLine < 0) {
			maxTopLine = 0;
		}
		return lines;
	}

	public final void paint(Graphics graphics) {
		if (text == null) {
			return;
		}

		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		// Lines below the box are still drawn but cut off by the clip that paintLines sets.
		paintLines(graphics);
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		dirty = false;
	}

	private void paintLines(Graphics graphics) {
		graphics.setClip(x, y, width, height);
		graphics.setColor(color);
		graphics.setFont(font);

		for (int line = topLine; line < lines.size(); line++)
			drawLine(graphics, (String) lines.elementAt(line), line);
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Rows are placed relative to topLine, so the first drawn line sits at y.
	 */
	private void drawLine(Graphics graphics, String line, int lineIndex) {
		switch (align) {
			// The default 0 draws from the top-left.
			case 1:
				graphics.drawString(line, (x + width),
						(y + (lineIndex - topLine) * (lineHeight + lineGap)),
						Graphics.RIGHT | Graphics.TOP);
				return;
			case 2:
				graphics.drawString(line, x + (width >> 1),
						(y + (lineIndex - topLine) * (lineHeight + lineGap)),
						Graphics.HCENTER | Graphics.TOP);
				return;
			default:
				graphics.drawString(line, x,
						(y + (lineIndex - topLine) * (lineHeight + lineGap)),
						0);
		}
	}

	private boolean isAtEnd() {
		// Scrolling stops at whichever bound comes first.
		if (topLine < lineCount && topLine < maxTopLine) {
			return false;
		} else {
			return true;
		}
	}

	public final void setAlignment(int align) {
		this.align = align;
	}
}
