/*
 * Holds one danmaku entry: its text, an int time and a color marker. Lists of these arrive through
 * DanmakuJson and are matched against the player's position.
 */
package com.brivatia.paomianfan.model;

/**
 * One danmaku. time is in the unit of IjkVideoPlayer.getCurrentSecond; color is "self" for the
 * user's own messages.
 */
public class Danmaku extends BaseModel {
    private String text;
    /**
     * Kept as an int, unlike the string times of the other models, so a comparison with the player
     * position needs no parsing.
     */
    private int time;
    /**
     * Any value other than "self" is only stored. Nothing here turns it into a drawable color.
     */
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
