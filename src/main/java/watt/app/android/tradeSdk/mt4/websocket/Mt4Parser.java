/*
 * Decodes fixed-layout binary packets into app.model objects. Several entry points first unwrap a
 * payload through readCompressed, which yields a fresh little-endian buffer, and most entry points
 * check that the remaining length is a whole number of fixed-size records before handing the
 * buffer to private readers. Each reader consumes its fields strictly in wire order and leaves the
 * position just past its record, so nested readers share one buffer cursor. A 224-byte position
 * record is reused by tick blocks, message replies and frames, and instrument and account records
 * embed smaller fixed blocks. Byte order is set on the buffer by some readers and persists for
 * later reads.
 */
package watt.app.android.tradeSdk.mt4.websocket;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.model.Account;
import app.model.AccountInfo;
import app.model.Bar;
import app.model.BarReply;
import app.model.Deal;
import app.model.Holding;
import app.model.Instrument;
import app.model.Metric;
import app.model.Offer;
import app.model.Order;
import app.model.Position;
import app.model.Quote;
import app.model.RateSeries;
import app.model.Rates;
import app.model.BarRequest;
import app.model.TradeRecord;
import watt.app.android.tradeSdk.common.utils.ByteBufferUtils;
import watt.app.android.tradeSdk.common.utils.LzoUtils;

/**
 * Holds only static methods and keeps nothing between calls, so all state lives in the position of
 * the ByteBuffer passed in.
 */
abstract class Mt4Parser {


    /**
     * Reads one 1936-byte instrument record field by field; the unlabelled getInt and readIntArray
     * calls consume reserved slots so later offsets stay aligned. It sets no byte order, so it
     * uses whatever order the caller's buffer already has. Returns null without consuming anything
     * when fewer than 1936 bytes remain.
     */
    private static Instrument readTradeState(ByteBuffer packet) {
        if (packet.remaining() < 1936)
            return null;
        Instrument ts = new Instrument();
        ts.setSymbol(ByteBufferUtils.readGbkString(packet, 12));
        ts.setBaseCurrency(ByteBufferUtils.readGbkString(packet, 64));
        ts.setProfitCurrency(ByteBufferUtils.readGbkString(packet, 12));
        ts.setCurrency(ByteBufferUtils.readGbkString(packet, 12));
        ts.setType(packet.getInt());
        ts.setDigits(packet.getInt());
        ts.setTrade(packet.getInt());
        packet.getInt();
        ts.setSymbolId(packet.getInt());
        ts.setSwapDays(packet.getInt());
        ByteBufferUtils.readIntArray(packet, 7);
        ts.setExpirationMode(packet.getInt());
        ts.setStartTime(packet.getInt());
        ts.setExpireTime(packet.getInt());
        // Seven session blocks follow back to back, each read by readSessionBlock from the current
        // position.
        RateSeries[] tiers = new RateSeries[7];
        tiers[0] = readSessionBlock(packet);
        tiers[1] = readSessionBlock(packet);
        tiers[2] = readSessionBlock(packet);
        tiers[3] = readSessionBlock(packet);
        tiers[4] = readSessionBlock(packet);
        tiers[5] = readSessionBlock(packet);
        tiers[6] = readSessionBlock(packet);
        ts.setSessions(tiers);
        ts.setProfitMode(packet.getInt());
        ts.setOrderFlags(packet.getInt());
        ts.setPriceMode(packet.getInt());
        ts.setQuoteMode(packet.getInt());
        packet.getInt();
        ts.setPriceStep(packet.getDouble());
        ts.setVolumeFlags(packet.getInt());
        ts.setSpreadFloat(packet.getFloat());
        ts.setUnitsFlags(packet.getInt());
        ts.setSpread(packet.getInt());
        ts.setWeight(packet.getInt());
        ts.setExeMode(packet.getInt());
        ts.setSwapEnable(packet.getInt());
        ts.setSwapType(packet.getInt());
        ts.setSwapLong(packet.getDouble());
        ts.setSwapShort(packet.getDouble());
        ts.setSwapRollover3Days(packet.getInt());
        packet.getInt();
        ts.setContractSize(packet.getDouble());
        ts.setTickValue(packet.getDouble());
        ts.setTickSize(packet.getDouble());
        ts.setStopsLevel(packet.getInt());
        ts.setTradeMode(packet.getInt());
        ts.setMarginMode(packet.getInt());
        packet.getInt();
        ts.setMarginInitial(packet.getDouble());
        ts.setMarginMaintenance(packet.getDouble());
        ts.setMarginHedged(packet.getDouble());
        ts.setMarginDivider(packet.getDouble());
        ts.setPoint(packet.getDouble());
        ts.setMultiply(packet.getDouble());
        ts.setBidTickValue(packet.getDouble());
        ts.setAskTickValue(packet.getDouble());
        ts.setLongOnly(packet.getInt());
        ts.setInstantMaxVolume(packet.getInt());
        ts.setMarginCurrency(ByteBufferUtils.readGbkString(packet, 12));
        ts.setExpiration(packet.getInt());
        ts.setMinVolume(packet.getInt());
        ts.setLastUpdate(packet.getInt());
        ts.setStepVolume(packet.getInt());
        ts.setColorIndex(packet.getInt());
        ts.setTradeFlags(packet.getInt());
        ByteBufferUtils.readIntArray(packet, 21);
        return ts;
    }

