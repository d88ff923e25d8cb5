/*
 * Parses a bit-encoded packet in three steps. It reads a version and two header counts, then a run
 * of DataRecord entries, then an offset map stored as the dictionary, but only when the header's
 * map size is nonzero. The records must be consumed before the dictionary because both come from
 * the same sequential reader.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.ArrayList;
import java.util.TreeMap;
import watt.app.android.tradeSdk.mt5.websocket.BitReader;

public class DataPacket {

  private int version;
  private long flags;
  private long mapSize;
  private TreeMap dictionary = new TreeMap();
  private ArrayList records = new ArrayList();


  public static DataPacket read(BitReader reader) throws Exception {
    DataPacket r = new DataPacket();
    r.parseFrom(reader);
    return r;
  }


  public void parseFrom(BitReader reader) throws Exception {
    version = reader.readUnsignedInt();
    flags = reader.readUnsignedLong();
    mapSize = reader.readUnsignedLong();
    long length = reader.readUnsignedLong();
    // A record count of zero leaves records empty, and the next read is the dictionary.
    for (int i = 0; i < length; i++) {
      DataRecord rec = DataRecord.read(reader);
      records.add(rec);
    }
    // With mapSize 0 no map is read, and dictionary stays the empty TreeMap from the field
    // initializer.
    if (mapSize > 0) {
      dictionary = reader.readOffsetMap(mapSize, 0);
    }
  }

}
