// Stand-in for the Bukkit API's YamlConfiguration: top-level keys of a YAML file, read and written by SnakeYAML,
// with ItemStacks kept as maps marked "==" and an optional configuration to fall back on.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	/**
	 * Keys are flat here: a dotted path is one literal key and nested maps stay plain maps,
	 * whereas Bukkit splits paths on '.' into sections.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();
	private YamlConfiguration defaults;

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			load(reader);
		}
	}

	@SuppressWarnings("unchecked")
	public void load(Reader reader) throws InvalidConfigurationException {
		Object loaded;
		try {
			loaded = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (loaded != null && !(loaded instanceof Map)) {
			throw new InvalidConfigurationException("Top level is not a Map.");
		}
		values.clear();
		if (loaded != null) {
			for (Map.Entry<String, Object> entry : ((Map<String, Object>) loaded).entrySet()) {
				values.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
			}
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> out = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			out.put(entry.getKey(), toYaml(entry.getValue()));
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(out, writer);
		}
	}

	/**
	 * Storing null keeps the key, so get returns null instead of the default, whereas Bukkit
	 * removes the key.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public Object get(String path) {
		if (values.containsKey(path)) {
			return values.get(path);
		}
		return defaults == null ? null : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object value : list) {
				if (value != null) {
					strings.add(value.toString());
				}
			}
		}
		return strings;
	}

	/**
	 * Converts only arrays and ItemStacks found at top level or in arrays, while Bukkit serializes
	 * any ConfigurationSerializable at any depth.
	 */
	private static Object toYaml(Object value) {
		if (value instanceof Object[]) {
			List<Object> list = new ArrayList<>();
			for (Object element : (Object[]) value) {
				list.add(toYaml(element));
			}
			return list;
		}
		return value instanceof ItemStack ? ((ItemStack) value).serialize() : value;
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object element : (List<?>) value) {
				list.add(fromYaml(element));
			}
			return list;
		}
		if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
			return ItemStack.deserialize((Map<String, Object>) value);
		}
		return value;
	}
}
