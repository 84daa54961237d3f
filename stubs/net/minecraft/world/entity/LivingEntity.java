// Stand-in for the game's LivingEntity: health and hurt() with Forge's damage and death events, effects,
// the items in hand and their use over getUseDuration ticks, ending with finishUsingItem and Forge's Finish event.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

public class LivingEntity extends Entity {
    public float health = 20;
    public boolean dead, blocking, sleeping;
    public int f_20916_;
    protected final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };
    private InteractionHand usedHand;
    private int useRemaining;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public boolean m_6469_(DamageSource source, float amount) {
        if (level.f_46443_ || dead || amount <= 0) return false;
        // Only LivingDamageEvent is posted, and no armour, absorption or hit cooldown applies,
        // unlike the game, which also posts the attack and hurt events first.
        amount = MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source, amount)).getAmount();
        if (amount <= 0) return false;
        health = Math.max(0, health - amount);
        f_20916_ = 10;
        if (health <= 0) {
            dead = true;
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        }
        return true;
    }

    public float m_21223_() { return health; }
    public boolean m_21254_() { return blocking; }
    public boolean m_5803_() { return sleeping; }

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        // A weaker effect is dropped, not kept to take over when the stronger one ends, as the
        // game's effect merge does.
        if (old != null && (old.m_19564_() > effect.m_19564_()
                || old.m_19564_() == effect.m_19564_() && old.m_19557_() >= effect.m_19557_())) {
            return false;
        }
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public void m_6672_(InteractionHand hand) {
        if (usedHand != null || m_21120_(hand).m_41619_()) return;
        usedHand = hand;
        // Forge's Start and Tick use events are not posted; only Finish is.
        useRemaining = m_21120_(hand).m_41720_().m_8105_(m_21120_(hand));
    }

    public void m_5810_() { usedHand = null; }

    public boolean isUsingItem() { return usedHand != null; }

    /** Swinging an arm; the mod's PlayerMixin injects at its head in the game. */
    public void m_6674_(InteractionHand hand) {
    }

    /** The living part of a tick: hurt time and effects count down, and an item in use gets one tick nearer done. */
    protected void livingTick() {
        if (f_20916_ > 0) f_20916_--;
        effects.values().removeIf(e -> !e.tick());
        if (usedHand != null && --useRemaining <= 0) {
            InteractionHand hand = usedHand;
            ItemStack before = m_21120_(hand).m_41777_();
            usedHand = null;
            ItemStack result = m_21120_(hand).m_41720_().m_5922_(m_21120_(hand), level, this);
            result = MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before, result)).getResultStack();
            setItemInHand(hand, result);
        }
    }
}
