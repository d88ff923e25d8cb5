/*
 * Skips a reserved region made of a 776-byte block followed by four counted arrays. Each array has
 * a fixed record size: 1, 528, 208 and 112 bytes.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class ReservedRecords {

  public static ReservedRecords read(PacketBuffer reader) {
    ReservedRecords r = new ReservedRecords();
    r.parseFrom(reader);
    return r;
  }


  public void parseFrom(PacketBuffer reader) {
    reader.readBytes(776);
    int len = reader.readInt();
    skipRecords(reader, len, 1);
    len = reader.readInt();
    skipRecords(reader, len, 528);
    len = reader.readInt();
    skipRecords(reader, len, 208);
    len = reader.readInt();
    skipRecords(reader, len, 112);
  }


  /**
   * Compares count with remaining / size instead of multiplying, so a large count cannot overflow
   * count * size before the check. With 1000 bytes left and size 208, 1000 / 208 = 4, so count 4
   * skips 832 bytes and count 5 throws. A count of zero or below skips nothing.
   */
  private static void skipRecords(PacketBuffer reader, int count, int size) {
    if (count > 0) {
      if (count > reader.remaining() / size) {
        throw new IllegalArgumentException("wrong data length");
      }
      reader.readBytes(count * size);
    }
  }


}