    /**
     * Splits the buffer into consecutive instrument records. With 3872 bytes remaining, count is
     * 2; with 3873 the length is not a multiple of 1936, and an empty array is returned with
     * nothing consumed.
     */
    public static Instrument[] readTradeStates(ByteBuffer packet) {
        if (packet.remaining() % 1936 != 0)
            return new Instrument[0];
        int count = packet.remaining() / 1936;
        Instrument[] states = new Instrument[count];
        for (int i = 0; i < count; i++) {
            states[i] = readTradeState(packet);
        }
        return states;
    }

    /**
     * Unwraps the compressed payload and reads 1952-byte entries: a 4-byte action, 12 bytes copied
     * into a scratch array and discarded, then a 1936-byte instrument record. Returns null if the
     * decompressed length is not a whole number of entries; 3904 bytes gives two holdings.
     */
    public static Holding[] readIndexedStates(ByteBuffer chunk) {
        ByteBuffer packet = readCompressed(chunk);
        if (packet.remaining() % 1952 != 0) {
            return null;
        }
        int count = packet.remaining() / 1952;
        packet.order(ByteOrder.LITTLE_ENDIAN);
        Holding[] records = new Holding[count];
        for (int i = 0; i < count; i++) {
            records[i] = new Holding();
            records[i].setAction(packet.getInt());
            byte[] temp = new byte[12];
            packet.get(temp);
            records[i].setInstrument(readTradeState(packet));
        }
        return records;
    }

    /**
     * Unwraps the compressed payload and reads 272-byte entries: 48 bytes of header fields, three
     * of its ints skipped, followed by a 224-byte position record. A decompressed length of 544
     * yields two deals; any length not divisible by 272 yields null.
     */
    public static Deal[] readTickBlocks(ByteBuffer chunk) {
        ByteBuffer packet = readCompressed(chunk);
        if (packet.remaining() % 272 != 0) {
            return null;
        }
        int count = packet.remaining() / 272;
        packet.order(ByteOrder.LITTLE_ENDIAN);
        Deal[] list = new Deal[count];
        for (int i = 0; i < count; i++) {
            list[i] = new Deal();
            ByteBufferUtils.readInt(packet);
            list[i].setTransactionType(ByteBufferUtils.readInt(packet));
            list[i].setComment(ByteBufferUtils.readGbkString(packet, 16));
            list[i].setBalance(packet.getDouble());
            list[i].setCredit(packet.getDouble());
            ByteBufferUtils.readInt(packet);
            ByteBufferUtils.readInt(packet);
            list[i].setPosition(readOrderInfo(packet));
        }
        return list;
    }

    /**
     * Reads consecutive 224-byte position records. A length that leaves exactly 32 extra bytes is
     * also accepted: for 480 bytes, count is 2 and the trailing 32 bytes stay unread. Any other
     * remainder returns an empty array without consuming input.
     */
    public static Position[] readOrderInfos(ByteBuffer packet) {
        int remainder = packet.remaining() % 224;
        if (remainder != 0 && packet.remaining() % 224 != 32) {
            return new Position[0];
        }
        int count = packet.remaining() / 224;
        Position[] positions = new Position[count];
        for (int i = 0; i < count; i++) {
            positions[i] = readOrderInfo(packet);
        }
        return positions;
    }

