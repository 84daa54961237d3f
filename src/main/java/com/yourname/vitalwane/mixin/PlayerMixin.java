/*
 * Hooks the head of LivingEntity.swing so that swings by players feed the stamina system. It
 * ignores entities that are not players and levels where f_46443_ is true. It then calls m_19907_
 * with 5.0 and drops any swing whose hit type is BLOCK. Every remaining swing passes the player,
 * their survival data and the stack in the swinging hand to StaminaSystem.onToolSwing.
 */
package com.yourname.vitalwane.mixin;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.system.StaminaSystem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class PlayerMixin {

    @Inject(method = "swing", at = @At("HEAD"))
    private void vitalwane$onSwing(InteractionHand hand, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a LivingEntity at
        // compile time, although at runtime this is the target entity.
        LivingEntity entity = (LivingEntity) (Object) this;
        if (!(entity instanceof Player player)) return;
        if (player.m_9236_().f_46443_) return;

        // Only count the swing if the player is NOT targeting a block
        HitResult hit = player.m_19907_(5.0, 1.0f, false);
        if (hit.m_6662_() == HitResult.Type.BLOCK) return;

        PlayerSurvivalData data = ModCapabilities.get(player);
        ItemStack stack = player.m_21120_(hand);
        StaminaSystem.onToolSwing(player, data, stack);
    }
}
