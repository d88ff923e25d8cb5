package serialization;

import codec.StructureReader;
import codec.ValueReader;

/**
 * Reading side that exposes its configuration and the current element.
 */
public interface ContextProvider extends ValueReader, StructureReader {

  SerializationConfig getConfig();

  /**
   * Reading-side counterpart of ContextHandler.setHandler.
   */
  JsonElement2 getHandler();

}
