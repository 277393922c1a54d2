// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.world.entity.LivingEntity;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    public final Item item;
    public int count, damage;

    public ItemStack(Item item) { this.item = item; count = item == null ? 0 : 1; }

    public boolean m_150930_(Item item) { return count > 0 && this.item == item; }

    /**
     * No Unbreaking roll or creative exemption here, unlike Minecraft.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (item.maxDamage > 0 && (damage += amount) >= item.maxDamage) {
            onBroken.accept(entity);
            count--;
            damage = 0;
        }
    }
}
