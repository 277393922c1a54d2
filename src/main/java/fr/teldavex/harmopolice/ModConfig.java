/*
 * Declares the handcuff settings as a Forge config spec and copies ("bakes") every value into
 * plain static fields that the rest of the mod reads directly. The baked fields change only when
 * bake runs: after a load event for this spec, or after reloadFromDisk. onConfigLoad must have run
 * before reloadFromDisk, because the reload uses the config object that the event stored.
 * isPlayerAllowedToUse reads only baked fields, so it follows the values from the last bake.
 */
package fr.teldavex.harmopolice;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = HarmoPoliceMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModConfig {

    /**
     * The builder collects each define in declaration order, so every setting must be declared
     * before SPEC calls build.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue HANDCUFF_COOLDOWN = BUILDER
            .comment("Cooldown in ticks between two handcuff uses.")
            .defineInRange("handcuffCooldownTicks", 40, 0, 20 * 60);

    public static final ForgeConfigSpec.BooleanValue APPLY_MINING_FATIGUE = BUILDER
            .comment("Apply mining fatigue while a player is handcuffed.")
            .define("applyMiningFatigue", true);

    public static final ForgeConfigSpec.IntValue MINING_FATIGUE_AMPLIFIER = BUILDER
            .comment("Mining fatigue amplifier applied while restrained.")
            .defineInRange("miningFatigueAmplifier", 1, 0, 4);

    public static final ForgeConfigSpec.BooleanValue APPLY_SLOWNESS = BUILDER
            .comment("Apply slowness while a player is handcuffed.")
            .define("applySlowness", true);

    public static final ForgeConfigSpec.IntValue SLOWNESS_AMPLIFIER = BUILDER
            .comment("Slowness amplifier applied while restrained.")
            .defineInRange("slownessAmplifier", 2, 0, 6);

    public static final ForgeConfigSpec.BooleanValue ALLOW_PARTICLES = BUILDER
            .comment("Enable handcuff particles.")
            .define("allowParticles", true);

    public static final ForgeConfigSpec.BooleanValue ALLOW_SOUND = BUILDER
            .comment("Enable handcuff sounds.")
            .define("allowSound", true);

    public static final ForgeConfigSpec.BooleanValue RESTRICT_HANDCUFF_USAGE = BUILDER
            .comment("Restrict handcuff usage to specific players listed below.")
            .define("restrictHandcuffUsage", false);

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWED_USERS = BUILDER
            .comment("Allowed player names or UUIDs when handcuff usage is restricted.")
            .defineListAllowEmpty("allowedUsers", List.of(), value -> value instanceof String);

    /**
     * Built once from everything defined above; a setting declared after this field would not be
     * part of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Baked copies hold Java defaults (0, false, null) until the first bake; with
     * restrictHandcuffUsage still false, isPlayerAllowedToUse returns before touching the null
     * allowedUsers.
     */
    public static int handcuffCooldownTicks;
    public static boolean applyMiningFatigue;
    public static int miningFatigueAmplifier;
    public static boolean applySlowness;
    public static int slownessAmplifier;
    public static boolean allowParticles;
    public static boolean allowSound;
    public static boolean restrictHandcuffUsage;
    public static List<? extends String> allowedUsers;
    /**
     * Set only by onConfigLoad; reloadFromDisk dereferences it, so it throws NullPointerException
     * if called before the load event.
     */
    private static net.minecraftforge.fml.config.ModConfig loadedConfig;

    private ModConfig() {
    }

    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent event) {
        // Load events arrive for every config this mod registers; the identity check keeps only
        // the one built from SPEC.
        if (event.getConfig().getSpec() == SPEC) {
            loadedConfig = event.getConfig();
            bake();
        }
    }

    // Re-reads the common config file and refreshes the cached values.
    public static void reloadFromDisk() {
        // The steps run in order: reload the file the mod loader manages, point SPEC at it again,
        // then bake. bake() must come after setConfig so the getters read the fresh file.
        CommentedFileConfig configData = (CommentedFileConfig) loadedConfig.getConfigData();
        // The cast requires the mod loader's config data to be a CommentedFileConfig, and throws
        // ClassCastException otherwise.
        configData.load();
        SPEC.setConfig(configData);
        bake();
    }

    public static boolean isPlayerAllowedToUse(GameProfile gameProfile) {
        if (!restrictHandcuffUsage) {
            return true;
        }
        // A null id or name becomes "" so that toString is never called on null. For example, an
        // entry "Steve" matches the name "steve", and a UUID entry matches regardless of the case
        // of its hex digits.
        String uuid = gameProfile.getId() == null ? "" : gameProfile.getId().toString();
        String name = gameProfile.getName() == null ? "" : gameProfile.getName();
        // Returns on the first match; with restriction on and an empty list, every player is
        // refused.
        for (String allowed : allowedUsers) {
            if (allowed.equalsIgnoreCase(uuid) || allowed.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static void bake() {
        handcuffCooldownTicks = HANDCUFF_COOLDOWN.get();
        applyMiningFatigue = APPLY_MINING_FATIGUE.get();
        miningFatigueAmplifier = MINING_FATIGUE_AMPLIFIER.get();
        applySlowness = APPLY_SLOWNESS.get();
        slownessAmplifier = SLOWNESS_AMPLIFIER.get();
        allowParticles = ALLOW_PARTICLES.get();
        allowSound = ALLOW_SOUND.get();
        restrictHandcuffUsage = RESTRICT_HANDCUFF_USAGE.get();
        // List.copyOf gives an unmodifiable snapshot, so later edits to the config object do not
        // leak into the baked list.
        allowedUsers = List.copyOf(ALLOWED_USERS.get());
    }
}
