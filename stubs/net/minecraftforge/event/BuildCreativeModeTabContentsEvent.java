// Stand-in for Forge's creative tab contents event.
package net.minecraftforge.event;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    public final List<Item> items = new ArrayList<>();
    private final String tabKey;

    public BuildCreativeModeTabContentsEvent(String tabKey) { this.tabKey = tabKey; }

    /**
     * Tab keys are plain strings here, not Forge's registry keys.
     */
    public String getTabKey() { return tabKey; }

    public void accept(Supplier<? extends Item> item) { items.add(item.get()); }
}
