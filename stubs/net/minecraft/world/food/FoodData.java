// Stand-in for the game's FoodData: the hunger bar (0..20).
package net.minecraft.world.food;

public class FoodData {
    public int foodLevel = 20;
    public float saturationLevel = 5;

    public int m_38702_() { return foodLevel; }

    public void eat(FoodProperties food) {
        foodLevel = Math.min(20, foodLevel + food.m_38744_());
        saturationLevel = Math.min(foodLevel, saturationLevel + food.m_38744_() * food.m_38745_() * 2);
    }
}
