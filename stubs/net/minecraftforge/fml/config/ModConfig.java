// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public final String fileName;
    private final ForgeConfigSpec spec;
    private CommentedConfig configData;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        fileName = modId + "-" + type.name().toLowerCase(java.util.Locale.ROOT) + ".toml";
    }

    public ForgeConfigSpec getSpec() { return spec; }

    public CommentedConfig getConfigData() { return configData; }

    public void setConfigData(CommentedConfig data) { configData = data; spec.setConfig(data); }

    /**
     * Only COMMON exists here; Forge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
