package serialization;

import codec.StructureWriter;
import codec.ValueWriter;

/**
 * Writing side that exposes its configuration and accepts an element.
 */
public interface ContextHandler extends ValueWriter, StructureWriter {

  SerializationConfig getConfig();

  /**
   * Writing-side counterpart of ContextProvider.getHandler.
   */
  void setHandler(final JsonElement2 serialization);

}
