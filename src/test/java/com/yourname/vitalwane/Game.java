package com.yourname.vitalwane;

import com.yourname.vitalwane.data.ModCapabilities;
import com.yourname.vitalwane.data.PlayerSurvivalData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The mod loaded once through the stand-in's loader, as the example host loads it, and a fresh server with one player. */
public class Game {
    /** What the first player to join this process was told (Tough As Nails counts as installed). */
    public static final List<String> FIRST_JOIN;

    static {
        // Runs once per process. The second argument names another mod as installed, so the first
        // login reports an overlap.
        try {
            ModLoader.load(Dist.CLIENT, "toughasnails");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Only the first login in the process is checked for the overlap message, so its messages
        // are captured here regardless of test order.
        FIRST_JOIN = List.copyOf(new MinecraftServer().login("First").messages);
    }

    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft client = Minecraft.m_91087_();
    public ServerPlayer player = server.login("Steve");

    public PlayerSurvivalData data() {
        return ModCapabilities.get(player);
    }

    public Level.World world() {
        return player.m_9236_().world;
    }

    /**
     * Each step ticks the server before the client, so the client sees that tick's server state.
     */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Runs a command as the player and returns the last line it was told. */
    public String command(String command) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        // Returns an empty string when the player has been told nothing.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1);
    }

    /** Holds the item in the main hand and right-clicks with it. */
    public void use(String item, int count) {
        // The count is set on the stack before it goes into the hand, so tests can check how many
        // items were used.
        var stack = Items.get(item).m_7968_();
        stack.m_41764_(count);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.useItemInHand(InteractionHand.MAIN_HAND);
    }
}
