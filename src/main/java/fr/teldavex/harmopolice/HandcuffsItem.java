/*
 * Handcuffs used on another player. Checks run in a fixed order: self-target, permission, then
 * cooldown, before the work is handed to HandcuffManager.tryHandcuff. The item damages itself by
 * one only when that call succeeds.
 */
package fr.teldavex.harmopolice;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class HandcuffsItem extends Item {
    public HandcuffsItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    @Override
    public int m_6473_() {
        return 0;
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        if (!(player instanceof ServerPlayer officer) || !(interactionTarget instanceof ServerPlayer suspect)) {
            // Anything other than a server-side player targeting another server-side player
            // returns m_19078_ of the level's f_46443_ flag.
            return InteractionResult.m_19078_(player.m_9236_().f_46443_);
        }

        // Using the handcuffs on oneself fails silently, with no message.
        if (officer == suspect) {
            return InteractionResult.FAIL;
        }

        // Permission comes from ModConfig.isPlayerAllowedToUse with the officer's m_36316_ value,
        // and denied players get a red message.
        if (!HandcuffManager.canUseHandcuffs(officer)) {
            officer.m_213846_(Component.m_237115_("message.harmopolice.handcuffs_denied").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        // This is the cooldown that tryHandcuff sets after each success, so cuffing again is
        // refused until it ends.
        if (officer.m_36335_().m_41519_(this)) {
            officer.m_213846_(Component.m_237115_("message.harmopolice.handcuffs_cooldown").m_130940_(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        if (!HandcuffManager.tryHandcuff(officer, suspect, usedHand)) {
            // tryHandcuff has already sent its own message on failure, so none is added here.
            return InteractionResult.FAIL;
        }

        stack.m_41622_(1, officer, broken -> broken.m_21190_(usedHand));
        return InteractionResult.SUCCESS;
    }
}
