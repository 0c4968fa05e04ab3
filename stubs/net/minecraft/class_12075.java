// Stand-in for Minecraft's camera render state; the stand-in renderer reads nothing from it.
package net.minecraft;

public class class_12075 {
}
