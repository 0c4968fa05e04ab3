// Stand-in for Minecraft's block position; the stand-in world keeps no coordinates.
package net.minecraft;

public class class_2338 {
}
