/*
 * Holds a process-wide mutable static int, LoadUrls, which starts at zero.
 */
package android.xtcore;

/**
 * 全局变量
 */
public class Gloabl {
    public static int LoadUrls = 0;
}
