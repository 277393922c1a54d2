/*
 * Keeps handcuff state in each player's persistent data: a boolean handcuffed flag and an optional
 * carrier UUID, in a compound stored under the mod id that is removed once both are unset. Items,
 * commands and lifecycle handlers call the public methods: tryHandcuff sets both values and
 * attaches the suspect to the officer, releaseCuffs clears them, and the handle* methods repair
 * state on login, logout, death and dimension change. tick returns at once for free players. For
 * cuffed ones it re-applies the restraint effects, limits horizontal speed and keeps a carried
 * player above the carrier's head. It drops the carrier link once that carrier leaves the player
 * list, fails the m_21224_ check or is in another level. Nothing stored on the officer says whom
 * they carry: that is found by scanning every online player for a matching carrier UUID.
 */
package fr.teldavex.harmopolice;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class HandcuffManager {
    private static final String DATA_KEY = HarmoPoliceMod.MODID;
    private static final String HANDCUFFED_KEY = "Handcuffed";
    private static final String CARRIER_KEY = "Carrier";
    /**
     * Effects get this duration and are re-applied on every tick and on login, so they stay on
     * while tick keeps running and run out by themselves once nothing re-applies them.
     */
    private static final int EFFECT_REFRESH_TICKS = 220;
    /**
     * Cap used by clampMovement. For example, motion x 0.3 and z 0.4 gives a speed of 0.5, which
     * is scaled by 0.14 / 0.5 = 0.28 to 0.084 and 0.112.
     */
    private static final double MAX_HORIZONTAL_SPEED = 0.14D;

    private HandcuffManager() {
    }

    public static boolean canUseHandcuffs(ServerPlayer player) {
        return ModConfig.isPlayerAllowedToUse(player.m_36316_());
    }

    public static boolean isHoldingHandcuffs(Player player) {
        return isHandcuffs(player.m_21205_()) || isHandcuffs(player.m_21206_());
    }

    public static boolean isHandcuffed(Player player) {
        return getData(player).m_128471_(HANDCUFFED_KEY);
    }

    /**
     * Refuses with a red message, changing nothing, when the suspect is already cuffed or the
     * officer already carries someone in its level. The calling item damages the handcuffs only
     * when this returns true.
     */
    public static boolean tryHandcuff(ServerPlayer officer, ServerPlayer suspect, InteractionHand hand) {
        if (isHandcuffed(suspect)) {
            officer.m_213846_(Component.m_237115_("message.harmopolice.target_already_handcuffed").m_130940_(ChatFormatting.RED));
            return false;
        }

        if (getCarriedPlayer(officer) != null) {
            officer.m_213846_(Component.m_237115_("message.harmopolice.already_carrying").m_130940_(ChatFormatting.RED));
            return false;
        }

        suspect.m_8127_();
        setHandcuffed(suspect, true);
        setCarrier(suspect, officer.m_20148_());
        applyRestraintEffects(suspect);

        // The suspect is attached with m_7998_ only when both share a level. Otherwise the carrier
        // link is dropped at once, leaving the suspect cuffed but not carried.
        if (suspect.m_9236_() == officer.m_9236_()) {
            suspect.m_7998_(officer, true);
        } else {
            clearCarrier(suspect);
        }

        suspect.m_6858_(false);
        suspect.m_20260_(false);

        // The cooldown goes on the handcuffs item for ModConfig.handcuffCooldownTicks, and
        // HandcuffsItem checks it before the next attempt.
        officer.m_36335_().m_41524_(ModItems.HANDCUFFS.get(), ModConfig.handcuffCooldownTicks);
        officer.m_21011_(hand, true);
        playCuffEffects(officer.m_284548_(), suspect.m_20183_());
        // The arrest is announced to every player through the server's player list. This is
        // skipped when the officer's m_20194_ is null.
        broadcastCuffMessage(officer.m_20194_(), suspect);
        return true;
    }

    /**
     * Uncuffs the first player the scan finds carried by this officer in its level. m_21011_ on
     * the main hand runs only when that release succeeds, and false means nobody was carried.
     */
    public static boolean tryDropCarriedPlayer(ServerPlayer officer) {
        ServerPlayer carried = getCarriedPlayer(officer);
        if (carried == null) {
            return false;
        }

        boolean released = releaseCuffs(carried, officer, true);
        if (released) {
            officer.m_21011_(InteractionHand.MAIN_HAND, true);
        }
        return released;
    }

    /**
     * Succeeds if the target is cuffed or still has a carrier UUID. It then clears both, removes
     * the two restraint effects and places the target beside the actor when one is given in the
     * same level. Otherwise it only sets m_20256_ to Vec3.f_82478_.
     */
    public static boolean releaseCuffs(ServerPlayer target, @Nullable ServerPlayer actor, boolean playEffects) {
        boolean hadState = isHandcuffed(target) || getCarrier(target) != null;
        if (!hadState) {
            return false;
        }

        target.m_8127_();
        clearCarrier(target);
        setHandcuffed(target, false);
        clearRestraintEffects(target);

        if (actor != null && actor.m_9236_() == target.m_9236_()) {
            teleportBeside(target, actor);
        } else {
            target.m_20256_(Vec3.f_82478_);
        }

        if (playEffects) {
            // Effects are played at the target's position after it has been moved.
            playReleaseEffects(target.m_284548_(), target.m_20183_());
        }
        return true;
    }

    /**
     * A free player only has any leftover carrier UUID cleared. A cuffed one gets the effects back
     * and is reattached only when the stored carrier passes findCarrier.
     */
    public static void handleLogin(ServerPlayer player) {
        if (!isHandcuffed(player)) {
            clearCarrier(player);
            return;
        }

        applyRestraintEffects(player);
        ServerPlayer carrier = findCarrier(player);
        if (carrier == null) {
            clearCarrier(player);
            player.m_8127_();
            return;
        }

        // Reattaching needs m_20280_ to the carrier to be at most 9.0. Farther away the link is
        // kept and tick retries the same check on each call.
        if (!player.m_20159_() && player.m_20280_(carrier) <= 9.0D) {
            player.m_7998_(carrier, true);
        }
        if (player.m_20159_() && player.m_20202_() == carrier) {
            snapToCarrierHead(player, carrier);
        }
    }

    /**
     * Every player this one carries is fully uncuffed beside them. If this player is cuffed, the
     * cuffs stay in persistent data for handleLogin, but the carrier link is dropped.
     */
    public static void handleLogout(ServerPlayer player) {
        releaseCarriedTargets(player, true);
        if (isHandcuffed(player)) {
            player.m_8127_();
            clearCarrier(player);
        }
    }

    /**
     * Carried players are dropped but stay cuffed. A cuffed player who dies is uncuffed with no
     * actor and no effects.
     */
    public static void handleDeath(ServerPlayer player) {
        releaseCarriedTargets(player, false);
        if (isHandcuffed(player)) {
            releaseCuffs(player, null, false);
        }
    }

    /**
     * Carried players are dropped and stay cuffed. A cuffed player who changes dimension keeps the
     * cuffs and effects but loses the carrier link.
     */
    public static void handleDimensionChange(ServerPlayer player) {
        releaseCarriedTargets(player, false);
        if (isHandcuffed(player)) {
            player.m_8127_();
            clearCarrier(player);
            applyRestraintEffects(player);
        }
    }

    public static void tick(ServerPlayer player) {
        if (!isHandcuffed(player)) {
            return;
        }

        applyRestraintEffects(player);
        player.m_6858_(false);
        // Speed is clamped only when f_19797_ is a multiple of 5, not on every call.
        if (player.f_19797_ % 5 == 0) {
            clampMovement(player);
        }

        ServerPlayer carrier = findCarrier(player);
        // With no valid carrier only the carrying ends: the link is cleared, and the handcuffed
        // flag and effects stay.
        if (carrier == null) {
            clearCarrier(player);
            if (player.m_20159_()) {
                player.m_8127_();
            }
            return;
        }

        if (!player.m_20159_() && player.m_20280_(carrier) <= 9.0D) {
            player.m_7998_(carrier, true);
        }
        if (player.m_20159_() && player.m_20202_() == carrier) {
            snapToCarrierHead(player, carrier);
        }
    }

    @Nullable
    private static ServerPlayer getCarriedPlayer(ServerPlayer officer) {
        // Scans every online player in a linear pass. It returns the first one whose carrier UUID
        // is this officer's and who is in the officer's level, so a carried player elsewhere is
        // not found.
        for (ServerPlayer player : officer.f_8924_.m_6846_().m_11314_()) {
            UUID carrier = getCarrier(player);
            if (carrier != null && carrier.equals(officer.m_20148_()) && player.m_9236_() == officer.m_9236_()) {
                return player;
            }
        }
        return null;
    }

    /**
     * Unlike getCarriedPlayer, this matches carried players in any level. With true each is fully
     * released. With false each keeps cuffs and effects, loses the link, is moved beside the
     * officer only in the same level, and gets drop effects.
     */
    private static void releaseCarriedTargets(ServerPlayer officer, boolean uncuffTargets) {
        for (ServerPlayer target : officer.f_8924_.m_6846_().m_11314_()) {
            UUID carrier = getCarrier(target);
            if (carrier == null || !carrier.equals(officer.m_20148_())) {
                continue;
            }

            if (uncuffTargets) {
                releaseCuffs(target, officer, true);
            } else {
                target.m_8127_();
                clearCarrier(target);
                applyRestraintEffects(target);
                if (target.m_9236_() == officer.m_9236_()) {
                    teleportBeside(target, officer);
                }
                playDropEffects(target.m_284548_(), target.m_20183_());
            }
        }
    }

    private static void broadcastCuffMessage(@Nullable MinecraftServer server, ServerPlayer suspect) {
        if (server == null) {
            return;
        }

        // The suspect's display name is styled blue and bold inside a blue translated message sent
        // to all players.
        Component name = suspect.m_5446_().m_6881_().m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD);
        Component message = Component.m_237110_("message.harmopolice.cuffed", name).m_130940_(ChatFormatting.BLUE);
        server.m_6846_().m_240416_(message, false);
    }

    /**
     * Each effect is added only if its config flag is set, and the amplifier passes through
     * Mth.m_14045_ with bounds 0 and 255.
     */
    private static void applyRestraintEffects(ServerPlayer player) {
        if (ModConfig.applyMiningFatigue) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, EFFECT_REFRESH_TICKS, Mth.m_14045_(ModConfig.miningFatigueAmplifier, 0, 255), false, false, true));
        }
        if (ModConfig.applySlowness) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EFFECT_REFRESH_TICKS, Mth.m_14045_(ModConfig.slownessAmplifier, 0, 255), false, false, true));
        }
    }

    /**
     * Both effect types are removed whatever the config flags say.
     */
    private static void clearRestraintEffects(ServerPlayer player) {
        if (player.m_21023_(MobEffects.f_19599_)) {
            player.m_21195_(MobEffects.f_19599_);
        }
        if (player.m_21023_(MobEffects.f_19597_)) {
            player.m_21195_(MobEffects.f_19597_);
        }
    }

    /**
     * Nothing is clamped while m_20159_ holds, so a carried player is left to snapToCarrierHead.
     */
    private static void clampMovement(ServerPlayer player) {
        if (player.m_20159_()) {
            return;
        }

        Vec3 motion = player.m_20184_();
        double horizontalSpeed = Math.sqrt((motion.f_82479_ * motion.f_82479_) + (motion.f_82481_ * motion.f_82481_));
        if (horizontalSpeed <= MAX_HORIZONTAL_SPEED) {
            return;
        }

        // x and z are scaled by the same factor, which keeps the direction, and the middle
        // component is capped at 0.08. For example, (0.3, 0.2, 0.4) becomes (0.084, 0.08, 0.112).
        double scale = MAX_HORIZONTAL_SPEED / horizontalSpeed;
        player.m_20334_(motion.f_82479_ * scale, Math.min(motion.f_82480_, 0.08D), motion.f_82481_ * scale);
        player.f_19864_ = true;
    }

    private static void snapToCarrierHead(ServerPlayer target, ServerPlayer carrier) {
        // The target is placed at the carrier's position raised by m_20206_ plus 0.35, so m_20206_
        // of 1.8 puts it 2.15 above. The carrier's m_146908_ and m_6080_ values are copied to the
        // target, and f_19789_ is set to 0.
        Vec3 destination = carrier.m_20182_().m_82520_(0.0D, carrier.m_20206_() + 0.35D, 0.0D);
        target.m_6034_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
        target.m_146922_(carrier.m_146908_());
        target.m_5618_(carrier.m_146908_());
        target.m_5616_(carrier.m_6080_());
        target.m_146926_(0.0F);
        target.f_19789_ = 0.0F;
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;
    }

    @Nullable
    private static ServerPlayer findCarrier(ServerPlayer player) {
        UUID carrierId = getCarrier(player);
        if (carrierId == null || player.m_20194_() == null) {
            return null;
        }

        ServerPlayer carrier = player.m_20194_().m_6846_().m_11259_(carrierId);
        if (carrier == null || carrier.m_21224_() || carrier.m_9236_() != player.m_9236_()) {
            return null;
        }
        return carrier;
    }

    private static void teleportBeside(ServerPlayer target, ServerPlayer actor) {
        // The offset is the actor's m_20154_ turned by π/2 with m_82524_, passed through m_82541_
        // and scaled by 1.2. Only its x and z are used, the height is the actor's m_20186_, and
        // the target keeps its own rotation.
        Vec3 sideOffset = actor.m_20154_().m_82524_(1.5707964F).m_82541_().m_82490_(1.2D);
        Vec3 destination = actor.m_20182_().m_82520_(sideOffset.f_82479_, 0.0D, sideOffset.f_82481_);
        target.m_8999_(target.m_284548_(), destination.f_82479_, actor.m_20186_(), destination.f_82481_, target.m_146908_(), target.m_146909_());
        target.m_20256_(Vec3.f_82478_);
        target.f_19864_ = true;
    }

    /**
     * The three effect helpers share one pattern: particles and sound each need their own config
     * flag and are centred on the block. The particle height offset is 1.0 for cuffing and
     * release, and 0.2 for dropping.
     */
    private static void playCuffEffects(ServerLevel level, BlockPos pos) {
        if (ModConfig.allowParticles) {
            level.m_8767_(ParticleTypes.f_123797_, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 10, 0.3D, 0.4D, 0.3D, 0.02D);
        }
        if (ModConfig.allowSound) {
            level.m_5594_(null, pos, SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0F, 1.1F);
        }
    }

    private static void playDropEffects(ServerLevel level, BlockPos pos) {
        if (ModConfig.allowParticles) {
            level.m_8767_(ParticleTypes.f_123796_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.2D, pos.m_123343_() + 0.5D, 8, 0.25D, 0.10D, 0.25D, 0.01D);
        }
        if (ModConfig.allowSound) {
            level.m_5594_(null, pos, SoundEvents.f_11746_, SoundSource.PLAYERS, 0.9F, 1.0F);
        }
    }

    private static void playReleaseEffects(ServerLevel level, BlockPos pos) {
        if (ModConfig.allowParticles) {
            level.m_8767_(ParticleTypes.f_123796_, pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D, 12, 0.4D, 0.3D, 0.4D, 0.02D);
        }
        if (ModConfig.allowSound) {
            level.m_5594_(null, pos, SoundEvents.f_11794_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private static boolean isHandcuffs(ItemStack stack) {
        return stack.m_150930_(ModItems.HANDCUFFS.get());
    }

    @Nullable
    private static UUID getCarrier(Player player) {
        CompoundTag data = getData(player);
        // Null means no carrier UUID is stored.
        return data.m_128403_(CARRIER_KEY) ? data.m_128342_(CARRIER_KEY) : null;
    }

    /**
     * cleanupData runs after the write, so setting false with no carrier removes the whole
     * compound.
     */
    private static void setHandcuffed(Player player, boolean handcuffed) {
        CompoundTag data = getData(player);
        data.m_128379_(HANDCUFFED_KEY, handcuffed);
        saveData(player, data);
        cleanupData(player);
    }

    private static void setCarrier(Player player, UUID carrier) {
        CompoundTag data = getData(player);
        data.m_128362_(CARRIER_KEY, carrier);
        saveData(player, data);
    }

    private static void clearCarrier(Player player) {
        CompoundTag data = getData(player);
        data.m_128473_(CARRIER_KEY);
        saveData(player, data);
        cleanupData(player);
    }

    /**
     * Every setter reads through here, changes the compound and calls saveData, so the compound is
     * stored even when it was not present yet.
     */
    private static CompoundTag getData(Player player) {
        return player.getPersistentData().m_128469_(DATA_KEY);
    }

    private static void saveData(Player player, CompoundTag data) {
        player.getPersistentData().m_128365_(DATA_KEY, data);
    }

    /**
     * Removes the mod's compound once the flag is false and no carrier is stored, so free players
     * keep no leftover entry.
     */
    private static void cleanupData(Player player) {
        CompoundTag data = getData(player);
        if (!data.m_128471_(HANDCUFFED_KEY) && !data.m_128403_(CARRIER_KEY)) {
            player.getPersistentData().m_128473_(DATA_KEY);
        }
    }
}
