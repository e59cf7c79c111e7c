package com.valroto.jiang;

/**
 * 射击物.
 */
final class Arrow {

	/**
	 * @param manager 所属的管理类
	 * @param type 类型
	 * @param x 坐标
	 * @param y 坐标
	 * @param xSpeed 速度x
	 * @param ySpeed 速度y
	 */
	Arrow(ProjectileSpawner manager, int type, int x, int y, int xSpeed,
			int ySpeed) {

	}

}
