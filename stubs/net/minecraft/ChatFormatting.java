// Stand-in for Minecraft's chat formatting codes used by the mod.
package net.minecraft;

public enum ChatFormatting {
    BLUE, BOLD, RED
}
