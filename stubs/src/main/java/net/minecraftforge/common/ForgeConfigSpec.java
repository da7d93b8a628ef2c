// Stand-in for Forge's ForgeConfigSpec (host API; not the real class): values read from and written to a TOML file.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<IntValue> values;

    private ForgeConfigSpec(List<IntValue> values) { this.values = values; }

    /** Reads each value from the file; a missing or invalid one is written back with its default and comment. */
    public void load(Path file) throws java.io.IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).build()) {
            config.load();
            for (IntValue v : values) {
                // Out-of-range numbers are reset to the default here, while Forge clamps them to
                // the nearest bound.
                if (!(config.get(v.path) instanceof Integer i) || i < v.min || i > v.max) config.set(v.path, v.defaultValue);
                config.setComment(v.path, v.comment);
                v.value = config.get(v.path);
            }
            config.save();
        }
    }

    public static class IntValue {
        private final List<String> path;
        private final int defaultValue, min, max;
        private final String comment;
        private Integer value;

        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        public Integer get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) { path.add(name); return this; }
        public Builder pop() { path.remove(path.size() - 1); return this; }
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            IntValue v = new IntValue(full, defaultValue, min, max, comment + "\nRange: " + min + " ~ " + max);
            values.add(v);
            comment = "";
            return v;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
