/*
 * Reads one bit-encoded record: a map size, a one-byte kind, flags, a separate sign and an
 * unsigned magnitude, then an offset map sized by the first value. The sign and magnitude combine
 * into value; for example, sign -1 with magnitude 250 gives -250.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.TreeMap;
import watt.app.android.tradeSdk.mt5.websocket.BitReader;

public class DataRecord {

  private long mapSize;
  private long kind;
  private long flags;
  private long sign;
  private long value;
  private TreeMap entries;


  public static DataRecord read(BitReader reader) throws Exception {
    DataRecord r = new DataRecord();
    r.parseFrom(reader);
    return r;
  }


  public void parseFrom(BitReader reader) throws Exception {
    this.mapSize = reader.readUnsignedLong();
    this.kind = reader.readByte();
    this.flags = reader.readUnsignedLong();
    this.sign = reader.readSignedLong();
    this.value = reader.readUnsignedLong();
    // Any negative sign negates the magnitude, while zero or a positive sign keeps it as read.
    if (this.sign < 0) {
      this.value = -this.value;
    }
    // Read last, using the mapSize from the start of the record. The second argument is 1 here,
    // where DataPacket and TradeRecord pass 0.
    this.entries = reader.readOffsetMap(mapSize, 1);
  }


}
