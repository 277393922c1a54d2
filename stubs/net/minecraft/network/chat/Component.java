// Stand-in for Minecraft's chat components.
package net.minecraft.network.chat;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.util.*;
import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String key, Object[] args) { this.key = key; this.args = args; }

    public static Component m_237113_(String text) { return new Component(text, null); }

    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public Component m_6881_() { return new Component(key, args).m_130944_(styles.toArray(ChatFormatting[]::new)); }

    public Component m_130940_(ChatFormatting format) { styles.add(format); return this; }

    public Component m_130944_(ChatFormatting... formats) { styles.addAll(List.of(formats)); return this; }

    public String getString() {
        String[] parts = key.split("\\.");
        JsonObject language = args == null || parts.length < 2 ? new JsonObject() : LANGUAGES.computeIfAbsent(parts[1], namespace -> {
            var in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        });
        if (!language.has(key)) return key;
        return String.format(language.get(key).getAsString(), Arrays.stream(args).map(arg -> arg instanceof Component text ? text.getString() : arg).toArray());
    }

    /**
     * Prints styles as a bracketed list such as [RED] before the text; Minecraft's Component
     * toString shows its internal structure instead.
     */
    public String toString() { return (styles.isEmpty() ? "" : styles + " ") + getString(); }
}
