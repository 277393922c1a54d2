/*
 * Mod entry point. The constructor registers the items, the common-setup and creative-tab
 * listeners on the mod event bus, and ModConfig.SPEC as the common config.
 */
package fr.teldavex.harmopolice;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(HarmoPoliceMod.MODID)
public final class HarmoPoliceMod {
    public static final String MODID = "harmopolice";
    public static final Logger LOGGER = LogUtils.getLogger();

    public HarmoPoliceMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        ModItems.register(modEventBus);
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(ModItems::addToCreativeTabs);
        // The Forge config type is written fully qualified because the mod's own ModConfig class
        // takes the short name in this package.
        context.registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // NetworkHandler.register is queued through enqueueWork rather than run directly inside
        // the setup event.
        event.enqueueWork(NetworkHandler::register);
    }
}
