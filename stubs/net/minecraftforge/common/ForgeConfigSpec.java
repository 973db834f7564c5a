// Stand-in for Forge's config spec: values defined by path, loaded from a TOML file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Each value takes the file's entry when it is valid, else its default; an absent file leaves all at default. */
    public void load(Path file) throws IOException {
        // An absent file is not created here; Forge writes one holding the defaults.
        Config config = Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : Config.inMemory();
        values.forEach(value -> value.load(config));
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        void load(Config config) {
            Object raw = config.get(path);
            T read = raw == null ? null : reader.apply(raw);
            value = read != null ? read : defaultValue;
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, E defaultValue) {
            // Matches the name exactly; Forge's defineEnum ignores case by default.
            super(path, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(constant -> constant.name().equals(raw)).findFirst().orElse(null));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            // One failing element sends the whole list back to its default here; Forge's list spec
            // instead drops only the failing elements.
            return add(new ConfigValue<>(path, defaultValue, raw -> raw instanceof List<?> list
                    && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String path, E defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
