// Stand-in for the game's Monster: a hostile mob such as a zombie or a spider.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity implements Enemy {
    public Monster(EntityType<?> type, Level level) { super(type, level); }
}
