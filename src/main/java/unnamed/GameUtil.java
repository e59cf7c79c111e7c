/*
 * Static helpers shared by the screens. Images are loaded through a cache keyed by the path with a
 * leading slash, and rectangles are {x, y, w, h} arrays tested with half-open edges.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 工具类：图片缓存、绘制、按键、随机数、碰撞和资源读取.
 */
public final class GameUtil {
	//游戏字体
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	//图片缓存，按路径
	private static final Hashtable images = new Hashtable();
	private static final Random rand = new Random();

	//读取图片，同一路径只读一次；没有前导"/"的名字补上
	public static Image loadImage(String path) {
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		Image img = (Image) images.get(path);
		if (img == null) {
			try {
				// A failed load is not cached, so the next call tries again; the IOException is
				// rethrown as an IllegalArgumentException that names the path.
				img = Image.createImage(path);
			} catch (IOException e) {
				throw new IllegalArgumentException("GameUtil.loadImage():" + path);
			}
			images.put(path, img);
		}
		return img;
	}

	//清空图片缓存
	public static void clearCache() {
		images.clear();
	}

	public static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		g.drawImage(img, x, y, anchor);
	}

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		g.drawRegion(img, sx, sy, w, h, transform, x, y, anchor);
	}

	/**
	 * Draws a number from a strip of equal-width glyphs 0-9; a signed strip has its sign glyph
	 * first and takes the value negative.
	 */
	public static void drawNumber(Graphics g, Image digits, boolean signed, int value, int x, int y, int anchor) {
		String text = String.valueOf(Math.abs(value));
		int first = signed ? 1 : 0;
		// With a signed strip 110 pixels wide, w = 10. The value -42 gives text 42 and a length of
		// 30; with HCENTER, x moves left by 15, and the glyphs come from source x 0 for the sign,
		// 50 for the 4 and 30 for the 2.
		int w = digits.getWidth() / (10 + first);
		int h = digits.getHeight();
		int length = (text.length() + first) * w;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= length / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= length;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= h / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= h;
		}
		if (signed) {
			// The sign glyph is drawn whenever signed is true, even for positive values.
			g.drawRegion(digits, 0, 0, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < text.length(); i++) {
			g.drawRegion(digits, (text.charAt(i) - '0' + first) * w, 0, w, h, 0, x + (i + first) * w, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	//按键是否在掩码中
	public static boolean keyMatches(int key, int mask) {
		return (key & mask) != 0;
	}

	//a到b之间（含两端）的随机数
	public static int randomInt(int a, int b) {
		// When a equals b, nextInt(1) returns 0, so the result is a.
		return a + rand.nextInt(b - a + 1);
	}

	//两个{x, y, w, h}矩形是否相交，空矩形不相交
	public static boolean intersects(int[] r1, int[] r2) {
		// Edges that only touch do not intersect: {10, 10, 10, 10} and {20, 10, 5, 5} fail because
		// 20 < 20 is false.
		return r1 != null && r2 != null && r1[0] < r2[0] + r2[2] && r2[0] < r1[0] + r1[2]
				&& r1[1] < r2[1] + r2[3] && r2[1] < r1[1] + r1[3];
	}

	//点是否在矩形内，空矩形不包含
	public static boolean contains(int[] r, int x, int y) {
		return r != null && x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3];
	}

	//按分隔符拆分字符串
	public static String[] split(String s, String sep) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		// Empty pieces are kept: splitting a,,b on a comma gives a, an empty piece and b, and a
		// string without the separator comes back as a single piece.
		while ((end = s.indexOf(sep, start)) >= 0) {
			parts.addElement(s.substring(start, end));
			start = end + sep.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	//读取整个资源
	public static byte[] readResource(String path) {
		InputStream is = GameUtil.class.getResourceAsStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		try {
			int n;
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			is.close();
		} catch (IOException e) {
			// After an IOException, the bytes read before the failure are still returned below.
			Log.error("GameUtil.readResource():" + path, e);
		}
		return out.toByteArray();
	}

	//整屏填色
	public static void fillScreen(Graphics g, int color) {
		g.setColor(color);
		// The fill covers the size from Config, not the clip of g.
		g.fillRect(0, 0, Config.getInstance().getScreenWidth(), Config.getInstance().getScreenHeight());
	}
}
