/*
 * Skips a reserved 160-byte block in a PacketBuffer after checking that at least 160 bytes remain.
 * Nothing is stored.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class ReservedBlock160 {

  public static ReservedBlock160 read(PacketBuffer reader) throws Exception {
    ReservedBlock160 r = new ReservedBlock160();
    r.parseFrom(reader);
    return r;
  }


  public void parseFrom(PacketBuffer reader) throws Exception {
    // A shorter buffer throws before any bytes are skipped.
    if (reader.remaining() < 160) {
      throw new Exception("wrong data length");
    }
    reader.readBytes(160);
  }


}
