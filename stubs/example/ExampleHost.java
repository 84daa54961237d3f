// Example host (not part of the mod): loads Vitalwane as Forge would, with the stand-in loader, starts a
// single-player server and its client, joins one player, and plays it from console lines until quit.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

public class ExampleHost {
    static final String USAGE = "verbs: /<command> | tick [n] | hurt <msgId> <amount> [attacker] | hold <item> [count] [off]"
            + " | use [off] | wear <item>... | jump | mine | set <what> <value> | block <id> <dx> <dy> <dz> [lit]"
            + " | spawn <type> [count] | relog | respawn | key <v|escape> | click <x> <y> | screen <file.png> [x y]"
            + " | tooltip <item> | quit";
    final MinecraftServer server = new MinecraftServer();
    final Minecraft client = Minecraft.m_91087_();
    ServerPlayer player = server.login("Steve");

    /** Arguments: the ids of other mods that count as installed, such as toughasnails. */
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, args);
        ExampleHost host = new ExampleHost();
        System.out.println("Vitalwane example host; " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (System.console() == null && !line.isBlank()) System.out.println("> " + line.trim());
            host.run(line.trim());
        }
    }

    void run(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] w = line.split("\\s+");
        Level level = player.m_9236_();
        try {
            switch (w[0]) {
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "hurt" -> System.out.println("hurt: " + player.m_6469_(new DamageSource(w[1], w.length > 3 ? mob(w[3]) : null),
                        Float.parseFloat(w[2])) + ", health " + player.health + (player.dead ? " (dead)" : ""));
                case "hold" -> {
                    ItemStack stack = Items.get(w[1]).m_7968_();
                    if (w.length > 2 && w[2].matches("\\d+")) stack.m_41764_(Integer.parseInt(w[2]));
                    player.setItemInHand(hand(w), stack);
                    System.out.println("holding " + stack);
                }
                case "use" -> System.out.println("use: " + player.useItemInHand(hand(w)).result() + ", in hand " + player.m_21120_(hand(w)));
                case "wear" -> {
                    for (int i = 0; i < 4; i++) player.m_150109_().f_35975_.set(i, i + 1 < w.length ? Items.get(w[i + 1]).m_7968_() : ItemStack.f_41583_);
                }
                case "jump" -> player.jump();
                case "mine" -> System.out.println("dig speed: " + player.getDigSpeed());
                case "set" -> set(w[1], w[2], level);
                case "block" -> {
                    Block block = Blocks.get(w[1]);
                    boolean lit = w.length > 5 && w[5].equals("lit");
                    level.world.blocks.put(player.m_20183_().m_7918_(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])),
                            lit ? new BlockState(block, Map.of(CampfireBlock.f_51227_, true)) : block.m_49966_());
                }
                case "spawn" -> {
                    for (int i = w.length > 2 ? Integer.parseInt(w[2]) : 1; i > 0; i--) level.world.entities.add(mob(w[1]));
                }
                case "relog" -> {
                    server.logout(player);
                    player = server.login(player.name);
                }
                case "respawn" -> player = server.respawn(player);
                case "key" -> client.pressKey(w[1].equals("escape") ? GLFW.GLFW_KEY_ESCAPE : GLFW.GLFW_KEY_V);
                case "click" -> System.out.println("click: " + (client.f_91080_ != null
                        && client.f_91080_.m_6375_(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0)));
                case "screen" -> {
                    ImageIO.write(client.render(w.length > 3 ? Integer.parseInt(w[2]) : 0, w.length > 3 ? Integer.parseInt(w[3]) : 0).image,
                            "png", new File(w[1]));
                    System.out.println("wrote " + w[1]);
                }
                case "tooltip" -> {
                    ItemStack stack = Items.get(w[1]).m_7968_();
                    List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
                    MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, client.f_91074_, lines));
                    lines.forEach(c -> System.out.println("  " + c.getString().replaceAll("§.", "")));
                }
                default -> {
                    if (!w[0].startsWith("/")) throw new IllegalArgumentException("unknown verb " + w[0]);
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                }
            }
        } catch (RuntimeException | java.io.IOException e) {
            System.out.println("error: " + e.getMessage() + "\n" + USAGE);
        }
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            client.tick();
        }
    }

    static InteractionHand hand(String[] w) {
        return w[w.length - 1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    LivingEntity mob(String type) {
        LivingEntity mob = type.equals("villager") ? new Villager(player.m_9236_()) : new Monster(new EntityType<>(type), player.m_9236_());
        mob.x = player.x + 2;
        mob.y = player.y;
        mob.z = player.z;
        return mob;
    }

    void set(String what, String value, Level level) {
        boolean on = value.equals("true") || value.equals("on");
        switch (what) {
            case "biome" -> level.world.biome = Biomes.key(value);
            case "dimension" -> level.world.dimension = value.contains("nether") ? Level.f_46429_ : Level.f_46428_;
            case "time" -> level.world.dayTime = Long.parseLong(value);
            case "rain" -> level.world.raining = on;
            case "roof" -> level.world.roof = on;
            case "light" -> level.world.blockLight = Integer.parseInt(value);
            case "skylight" -> level.world.skyLight = Integer.parseInt(value);
            case "y" -> player.y = player.groundY = Double.parseDouble(value);
            case "moving" -> player.deltaMovement = new Vec3(on ? 0.2 : 0, player.deltaMovement.f_82480_, 0);
            case "sprinting" -> player.sprinting = on;
            case "crouching" -> player.crouching = on;
            case "climbing" -> player.climbing = on;
            case "swimming" -> player.swimming = on;
            case "underwater" -> player.underWater = on;
            case "inwater" -> player.inWater = on;
            case "riding" -> player.vehicle = on ? new Entity(new EntityType<>("horse"), level) : null;
            case "sleeping" -> player.sleeping = on;
            case "blocking" -> player.blocking = on;
            case "food" -> player.m_36324_().foodLevel = Integer.parseInt(value);
            case "health" -> player.health = Float.parseFloat(value);
            case "creative" -> player.m_150110_().f_35937_ = on;
            default -> throw new IllegalArgumentException("unknown setting " + what);
        }
    }
}
