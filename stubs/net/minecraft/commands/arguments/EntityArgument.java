// Stand-in for the game's EntityArgument: a player selector (@s, @p, @a or a name).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91470_() { return new EntityArgument(); }

    @Override
    public String parse(StringReader reader) { return reader.readUnquotedString(); }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> ctx, String name)
            throws CommandSyntaxException {
        String selector = ctx.getArgument(name, String.class);
        CommandSourceStack source = ctx.getSource();
        List<ServerPlayer> all = source.getServer().m_6846_().players;
        List<ServerPlayer> found = switch (selector) {
            // @p is always the source player here, while the game picks the player nearest the
            // source's position.
            case "@s", "@p" -> List.of(source.getPlayer());
            case "@a" -> List.copyOf(all);
            default -> all.stream().filter(p -> p.name.equals(selector)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
