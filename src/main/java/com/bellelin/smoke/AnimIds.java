/*
 * Holds fifteen integer identifiers as public static fields; since they are not final, any code
 * can reassign them at runtime.
 */
package com.bellelin.smoke;

/**
 * Being abstract blocks direct instantiation, though subclasses can still be created.
 */
public abstract class AnimIds {
    public static int bottom_down = 2130771980;
    public static int bottom_up = 2130771981;
    public static int cycle = 2130771994;
    public static int cycle_15 = 2130771995;
    public static int left_in = 2130772001;
    public static int left_out = 2130772002;
    public static int right_in = 2130772018;
    public static int right_out = 2130772019;
    public static int shake = 2130772020;
    public static int shake_anim = 2130772021;
    public static int slide_down = 2130772022;
    public static int slide_up = 2130772026;
    public static int zoom = 2130772027;
    public static int zoomin = 2130772028;
    public static int zoomout = 2130772029;
}
