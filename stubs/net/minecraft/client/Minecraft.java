// Stand-in for the game's Minecraft: the one client of this process. It plays a server player through a
// LocalPlayer over a client-side view of the same world, ticks with Forge's ClientTickEvent, takes key presses,
// opens screens, and draws a frame: the HUD events, then the open screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public Level f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    private final Window window = new Window(427, 240);
    private ServerPlayer played;

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** Plays this server player from now on (null: none). */
    public void play(ServerPlayer player) {
        played = player;
        f_91073_ = player == null ? null : new Level(true, player.m_9236_().world);
        f_91074_ = player == null ? null : new LocalPlayer(f_91073_, player.name);
        if (player != null) f_91074_.mirror(player);
    }

    public boolean plays(ServerPlayer player) { return player != null && player == played; }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null) f_91074_.mirror(played);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press goes to the open screen, else it clicks the mappings bound to that key. */
    public void pressKey(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
            return;
        }
        for (KeyMapping mapping : f_91066_.keyMappings) if (mapping.key == key) mapping.click();
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(window.m_85445_(), window.m_85446_(), 2);
        graphics.m_280509_(0, 0, window.m_85445_(), window.m_85446_(), 0xFF6F8FAF);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, 1.0f));
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, 1.0f);
        return graphics;
    }
}
