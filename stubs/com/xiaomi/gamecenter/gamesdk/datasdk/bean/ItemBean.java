/*
 * Stand-in for the game data SDK's record of one item shown on a page (the app hands lists of them on as they are).
 */
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class ItemBean {
}
