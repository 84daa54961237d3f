/*
 * Reports the player's body temperature and surroundings when the item is used and level.f_46443_
 * is false. It reads temperature and three timers from PlayerSurvivalData, the BLOCK light value
 * at the player's position and the biome key path, with "unknown" if the biome has no key. It
 * builds a status label, sends four messages through m_5661_, then calls m_36335_().m_41524_ with
 * this item and 20 before returning m_19090_.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public class ThermometerItem extends Item {

    public ThermometerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) return InteractionResultHolder.m_19098_(player.m_21120_(hand));

        PlayerSurvivalData data = ModCapabilities.get(player);
        float bodyTemp = data.temperature;

        // World info
        int blockLight = level.m_45517_(LightLayer.BLOCK, player.m_20183_());

        // Biome name
        String biome = level.m_204166_(player.m_20183_()).m_203543_()
                .map(key -> key.m_135782_().m_135815_())
                .orElse("unknown");

        // Body status
        StringBuilder info = new StringBuilder();
        // Both bounds are inclusive: 40.0 reads Overheating and 34.0 reads Freezing, so only
        // values strictly between them, such as 37, read Comfortable.
        if (data.temperature >= 40) info.append("Overheating");
        else if (data.temperature <= 34) info.append("Freezing");
        else info.append("Comfortable");

        // Each positive timer appends its own tag in this order, so a wet player with a warm drink
        // at 37 shows "Comfortable, Wet, Warm drink".
        if (data.wetTimer > 0) info.append(", Wet");
        if (data.postWaterTimer > 0) info.append(", Chilled");
        if (data.hotWaterTempBonusTimer > 0) info.append(", Warm drink");

        player.m_5661_(Component.m_237113_("=== Thermometer ==="), false);
        // The %.1f format prints one decimal, so 36.64 becomes 36.6, using the default locale's
        // decimal separator.
        player.m_5661_(Component.m_237113_(
                "Body: " + String.format("%.1f", bodyTemp) + "C (" + info + ")"), false);
        player.m_5661_(Component.m_237113_("Biome: " + biome), false);
        player.m_5661_(Component.m_237113_("Light: " + blockLight), false);

        player.m_36335_().m_41524_(this, 20);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }
}
