// Stand-in for brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, String> arguments) {
    /**
     * Missing names give null; Brigadier's getArgument throws.
     */
    public String getArgument(String name) { return arguments.get(name); }
}
