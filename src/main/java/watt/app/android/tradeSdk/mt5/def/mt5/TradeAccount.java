/*
 * Decodes one bit-packed account update from a BitReader: a version, a request value and a server
 * time, then a keyed map whose entries fill named long fields. For an object from parse, keys
 * missing from the map leave their fields at zero.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.TreeMap;

import watt.app.android.tradeSdk.mt5.websocket.BitReader;

public class TradeAccount {
   private int protocolVersion;  // 版本
   private long requestId;       // 請求ID
   private long serverTime;
   /**
    * Raw TreeMap from readOffsetMap; it is package-visible and keeps every entry, including keys
    * not copied into fields.
    */
   TreeMap fields;

   private long bid;
   private long ask;
   private long volume;
   private long high;
   private long low;
   private long last;
   private long margin;
   private long status;
   private long deposit;

   public static TradeAccount parse(BitReader reader) throws Exception {
      TradeAccount tradeAccount = new TradeAccount();
      tradeAccount.readFrom(reader);
      return tradeAccount;
   }

   public long getHigh() {
      return high;
   }

   public long getBid() {
      return bid;
   }

   public long getAsk() {
      return ask;
   }

   public long getVolume() {
      return volume;
   }

   public long getLow() {
      return low;
   }
   public long getLast() {
      return last;
   }
   public long getMargin() {
      return margin;
   }

   public long getServerTime() {
      return serverTime;
   }

   public long getStatus() {
      return status;
   }

   public int getProtocolVersion() {
      return protocolVersion;
   }

   public long getDeposit() {
      return deposit;
   }

   /**
    * Reads strictly in sequence, so the three leading values must be consumed before the map.
    */
   public void readFrom(BitReader reader) throws Exception{
      protocolVersion = reader.readUnsignedInt();
      requestId = reader.readUnsignedLong();
      serverTime = reader.readUnsignedLong();
      // requestId is passed as the first readOffsetMap argument, the way QuoteHistory passes its
      // flags.
      fields = reader.readOffsetMap(requestId, 0);

      // Consumes one more byte after the map.
      reader.skipBytes(1);

      // bid
      if(fields.containsKey(1))
         bid = (Long)fields.get(1);
      // ask
      if(fields.containsKey(2))
         ask = (Long)fields.get(2);
      // 交易量
      if(fields.containsKey(3))
         volume = (Long)fields.get(3);
      // 最高價
      if(fields.containsKey(4))
         high = (Long)fields.get(4);
      // 最低價
      if(fields.containsKey(5))
         low = (Long)fields.get(5);
      // 當前價
      if(fields.containsKey(6))
         last = (Long)fields.get(6);
      // Keys 21, 22 and 27 fill deposit, margin and status; each value is cast to Long, so an
      // entry of another type throws ClassCastException.
      if(fields.containsKey(21))
         deposit = (Long)fields.get(21);
      // 保證金
      if(fields.containsKey(22))
         margin = (Long)fields.get(22);
      // 狀態
      if(fields.containsKey(27))
         status = (Long)fields.get(27);
   }
}
