// Stand-in for Minecraft's sound events, each named by its field.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_11745_ = "f_11745_";
    public static final String f_11746_ = "f_11746_";
    public static final String f_11794_ = "f_11794_";
}
