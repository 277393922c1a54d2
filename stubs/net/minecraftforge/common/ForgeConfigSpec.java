// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.*;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void setConfig(CommentedConfig config) { this.config = config; }

    /**
     * Returns nothing here, while Forge returns the count of corrected entries.
     */
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> value : values) {
            if (value.validator.test(config.get(value.path))) continue;
            config.set(value.path, value.defaultValue);
            config.setComment(value.path, value.comment);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) { this.comment = comment; return this; }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, value -> value instanceof Integer i && i >= min && i <= max);
        }

        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(), path, defaultValue, value -> value instanceof Boolean); }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, defaultValue, value -> value instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Predicate<Object> validator) {
            value.path = path;
            value.defaultValue = defaultValue;
            value.comment = comment;
            value.validator = validator;
            values.add(value);
            comment = null;
            return value;
        }
    }

    public static class ConfigValue<T> {
        String path, comment;
        T defaultValue;
        Predicate<Object> validator;
        ForgeConfigSpec spec;

        @SuppressWarnings("unchecked")
        public T get() {
            // Falls back to the default when no config is set or the stored value fails its check,
            // where Forge throws if the config is not loaded yet.
            Object value = spec.config == null ? null : spec.config.get(path);
            return validator.test(value) ? (T) value : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
