/*
 * Starts a timed medical cast when the item is used and level.f_46443_ is false. It rejects the
 * use while medicalCooldown is positive, then chooses what the cast targets. It records the cast
 * item, zero progress, the target wound index and the hand in the player's PlayerSurvivalData,
 * then calls m_6672_ on that hand. A splint needs a fracture with no splint applied and targets no
 * wound. Disinfectant first looks for a wound needing arrow_pull, and other types ask
 * WoundSystem.findNextWoundNeeding with castType itself.
 */
package com.yourname.vitalwane.item;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;
import com.yourname.vitalwane.system.WoundSystem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Medical item with a long use cast (like eating).
 * Cast progress is tracked in the player's survival data.
 */
public class MedicalItem extends Item {

    /**
     * Compared as an exact string: "splint" and "disinfectant" get their own branches, and any
     * other value is passed straight to WoundSystem as the need to search for.
     */
    private final String castType;
    /**
     * Returned unchanged by m_8105_ for every stack of this item.
     */
    private final int castTime;

    public MedicalItem(Item.Properties props, String castType, int castTime) {
        super(props);
        this.castType = castType;
        this.castTime = castTime;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (level.f_46443_) return InteractionResultHolder.m_19098_(player.m_21120_(hand));

        PlayerSurvivalData data = ModCapabilities.get(player);
        ItemStack stack = player.m_21120_(hand);

        // A positive cooldown fails the use with m_19100_ and leaves every cast field untouched.
        if (data.medicalCooldown > 0) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Splint: only usable when fractured and not yet applied
        if ("splint".equals(castType)) {
            if (!data.fracture || data.splintApplied) {
                return InteractionResultHolder.m_19100_(stack);
            }
        } else {
            if ("disinfectant".equals(castType)) {
                // Check for pending arrow first
                int idx = WoundSystem.findNextWoundNeeding(data, "arrow_pull");
                // A negative index means no wound is waiting for arrow_pull, so control falls
                // through to the ordinary disinfectant lookup below.
                if (idx >= 0) {
                    // Arrow takes priority over disinfection
                    data.medicalCastItem = "arrow_pull"; // special marker
                    data.medicalCastProgress = 0;
                    data.medicalCastTargetWound = idx;
                    data.medicalCastHand = hand;
                    player.m_6672_(hand);
                    return InteractionResultHolder.m_19096_(stack);
                }
            }

            // The first wound WoundSystem reports for castType becomes the target, and any
            // negative index fails the use without starting a cast.
            int idx = WoundSystem.findNextWoundNeeding(data, castType);
            if (idx < 0) return InteractionResultHolder.m_19100_(stack);

            // Start cast
            data.medicalCastItem = castType;
            data.medicalCastProgress = 0;
            data.medicalCastTargetWound = idx;
            data.medicalCastHand = hand;
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }

        // If we reach here for splint
        data.medicalCastItem = castType;
        data.medicalCastProgress = 0;
        // -1 ties the cast to no wound, since a splint is checked against the fracture and
        // splintApplied flags rather than a wound entry.
        data.medicalCastTargetWound = -1;
        data.medicalCastHand = hand;
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return castTime;
    }
}
