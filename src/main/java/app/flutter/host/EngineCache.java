/*
 * Process-wide registry of Flutter engines by string key, mirrored into Flutter's own
 * FlutterEngineCache so lookups through either see the same engines. An optional name is kept in
 * two maps, name to key and key to name, so that removing by key can also drop the name entry. All
 * three maps are concurrent, so entries can be read and written from several threads.
 */
package app.flutter.host;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EngineCache {
    public static final EngineCache INSTANCE = new EngineCache();

    private final Map<String, FlutterEngine> engines = new ConcurrentHashMap<>();
    private final Map<String, String> keyByName = new ConcurrentHashMap<>();
    private final Map<String, String> nameByKey = new ConcurrentHashMap<>();

    private EngineCache() {
    }

    /**
     * Unlike remove2, this destroys every engine as well as unregistering it, so nothing may keep
     * using one of them afterwards.
     */
    public void clearAll() {
        for (Map.Entry<String, FlutterEngine> entry : engines.entrySet()) {
            String key = entry.getKey();
            FlutterEngine engine = entry.getValue();
            if (key != null) {
                FlutterEngineCache.getInstance().remove(key);
            }
            if (engine != null) {
                engine.destroy();
            }
        }
        engines.clear();
        keyByName.clear();
        nameByKey.clear();
    }

    public FlutterEngine getEngine(String engineKey) {
        FlutterEngine engine = engines.get(engineKey);
        return engine;
    }

    public void put2(String engineKey, String name, FlutterEngine engine) {
        if (engineKey == null || engine == null) {
            return;
        }
        engines.put(engineKey, engine);
        FlutterEngineCache.getInstance().put(engineKey, engine);
        if (name != null) {
            keyByName.put(name, engineKey);
            nameByKey.put(engineKey, name);
        }
    }

    /**
     * Unregisters the key and its name but does not destroy the engine; whoever removes it still
     * owns it.
     */
    public void remove2(String engineKey) {
        engines.remove(engineKey);
        if (engineKey != null) {
            FlutterEngineCache.getInstance().remove(engineKey);
        }
        String name = nameByKey.remove(engineKey);
        if (name != null) {
            keyByName.remove(name);
        }
    }
}
