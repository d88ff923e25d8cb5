/*
 * Holds a symbol's trading parameters decoded from a fixed-layout PacketBuffer record, and lets a
 * later record patch them. parseFrom checks that at least 1228 bytes remain and reads every field
 * in wire order. The layout includes an 8-byte header, a 256-width UTF-16 name and two 8-element
 * double arrays for price and volume levels. merge overwrites fields from another instance, except
 * where that instance holds a sentinel for "not set": Integer.MAX_VALUE, -1 or Double.MAX_VALUE
 * depending on the field. A separate group reference, attached through setGroup, is never touched
 * by parsing or merging.
 */
package watt.app.android.tradeSdk.mt5.def.mt5;

import java.util.Arrays;
import watt.app.android.tradeSdk.mt5.websocket.PacketBuffer;

public class SymbolInfo3 {

    private byte[] header;
    private String symbolName;
    private int digits;
    private int digitsExtra;
    /**
     * Kept as 32 raw bytes, not decoded into a string.
     */
    private byte[] baseCurrency;
    private int flags;
    private int contractSize;
    private int tradeMode;
    private int digitsFlag;
    private int spread;
    private int spreadLimit;
    private int swapMode;
    private byte[] reserved52;
    private int swapLong;
    private int swapShort;
    private byte[] reserved32;
    private int swapType;
    private int swapRollover;
    private int marginCurrency;
    private int marginFlags;
    private int orderMode;
    private long expiration;
    private int orderFlags;
    private byte[] reserved20;
    /**
     * Read from the slot between reserved20 and reserved128; getFillFlags returns it.
     */
    private int filler;
    private byte[] reserved128;
    private int tradeLimit;
    private byte[] reservedBlock;
    private int stopFlags;
    private long timeTo;
    private long timeFrom;
    private long sessionTime;
    private long sessionStart;
    private byte[] reserved56;
    private int ticksLimit;
    private double tickValue;
    private double tickSize;
    /**
     * Both arrays hold the 8 doubles read by readDoubles(8). merge only combines them when the
     * lengths match.
     */
    private double[] priceLevels;
    private double[] volumeLevels;
    private double commission;
    private double marginRate;
    private double swapFee;
    private byte[] reserved40;
    private int stopLevel;
    private double step;
    private double minVolume;
    private int freezeLevel;
    private byte[] reserved32b;
    private int reservedInt1;
    private int reservedInt2;
    private byte[] reserved120;


    /**
     * Returns a parsed instance or throws when fewer than 1228 bytes remain.
     */
    public static SymbolInfo3 read(PacketBuffer reader) throws Exception {
        SymbolInfo3 r = new SymbolInfo3();
        r.parseFrom(reader);
        return r;
    }

    public int getDigitsFlag() {
        return digitsFlag;
    }

    public int getSpread() {
        return spread;
    }

    public double getMarginRate() {
        return marginRate;
    }

