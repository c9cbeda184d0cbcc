/*
 * Holds one shared constant: the address the game page loads from.
 */
package com.talvavia.h5game;

public class Contants {

	/** 游戏URL */
	public static final String GAME_URL = "http://game-sdk.example/qqesronghe/init/game/";

}
