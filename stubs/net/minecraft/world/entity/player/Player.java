// Stand-in for the game's Player: food, armour, creative, cooldowns, chat lines (printed on the console, one line
// each, and kept in messages), and the tick that Forge wraps in PlayerTickEvent START and END.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final List<String> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public ItemCooldowns m_36335_() { return cooldowns; }

    public boolean canEat(boolean alwaysEat) { return alwaysEat || abilities.f_35937_ || foodData.foodLevel < 20; }

    public void m_5661_(Component message, boolean actionBar) { show((actionBar ? "(action bar) " : "") + message.getString()); }

    @Override
    public void m_213846_(Component message) { show(message.getString()); }

    private void show(String text) {
        for (String line : text.replaceAll("§.", "").split("\n")) {
            messages.add(line);
            System.out.println("[" + name + (level.f_46443_ ? " client" : "") + "] " + line);
        }
    }

    /** Right click with the item in that hand, as the game's server handles it. */
    public InteractionResultHolder<ItemStack> useItemInHand(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (cooldowns.m_41519_(stack.m_41720_())) return InteractionResultHolder.m_19098_(stack);
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, this, hand);
        if (result.object() != stack) setItemInHand(hand, result.object());
        return result;
    }

    /** The mining speed, as Forge asks the mods through BreakSpeed (bare hand: 1). */
    public float getDigSpeed() {
        return MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, 1.0f)).getNewSpeed();
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        baseTick();
        livingTick();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