    public double getTickValue() {
        return tickValue;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object. merge
     * replaces the array rather than writing into it.
     */
    public double[] getPriceLevels() {
        return priceLevels;
    }

    public double[] getVolumeLevels() {
        return volumeLevels;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public int getDigits() {
        return digits;
    }

    /**
     * contractSize is parsed as an int here, while SymbolDetail and OrderInfo read it as a double.
     */
    public int getContractSize() {
        return contractSize;
    }

    public double getStep() {
        return step;
    }

    public int getStopLevel() {
        return stopLevel;
    }

    public int getFreezeLevel() {
        return freezeLevel;
    }

    public double getMinVolume() {
        return minVolume;
    }

    public int getFlags() {
        return flags;
    }

    public long getTimeFrom() {
        return timeFrom;
    }

    public long getTimeTo() {
        return timeTo;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public void parseFrom(PacketBuffer reader) throws Exception {
        // The guard runs before mark and before any read, so a short buffer fails with nothing
        // consumed.
        if (reader.remaining() < 1228) {
            throw new Exception("wrong data length");
        }
        reader.mark();
        // Every read advances the buffer, so this order is the layout. Reordering or resizing any
        // read shifts all later fields.
        this.header = reader.readBytes(8);
        // The name takes a 256-width UTF-16 field, four times the 64 used for names in the other
        // records.
        this.symbolName = reader.readUtf16String(256);
        this.digits = reader.readInt();
        this.digitsExtra = reader.readInt();
        this.baseCurrency = reader.readBytes(32);
        this.flags = reader.readInt();
        this.contractSize = reader.readInt();
        this.tradeMode = reader.readInt();
        this.digitsFlag = reader.readInt();
        this.spread = reader.readInt();
        this.spreadLimit = reader.readInt();
        this.swapMode = reader.readInt();
        this.reserved52 = reader.readBytes(52);
        this.swapLong = reader.readInt();
        this.swapShort = reader.readInt();
        this.reserved32 = reader.readBytes(32);
        this.swapType = reader.readInt();
        this.swapRollover = reader.readInt();
        this.marginCurrency = reader.readInt();
        this.marginFlags = reader.readInt();
        this.orderMode = reader.readInt();
        this.expiration = reader.readLong();
        this.orderFlags = reader.readInt();
        this.reserved20 = reader.readBytes(20);
        this.filler = reader.readInt();
        this.reserved128 = reader.readBytes(128);
        this.tradeLimit = reader.readInt();
        // A second 128-byte block straight after tradeLimit. Together with reserved128 and
        // tradeLimit it spans 260 bytes between filler and stopFlags.
        this.reservedBlock = reader.readBytes(128);
        this.stopFlags = reader.readInt();
        // timeTo is read before timeFrom; swapping these two reads would swap what getTimeTo and
        // getTimeFrom return.
        this.timeTo = reader.readLong();
        this.timeFrom = reader.readLong();
        this.sessionTime = reader.readLong();
        this.sessionStart = reader.readLong();
        this.reserved56 = reader.readBytes(56);
        this.ticksLimit = reader.readInt();
        this.tickValue = reader.readDouble();
        this.tickSize = reader.readDouble();
        // Each call reads 8 doubles. merge expects both arrays to keep that length on both sides.
        this.priceLevels = reader.readDoubles(8);
        this.volumeLevels = reader.readDoubles(8);
        this.commission = reader.readDouble();
        this.marginRate = reader.readDouble();
        this.swapFee = reader.readDouble();
        this.reserved40 = reader.readBytes(40);
        this.stopLevel = reader.readInt();
        this.step = reader.readDouble();
        this.minVolume = reader.readDouble();
        this.freezeLevel = reader.readInt();
        this.reserved32b = reader.readBytes(32);
        this.reservedInt1 = reader.readInt();
        this.reservedInt2 = reader.readInt();
        this.reserved120 = reader.readBytes(120);
    }


    /**
     * Copies info's fields onto this object one by one, skipping any field in info that still
     * holds its "unset" sentinel; a null info changes nothing. For example, with this.spread 20,
     * an info.spread of -1 keeps 20 and an info.spread of 15 sets 15. An incoming value that
     * equals its sentinel cannot be applied. symbolName, header, baseCurrency, the reserved byte
     * blocks, orderMode, filler, tradeLimit, stopFlags and group are never copied.
     */
    public void merge(SymbolInfo3 info) {
        if (info == null) {
            return;
        }
        // Integer.MAX_VALUE, not -1, marks these four fields as unset, so an incoming -1 here is
        // copied like any other value.
        if (info.digits != Integer.MAX_VALUE) {
            this.digits = info.digits;
        }
        if (info.digitsExtra != Integer.MAX_VALUE) {
            this.digitsExtra = info.digitsExtra;
        }
        if (info.flags != -1) {
            this.flags = info.flags;
        }
        if (info.contractSize != Integer.MAX_VALUE) {
            this.contractSize = info.contractSize;
        }
        if (info.tradeMode != Integer.MAX_VALUE) {
            this.tradeMode = info.tradeMode;
        }
        if (info.digitsFlag != -1) {
            this.digitsFlag = info.digitsFlag;
        }
        if (info.spread != -1) {
            this.spread = info.spread;
        }
        if (info.spreadLimit != -1) {
            this.spreadLimit = info.spreadLimit;
        }
        if (info.swapMode != -1) {
            this.swapMode = info.swapMode;
        }
        if (info.swapLong != -1) {
            this.swapLong = info.swapLong;
        }
        if (info.swapShort != -1) {
            this.swapShort = info.swapShort;
        }
        if (info.swapType != -1) {
            this.swapType = info.swapType;
        }
        if (info.swapRollover != -1) {
            this.swapRollover = info.swapRollover;
        }
        if (info.marginCurrency != -1) {
            this.marginCurrency = info.marginCurrency;
        }
        if (info.marginFlags != -1) {
            this.marginFlags = info.marginFlags;
        }
        if (info.expiration != -1) {
            this.expiration = info.expiration;
        }
        if (info.orderFlags != -1) {
            this.orderFlags = info.orderFlags;
        }
        if (info.timeTo != -1) {
            this.timeTo = info.timeTo;
        }
        if (info.timeFrom != -1) {
            this.timeFrom = info.timeFrom;
        }
        if (info.sessionTime != -1) {
            this.sessionTime = info.sessionTime;
        }
        if (info.sessionStart != -1) {
            this.sessionStart = info.sessionStart;
        }
        if (info.ticksLimit != -1) {
            this.ticksLimit = info.ticksLimit;
        }
        // Doubles are compared with != against Double.MAX_VALUE. A NaN compares unequal and is
        // therefore copied.
        if (info.tickValue != Double.MAX_VALUE) {
            this.tickValue = info.tickValue;
        }
        if (info.tickSize != Double.MAX_VALUE) {
            this.tickSize = info.tickSize;
        }
        // Levels merge only when both arrays have the same length; otherwise this object's array
        // stays as it is. Element by element, an incoming Double.MAX_VALUE keeps the current
        // entry, so current [1.1, 1.2] with incoming [MAX, 1.5] gives [1.1, 1.5].
        if (this.priceLevels.length == info.priceLevels.length) {
            double[] ls = Arrays.copyOf(this.priceLevels, this.priceLevels.length);
            for (int i = 0; i < info.priceLevels.length; i++) {
                if (info.priceLevels[i] != Double.MAX_VALUE) {
                    ls[i] = info.priceLevels[i];
                }
            }
            // Assigns a fresh array, so an array handed out earlier by getPriceLevels keeps its
            // old contents.
            this.priceLevels = Arrays.copyOf(ls, ls.length);
        }
        // Same rule as the price levels; the previous volume array object is never written to.
        if (this.volumeLevels.length == info.volumeLevels.length) {
            double[] ls = Arrays.copyOf(this.volumeLevels, this.volumeLevels.length);
            for (int i = 0; i < info.volumeLevels.length; i++) {
                if (info.volumeLevels[i] != Double.MAX_VALUE) {
                    ls[i] = info.volumeLevels[i];
                }
            }
            this.volumeLevels = Arrays.copyOf(ls, ls.length);
        }
        if (info.commission != Double.MAX_VALUE) {
            this.commission = info.commission;
        }
        if (info.marginRate != Double.MAX_VALUE) {
            this.marginRate = info.marginRate;
        }
        if (info.swapFee != Double.MAX_VALUE) {
            this.swapFee = info.swapFee;
        }
        if (info.stopLevel != -1) {
            this.stopLevel = info.stopLevel;
        }
        if (info.step != Double.MAX_VALUE) {
            this.step = info.step;
        }
        if (info.minVolume != Double.MAX_VALUE) {
            this.minVolume = info.minVolume;
        }
        if (info.freezeLevel != -1) {
            this.freezeLevel = info.freezeLevel;
        }
        // The two reserved ints use -1 as their unset mark, like the other int fields.
        if (info.reservedInt1 != -1) {
            this.reservedInt1 = info.reservedInt1;
        }
        if (info.reservedInt2 != -1) {
            this.reservedInt2 = info.reservedInt2;
        }
    }


    /** The group rule (of the account's group list) whose path pattern matches this symbol. */
    private SymbolInfo3 group;

    /**
     * Returns null until setGroup is called, because neither parseFrom nor merge sets it.
     */
    public SymbolInfo3 getGroup() {
        return group;
    }

    /**
     * Stores the reference as given; no copy is made.
     */
    public void setGroup(SymbolInfo3 group) {
        this.group = group;
    }

    /** Allowed fill policies (bit 1 fill-or-kill, bit 2 immediate-or-cancel). */
    public int getFillFlags() {
        return filler;
    }
}