    /**
     * Decodes a reply: a 4-byte request id, then the trade type and result code as single unsigned
     * bytes (0 to 255). On result 0 the trade type picks the body layout; on result 0x8A only
     * equity and credit follow; any other result code leaves just the header filled.
     */
    public static Account readMessage(ByteBuffer packet) {
        packet.order(ByteOrder.LITTLE_ENDIAN);
        Account info = new Account();
        info.setRequestId(ByteBufferUtils.readInt(packet));
        info.setTradeType(packet.get() & 0xFF);
        info.setResultCode(packet.get() & 0xFF);
        if (info.getResultCode() == 0) {
            switch (info.getTradeType()) {
                case 64:
                case 65:
                case 66:
                case 67:
                case 71:
                    // These types carry a compressed list of positions directly after the header.
                    info.setPositions(readOrderInfos(readCompressed(packet)));
                    break;
                case 68:
                case 69:
                case 70:
                case 73:
                    // These types carry two doubles before the compressed position list.
                    info.setFreeMargin(packet.getDouble());
                    info.setProfitValue(packet.getDouble());
                    info.setPositions(readOrderInfos(readCompressed(packet)));
                    break;
                // Type 72 has no body to read.
                case 72:
                    break;
                default:
                    // doesnot carry order info
                    info.setEquity(packet.getDouble());
                    info.setCredit(packet.getDouble());
                    break;
            }
        } else if (info.getResultCode() == 0x8A) {
            info.setEquity(packet.getDouble());
            info.setCredit(packet.getDouble());
        }
        return info;
    }

    /**
     * Reads one 14-byte quote tick: a 2-byte symbol id, a 4-byte time read as unsigned, then bid
     * and ask as floats. Forces little-endian on the shared buffer.
     */
    private static Metric readRateItem(ByteBuffer data) {
        if (data.remaining() < 14)
            return null;
        data.order(ByteOrder.LITTLE_ENDIAN);
        Metric i = new Metric();
        i.setSymbolId(ByteBufferUtils.readShort(data));
        i.setTime(ByteBufferUtils.readUnsignedInt(data));
        i.setBid(data.getFloat());
        i.setAsk(data.getFloat());
        return i;
    }

    /**
     * Reads the 88-byte leading record of a frame: a skipped int, a 64-byte symbol string,
     * leverage, balance and credit. It switches the buffer to little-endian, which parseFrame
     * relies on for every later read.
     */
    private static Quote readAccountInfo(ByteBuffer packet) {
        if (packet.remaining() < 88) {
            return null;
        }
        packet.order(ByteOrder.LITTLE_ENDIAN);
        Quote quote = new Quote();
        packet.getInt();
        quote.setSymbol(ByteBufferUtils.readGbkString(packet, 64));
        quote.setLeverage(packet.getInt());
        quote.setBalance(packet.getDouble());
        quote.setCredit(packet.getDouble());
        return quote;
    }

    /**
     * Reads one 28-byte bar: an unsigned 4-byte time, open, high, low and close as ints, and an
     * average as a double. Byte order is set before the length check, so even a short buffer is
     * left little-endian.
     */
    private static Bar readTradeRecord(ByteBuffer frame) {
        frame.order(ByteOrder.LITTLE_ENDIAN);
        if (frame.remaining() < 28)
            return null;
        Bar r = new Bar();
        r.setTime(ByteBufferUtils.readUnsignedInt(frame));
        r.setOpen(frame.getInt());
        r.setHigh(frame.getInt());
        r.setLow(frame.getInt());
        r.setClose(frame.getInt());
        r.setAverage(frame.getDouble());
        return r;
    }

    /**
     * Returns null unless the remaining bytes are a whole number of bars; 56 bytes give two bars.
     */
    private static Bar[] readTradeRecords(ByteBuffer frame) {
        if (frame.remaining() % 28 != 0)
            return null;
        int count = frame.remaining() / 28;
        Bar[] records = new Bar[count];
        for (int i = 0; i < count; i++) {
            records[i] = readTradeRecord(frame);
        }
        return records;
    }

    /**
     * Reads the 24-byte request header and then treats all remaining bytes as bars. With fewer
     * than 24 bytes the request is null and nothing is consumed, so the bar check runs on the
     * whole buffer. For 80 bytes: header 24, bars 56, two bars.
     */
    public static BarReply readHistoryBlock(ByteBuffer frame) {
        BarReply chart = new BarReply();
        chart.setRequest(readBlockHeader(frame));
        chart.setBars(readTradeRecords(frame));
        return chart;
    }


