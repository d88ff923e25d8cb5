/*
 * Keeps a process-wide table of Flutter engines by key. Every registration is mirrored into
 * FlutterEngineCache so Flutter's own cache finds the same engine, and an optional tag is indexed
 * in both directions. Callers register an engine after creating it and then look it up by key.
 * They either unregister it, which leaves destruction to them, or call destroyAll, which destroys
 * and forgets every engine.
 */
package app.deeplink;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FlutterEngine 注册表
 */
public class EngineRegistry {

    public static final EngineRegistry INSTANCE = new EngineRegistry();

    private final Map<String, FlutterEngine> enginesByKey = new ConcurrentHashMap<>();
    private final Map<String, String> keysByTag = new ConcurrentHashMap<>();
    private final Map<String, String> tagsByKey = new ConcurrentHashMap<>();

    private EngineRegistry() {
    }

    /**
     * ConcurrentHashMap rejects a null key, so key must be non-null here.
     */
    public FlutterEngine getEngine(String key) {
        return enginesByKey.get(key);
    }

    /**
     * 注销engine
     */
    public void unregister(String key) {
        // Only drops references; the engine itself is not destroyed, so the caller still owns its
        // shutdown.
        enginesByKey.remove(key);
        if (key != null) {
            FlutterEngineCache.getInstance().remove(key);
        }
        // The reverse tag index is cleared through the tag stored for this key.
        String tag = tagsByKey.remove(key);
        if (tag != null) {
            keysByTag.remove(tag);
        }
    }

    /**
     * 销毁所有engine
     */
    public void destroyAll() {
        // destroyAll is the only method here that destroys engines; the three maps are cleared
        // only after every engine in the loop is handled.
        for (Map.Entry<String, FlutterEngine> entry : enginesByKey.entrySet()) {
            String key = entry.getKey();
            FlutterEngine engine = entry.getValue();
            if (key != null) {
                FlutterEngineCache.getInstance().remove(key);
            }
            if (engine != null) {
                engine.destroy();
            }
        }
        enginesByKey.clear();
        keysByTag.clear();
        tagsByKey.clear();
    }

    /**
     * 注册engine
     */
    public void register(String key, String tag, FlutterEngine engine) {
        // A null key or engine is ignored silently; a repeated key replaces the stored engine
        // without destroying the previous one.
        if (key == null || engine == null) {
            return;
        }
        enginesByKey.put(key, engine);
        FlutterEngineCache.getInstance().put(key, engine);
        if (tag != null) {
            keysByTag.put(tag, key);
            tagsByKey.put(key, tag);
        }
    }
}
