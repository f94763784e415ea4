// Stand-in for the Bukkit API, written from this plug-in's calls; not the real library.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A flat YAML file of settings, with defaults for the keys it lacks. */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private boolean copyDefaults;

    public FileConfiguration(File file, URL defaults) {
        try {
            this.values = read(file.exists() ? file.toURI().toURL() : null);
            this.defaults = read(defaults);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> read(URL url) throws IOException {
        Map<String, Object> values = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                values = new Yaml().load(in);
            }
        }
        return values != null ? values : new LinkedHashMap<>();
    }

    public FileConfiguration options() {
        return this;
    }

    /** With true, save writes the default keys that the file lacks. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    /**
     * Looks a key up only at the top level, unlike Bukkit, where a dotted key reaches into nested
     * sections.
     */
    private Object get(String key) {
        return values.containsKey(key) ? values.get(key) : defaults.get(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(get(key));
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key, String def) {
        Object value = get(key);
        return value != null ? value.toString() : def;
    }

    /**
     * Throws UncheckedIOException on a write error, where Bukkit's save declares IOException.
     */
    public void save(File file) {
        Map<String, Object> saved = new LinkedHashMap<>();
        if (copyDefaults) {
            saved.putAll(defaults);
        }
        saved.putAll(values);
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(saved, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