    /**
     * Layout is a 12-byte name followed by period, unsigned timestamp and count, 24 bytes in all.
     */
    private static BarRequest readBlockHeader(ByteBuffer packet) {
        if (packet.remaining() < 24)
            return null;
        BarRequest info = new BarRequest();
        info.setName(ByteBufferUtils.readGbkString(packet, 12));
        info.setPeriod(ByteBufferUtils.readInt(packet));
        info.setTimestamp(ByteBufferUtils.readUnsignedInt(packet));
        info.setCount(ByteBufferUtils.readInt(packet));
        return info;
    }

    /**
     * Reads the 13696-byte account record. After the fixed header come 32 group entries of 112
     * bytes and 128 margin entries of 72 bytes, then trailer fields. Skipped ints and int arrays
     * are reserved slots whose widths keep the trailer aligned.
     */
    private static AccountInfo readSymbolTable(ByteBuffer packet) {
        if (packet.remaining() < 13696)
            return null;
        packet.order(ByteOrder.LITTLE_ENDIAN);
        AccountInfo info = new AccountInfo();
        info.setGroup(ByteBufferUtils.readGbkString(packet, 16));
        info.setAccountId(packet.getInt());
        info.setTimeout(packet.getInt());
        info.setAccountType(packet.getInt());
        info.setAccountName(ByteBufferUtils.readGbkString(packet, 128));
        info.setCompany(ByteBufferUtils.readGbkString(packet, 128));
        info.setServerName(ByteBufferUtils.readGbkString(packet, 128));
        info.setCountry(ByteBufferUtils.readGbkString(packet, 64));
        info.setCity(ByteBufferUtils.readGbkString(packet, 32));
        info.setState(ByteBufferUtils.readGbkString(packet, 32));
        info.setEmail(ByteBufferUtils.readGbkString(packet, 64));
        info.setPhone(ByteBufferUtils.readGbkString(packet, 32));
        info.setTradeMode(packet.getInt());
        info.setLeverageType(packet.getInt());
        info.setLimitMode(packet.getInt());
        info.setBalance(packet.getDouble());
        info.setAgentId(packet.getInt());
        packet.getInt();
        // 32 entries of 112 bytes take 3584 bytes; each slot is filled in place through the
        // getter, so the array must be set first.
        info.setSecGroups(new Order[32]);
        for (int i = 0; i < info.getSecGroups().length; i++) {
            info.getSecGroups()[i] = readSessionInfo(packet);
        }
        // 128 entries of 72 bytes take 9216 bytes, filled in place the same way.
        info.setSecMargins(new Offer[128]);
        for (int i = 0; i < info.getSecMargins().length; i++) {
            info.getSecMargins()[i] = readPriceTick(packet);
        }
        info.setStateCode(packet.getInt());
        info.setCurrency(ByteBufferUtils.readGbkString(packet, 12));
        info.setMargin(packet.getDouble());
        info.setGroupId(packet.getInt());
        info.setMarginMode(packet.getInt());
        info.setMarginStopOut(packet.getInt());
        packet.getInt();
        info.setProfitRate(packet.getDouble());
        info.setPendingCount(packet.getInt());
        info.setMaxOrders(packet.getInt());
        info.setPositionCount(packet.getInt());
        info.setFreeMargin(packet.getInt());
        info.setUsedMargin(packet.getInt());
        info.setMarginCall(packet.getInt());
        info.setStopOut(packet.getInt());
        info.setBalanceLimit(packet.getInt());
        info.setHedgeLargeLeg(packet.getInt());
        ByteBufferUtils.readIntArray(packet, 2);
        info.setSignature(ByteBufferUtils.readBytes(packet, 16));
        info.setStopLevel(packet.getInt());
        info.setHistoryCount(packet.getInt());
        info.setPendingLimit(packet.getInt());
        info.setSymbolCount(packet.getInt());
        info.setQuoteCount(packet.getInt());
        info.setSymbolIds(ByteBufferUtils.readIntArray(packet, 8));
        info.setServerTime(packet.getInt());
        ByteBufferUtils.readIntArray(packet, 17);
        return info;
    }

    /**
     * Expects the decompressed payload to be exactly 13712 bytes: a 16-byte prefix skipped by
     * absolute position, then the 13696-byte account record. Any other size returns null.
     */
    public static AccountInfo readSymbolTableCompressed(ByteBuffer packet) {
        ByteBuffer data = readCompressed(packet);
        if (data.remaining() != 13712) {
            return null;
        }
        data.order(ByteOrder.LITTLE_ENDIAN);
        data.position(16);
        return readSymbolTable(data);
    }

