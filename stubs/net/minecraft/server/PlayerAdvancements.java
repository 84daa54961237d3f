// Stand-in for the game's PlayerAdvancements: the criteria a player has met; an advancement made is announced.
package net.minecraft.server;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;

public class PlayerAdvancements {
    private final Set<String> done = new HashSet<>();
    private final MinecraftServer server;
    private final String name;

    public PlayerAdvancements(MinecraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        if (!advancement.criteria().contains(criterion) || !done.add(advancement.id() + "/" + criterion)) return false;
        // Here every completed advancement is announced; the game announces only those whose
        // display allows it, and only while the announce-advancements game rule is on.
        if (advancement.criteria().stream().allMatch(c -> done.contains(advancement.id() + "/" + c))) {
            server.m_6846_().m_240416_(Component.m_237113_(
                    name + " has made the advancement [" + advancement.title() + "]"), false);
        }
        return true;
    }
}
