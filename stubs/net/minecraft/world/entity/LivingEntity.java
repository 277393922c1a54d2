// Stand-in for Minecraft's Entity and LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * One class stands for both Entity and LivingEntity here, whereas in Minecraft LivingEntity
 * extends Entity.
 */
public class LivingEntity {
    public ServerLevel level;
    public int f_19797_;
    public boolean f_19864_, dead, sprinting, shiftKeyDown;
    public float f_19789_, yRot, xRot, yBodyRot, yHeadRot;
    public Vec3 position = new Vec3(0, 64, 0), motion = Vec3.f_82478_;
    public LivingEntity vehicle;
    public final List<LivingEntity> passengers = new ArrayList<>();
    public final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();
    public ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;
    private final CompoundTag persistentData = new CompoundTag();

    public LivingEntity(ServerLevel level) { this.level = level; }

    public ServerLevel m_9236_() { return level; }

    public MinecraftServer m_20194_() { return level.server; }

    /**
     * The force flag is ignored and no riding checks are made, unlike Minecraft.
     */
    public boolean m_7998_(LivingEntity vehicle, boolean force) {
        if (vehicle == this.vehicle) return false;
        m_8127_();
        this.vehicle = vehicle;
        return vehicle.passengers.add(this);
    }

    public void m_8127_() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean m_20159_() { return vehicle != null; }

    public LivingEntity m_20202_() { return vehicle; }

    public Vec3 m_20182_() { return position; }

    public double m_20186_() { return position.f_82480_; }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_)); }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public double m_20280_(LivingEntity other) {
        double x = other.position.f_82479_ - position.f_82479_, y = other.position.f_82480_ - position.f_82480_, z = other.position.f_82481_ - position.f_82481_;
        return x * x + y * y + z * z;
    }

    public Vec3 m_20184_() { return motion; }

    public void m_20256_(Vec3 motion) { this.motion = motion; }

    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public void m_5618_(float yBodyRot) { this.yBodyRot = yBodyRot; }

    public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public float m_6080_() { return yHeadRot; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean m_6047_() { return shiftKeyDown; }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Replaces any effect of the same kind outright and returns false if one was there, where
     * Minecraft merges with the existing effect.
     */
    public boolean m_7292_(MobEffectInstance effect) { return effects.put(effect.effect, effect) == null; }

    public boolean m_21023_(String effect) { return effects.containsKey(effect); }

    public boolean m_21195_(String effect) { return effects.remove(effect) != null; }

    public boolean m_21224_() { return dead; }

    /**
     * Only prints, where Minecraft plays the swing and tells nearby clients.
     */
    public void m_21011_(InteractionHand hand, boolean updateSelf) { System.out.println("[swing] " + this + " " + hand); }

    public void m_21190_(InteractionHand hand) { System.out.println("[break] " + this + " " + hand); }

    public ItemStack m_21205_() { return mainHand; }

    public ItemStack m_21206_() { return offHand; }
}