    /**
     * Reads a 72-byte margin entry: a 12-byte symbol, a skipped int, three doubles, then eight
     * reserved ints.
     */
    private static Offer readPriceTick(ByteBuffer packet) {
        if (packet.remaining() < 72)
            return null;
        packet.order(ByteOrder.LITTLE_ENDIAN);
        Offer tick = new Offer();
        tick.setSymbol(ByteBufferUtils.readGbkString(packet, 12));
        packet.getInt(); // 12
        tick.setSwapLong(packet.getDouble());
        tick.setSwapShort(packet.getDouble());
        tick.setMarginDivider(packet.getDouble());
        ByteBufferUtils.readIntArray(packet, 8);
        return tick;
    }

    /**
     * Reads a 112-byte group entry in fixed order; the int skipped after magic and the last four
     * ints are reserved slots. Returns null with nothing consumed when fewer than 112 bytes
     * remain.
     */
    private static Order readSessionInfo(ByteBuffer packet) {
        if (packet.remaining() < 112) {
            return null;
        }
        packet.order(ByteOrder.LITTLE_ENDIAN);
        Order info = new Order();
        info.setId(packet.getInt());
        info.setOrderType(packet.getInt());
        info.setMagic(packet.getInt());
        packet.getInt(); // 12
        info.setOpenPrice(packet.getDouble());
        info.setState(packet.getInt());
        info.setFillPolicy(packet.getInt());
        info.setClosePrice(packet.getDouble());
        info.setHour(packet.getInt());
        info.setSpreadDiff(packet.getInt());
        info.setLotMin(packet.getInt());
        info.setLotMax(packet.getInt());
        info.setLotStep(packet.getInt());
        info.setSwap(packet.getInt());
        info.setDealCount(packet.getInt());
        info.setFlags(packet.getInt());
        info.setSequence(packet.getInt());
        info.setPriority(packet.getInt());
        info.setStopLoss(packet.getDouble());
        info.setOwnerId(packet.getInt());
        info.setGroup(packet.getInt());
        ByteBufferUtils.readIntArray(packet, 4); // 96-111
        return info;
    }

    /**
     * Reads a 32-byte time window: start and end hour and minute as shorts, flags and count as
     * ints, then eight reserved shorts. It sets no byte order, so it follows the caller's buffer.
     */
    private static Rates readRateRecord(ByteBuffer packet) {
        if (packet.remaining() < 32) {
            return null;
        }
        Rates info = new Rates();
        info.setStartHour(packet.getShort());
        info.setStartMinute(packet.getShort());
        info.setEndHour(packet.getShort());
        info.setEndMinute(packet.getShort());
        info.setFlags(packet.getInt());
        info.setCount(packet.getInt());
        packet.getShort();
        packet.getShort();
        packet.getShort();
        packet.getShort();
        packet.getShort();
        packet.getShort();
        packet.getShort();
        packet.getShort();
        return info;
    }

    /**
     * Reads three bid windows and three ask windows of 32 bytes each, then four reserved ints, 208
     * bytes per block; seven blocks make up 1456 bytes of an instrument record.
     */
    private static RateSeries readSessionBlock(ByteBuffer packet) {
        if (packet.remaining() < 192) {
            return null;
        }
        RateSeries info = new RateSeries();
        Rates[] bid = new Rates[3];
        bid[0] = readRateRecord(packet);
        bid[1] = readRateRecord(packet);
        bid[2] = readRateRecord(packet);
        info.setBids(bid);
        Rates[] ask = new Rates[3];
        ask[0] = readRateRecord(packet);
        ask[1] = readRateRecord(packet);
        ask[2] = readRateRecord(packet);
        info.setAsks(ask);
        packet.getInt();
        packet.getInt();
        packet.getInt();
        packet.getInt();
        return info;
    }

    /**
     * Reads a count byte (unsigned, 0 to 255) and then exactly that many 14-byte ticks. Count 3
     * requires exactly 42 following bytes; any mismatch, or an empty buffer, returns null. A count
     * of 0 with nothing after it yields an empty array.
     */
    public static Metric[] readRateItems(ByteBuffer packet) {
        if (packet.remaining() < 1)
            return null;
        packet.order(ByteOrder.LITTLE_ENDIAN);
        int count = packet.get() & 0xFF;
        if (packet.remaining() != count * 14) {
            return null;
        }
        Metric[] list = new Metric[count];
        for (int i = 0; i < count; i++) {
            list[i] = readRateItem(packet);
        }
        return list;
    }


