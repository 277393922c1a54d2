/*
 * Registers two single-purpose items through a deferred register and lists both in two creative
 * tabs. register must receive the mod event bus so the deferred entries are created at registry
 * time. addToCreativeTabs handles the tab-building event and acts only for two specific tab keys.
 */
package fr.teldavex.harmopolice;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, HarmoPoliceMod.MODID);

    public static final RegistryObject<Item> HANDCUFFS = ITEMS.register(
            "handcuffs",
            () -> new HandcuffsItem(new Item.Properties().m_41487_(1).m_41503_(96))
    );

    public static final RegistryObject<Item> HANDCUFF_KEY = ITEMS.register(
            "handcuff_key",
            () -> new HandcuffKeyItem(new Item.Properties().m_41487_(1).m_41503_(192))
    );

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    public static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Each matching tab event adds both items once; all other tabs are left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256869_ || event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(HANDCUFFS);
            event.accept(HANDCUFF_KEY);
        }
    }
}
