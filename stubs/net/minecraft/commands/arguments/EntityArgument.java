// Stand-in for Minecraft's EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // Takes only an exact player name; Minecraft also parses selectors like @p.
        ServerPlayer player = context.getSource().server().m_6846_().m_11255_(context.getArgument(name));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
