// Stand-in for Minecraft's particle types, each named by its field.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123797_ = "f_123797_";
    public static final String f_123796_ = "f_123796_";
}
