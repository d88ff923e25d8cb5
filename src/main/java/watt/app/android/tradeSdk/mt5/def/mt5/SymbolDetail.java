/*
 * Decodes a fixed-layout symbol detail record. It covers identity (id, parent id, path), time
 * bounds, price limits and scale, tick and contract size, margin, digits, swaps and commission.
 * read builds an instance and calls parseFrom, which checks that at least 636 bytes remain and
 * then reads fields strictly in wire order. Reserved ints, longs and byte blocks are read only to
 * keep later offsets aligned. name, sessionId, swapLong, swapShort, digitsExtra and the reserved
 * fields are parsed but have no getter.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SymbolDetail {

  private long id;
  private String name;
  private long parentId;
  private long sessionId;
  private String path;
  private long reservedLong4;
  private long startTime;
  private long endTime;
  private long reservedLong5;
  private int kind;
  private int reservedInt4;
  private int reservedInt5;
  private byte[] reserved8;
  private int level;
  private int reservedInt6;
  private double minPrice;
  private double maxPrice;
  private double priceScale;
  private double tickSize;
  private double contractSize;
  private long timeLimit;
  private long expiry;
  private int flags;
  private long reservedLong6;
  private long reservedLong7;
  private String description;
  private double marginRate;
  private int digits;
  private int digitsExtra;
  private double swapLong;
  private double swapShort;
  private long volume;
  private double commission;
  private long reservedLong8;
  private long reservedLong9;
  private int reservedInt1;
  private byte[] reserved36;
  private int reservedInt2;
  private long reservedLong10;
  private double reservedDouble;
  private int reservedInt3;
  private byte[] reserved30;
  private byte[] reserved80;
  private byte[] reserved46;


  /**
   * Returns a parsed instance or throws. Nothing is read when fewer than 636 bytes remain.
   */
  public static SymbolDetail read(PacketBuffer reader) throws Exception {
    SymbolDetail r = new SymbolDetail();
    r.parseFrom(reader);
    return r;
  }


  public String getDescription() {
    return description;
  }


  public double getMarginRate() {
    return marginRate;
  }


  public int getDigits() {
    return digits;
  }


  public long getParentId() {
    return parentId;
  }


  public long getId() {
    return id;
  }


  public long getVolume() {
    return volume;
  }


  public double getPriceScale() {
    return priceScale;
  }


  public double getMinPrice() {
    return minPrice;
  }


  public double getTickSize() {
    return tickSize;
  }


  public double getContractSize() {
    return contractSize;
  }


  public double getMaxPrice() {
    return maxPrice;
  }


  public double getCommission() {
    return commission;
  }


  public int getLevel() {
    return level;
  }


  public int getFlags() {
    return flags;
  }


  public String getPath() {
    return path;
  }


  public long getEndTime() {
    return endTime;
  }


  public long getStartTime() {
    return startTime;
  }


  public int getKind() {
    return kind;
  }


  public long getExpiry() {
    return expiry;
  }


  public long getTimeLimit() {
    return timeLimit;
  }


  public void parseFrom(PacketBuffer reader) throws Exception {
    // The length guard runs before mark and before any read, so a failure consumes nothing.
    if (reader.remaining() < 636) {
      throw new Exception("wrong data length");
    }
    reader.mark();
    // Each read advances the reader, so this sequence is the layout. Moving or resizing one read
    // shifts every later field.
    this.id = reader.readLong();
    // name and path are 64-width UTF-16 fields, as is description further down.
    this.name = reader.readUtf16String(64);
    this.parentId = reader.readLong();
    this.sessionId = reader.readLong();
    this.path = reader.readUtf16String(64);
    this.reservedLong4 = reader.readLong();
    this.startTime = reader.readLong();
    this.endTime = reader.readLong();
    this.reservedLong5 = reader.readLong();
    this.kind = reader.readInt();
    this.reservedInt4 = reader.readInt();
    this.reservedInt5 = reader.readInt();
    // This 8-byte gap sits between two reserved ints and level. Dropping it would misread level
    // and all the prices that follow.
    this.reserved8 = reader.readBytes(8);
    this.level = reader.readInt();
    this.reservedInt6 = reader.readInt();
    // minPrice, maxPrice, priceScale, tickSize and contractSize are five consecutive doubles.
    this.minPrice = reader.readDouble();
    this.maxPrice = reader.readDouble();
    this.priceScale = reader.readDouble();
    this.tickSize = reader.readDouble();
    this.contractSize = reader.readDouble();
    this.timeLimit = reader.readLong();
    this.expiry = reader.readLong();
    // flags is read as an int between two 8-byte reads, and no alignment bytes are skipped around
    // it.
    this.flags = reader.readInt();
    this.reservedLong6 = reader.readLong();
    this.reservedLong7 = reader.readLong();
    this.description = reader.readUtf16String(64);
    this.marginRate = reader.readDouble();
    this.digits = reader.readInt();
    this.digitsExtra = reader.readInt();
    this.swapLong = reader.readDouble();
    this.swapShort = reader.readDouble();
    this.volume = reader.readLong();
    this.commission = reader.readDouble();
    // From here to the end the record is mostly reserved data, read only so the reader ends past
    // the whole record.
    this.reservedLong8 = reader.readLong();
    this.reservedLong9 = reader.readLong();
    this.reservedInt1 = reader.readInt();
    this.reserved36 = reader.readBytes(36);
    this.reservedInt2 = reader.readInt();
    this.reservedLong10 = reader.readLong();
    this.reservedDouble = reader.readDouble();
    this.reservedInt3 = reader.readInt();
    // The final 30 + 80 + 46 raw bytes close the record. They are stored but never read back.
    this.reserved30 = reader.readBytes(30);
    this.reserved80 = reader.readBytes(80);
    this.reserved46 = reader.readBytes(46);
  }




}