    /**
     * Reads an 8-byte little-endian header, unpacked size then compressed length, copies that many
     * bytes out and passes them to LzoUtils.decompress with the expected size. The source buffer
     * is left just past the compressed bytes, so a header of 2000 and 150 consumes 158 source
     * bytes. The returned buffer is a new little-endian buffer over the decompressed data.
     */
    public static ByteBuffer readCompressed(ByteBuffer packet) {
        packet.order(ByteOrder.LITTLE_ENDIAN);
        int unpackedSize = packet.getInt();
        int count = packet.getInt();
        // The length is checked before allocating, so a negative or oversized value fails with an
        // exception rather than an attempted huge allocation or a partial read.
        if (count < 0 || count > packet.remaining()) {
            throw new BufferUnderflowException();
        }
        if (unpackedSize < 0) {
            throw new IllegalArgumentException("Invalid unpacked size: " + unpackedSize);
        }
        byte[] compressed = new byte[count];
        packet.get(compressed);
        byte[] data = LzoUtils.decompress(compressed, unpackedSize);
        packet = ByteBuffer.wrap(data);
        packet.order(ByteOrder.LITTLE_ENDIAN);
        return packet;
    }

    /**
     * Parse a transaction record.
     */
    public static TradeRecord parseFrame(ByteBuffer packet) {
        // Positions set below are absolute offsets, so the frame must start at position 0 for size
        // to match them.
        int size = packet.remaining();
        TradeRecord info = new TradeRecord();
        // The 88-byte leading record and the 13696-byte account record come first; readAccountInfo
        // also makes the buffer little-endian for everything after. The reads up to the daylight
        // byte end at offset 13794.
        info.setAccount(readAccountInfo(packet));
        info.setGroup(readSymbolTable(packet));

        info.setAccountMode(packet.getInt());
        packet.position(packet.position() + 4); // skip 4 bytes

        info.setTimeZone(packet.get());
        info.setDaylightSaving(packet.get());

        // the order records start at an offset that depends on the trailing size
        int remainder = (size - 13824) % 224;
        if (remainder == 0) {
            packet.position(13824);
        } else if (remainder == 32) {
            packet.position(13856);
        } else if (remainder == 36) {
            packet.position(13860);
        }

        Position[] positionInfos = readOrderInfos(packet);
        info.setPositions(positionInfos);

        return info;
    }

    /**
     * Reads one 224-byte position. The 3 bytes after the reason byte, the four ints near the end
     * and the final int are read and discarded to reach the full 224 bytes. Returns null with
     * nothing consumed when fewer than 224 bytes remain.
     */
    private static Position readOrderInfo(ByteBuffer packet) {
        if (packet.remaining() < 224) {
            return null;
        }

        Position info = new Position();
        info.setTicket(packet.getInt());
        info.setLogin(packet.getInt());
        info.setSymbol(ByteBufferUtils.readGbkString(packet, 12));
        info.setDigits(packet.getInt());
        info.setCmd(packet.getInt());
        info.setVolume(packet.getInt());
        info.setOpenTime(ByteBufferUtils.toUnsignedLong(packet.getInt()));
        info.setState(packet.getInt());
        info.setOpenPrice(packet.getDouble());
        info.setStopLoss(packet.getDouble());
        info.setTakeProfit(packet.getDouble());
        info.setCloseTime(ByteBufferUtils.toUnsignedLong(packet.getInt()));
        info.setGwVolume(packet.getInt());
        info.setExpiration(ByteBufferUtils.toUnsignedLong(packet.getInt()));
        info.setReason(packet.get());
        ByteBufferUtils.readGbkString(packet, 3);
        double[] rates = new double[2];
        rates[0] = packet.getDouble();
        rates[1] = packet.getDouble();
        info.setConvRates(rates);
        info.setCommission(packet.getDouble());
        info.setCommissionAgent(packet.getDouble());
        info.setStorage(packet.getDouble());
        info.setClosePrice(packet.getDouble());
        info.setProfit(packet.getDouble());
        info.setTaxes(packet.getDouble());
        info.setMagic(packet.getInt());
        info.setComment(ByteBufferUtils.readGbkString(packet, 32));
        info.setGwOrder(packet.getInt());
        info.setActivation(packet.getInt());
        info.setGwOpenPrice(packet.getShort());
        info.setGwClosePrice(packet.getShort());
        info.setMarginRate(packet.getDouble());
        info.setTimestamp(ByteBufferUtils.toUnsignedLong(packet.getInt()));
        ByteBufferUtils.readIntArray(packet, 4);
        ByteBufferUtils.toUnsignedLong(packet.getInt());
        return info;
    }
}
