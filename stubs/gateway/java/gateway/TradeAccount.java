/*
 * Keeps one account's open orders in ticket order, its closed history and its balance. Each
 * request is checked against the seed's volume step, stops level, pending price side and free
 * margin before anything changes, and the answer is a code with copies of the touched orders.
 * Tickets come from one static counter shared by every account. Margin and profit are converted to
 * the account currency through a symbol named for the currency pair, at its bid, either directly
 * or inverted, and are left unconverted when neither symbol exists. Closing a position, whole or
 * in part, books its profit to the balance and moves it to history. closePositions keeps its
 * results until the next activatePending, which also turns reached pending orders into positions
 * and deletes expired ones.
 */
package gateway;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the trading gateway (not the real service): one trading account's book (open
 * positions, pending orders, closed history, balance) and the trade rules applied to requests:
 * volume limits, stop levels, pending price side, free margin.
 */
public class TradeAccount {

    public static final int OK = 0;
    public static final int ERROR = 2;
    public static final int BAD_PRICES = 129;
    public static final int BAD_STOPS = 130;
    public static final int BAD_VOLUME = 131;
    public static final int NO_MONEY = 134;
    public static final int TRADE_DISABLE = 133;

    public static final int OP_BUY = 0, OP_SELL = 1, OP_BUY_LIMIT = 2, OP_SELL_LIMIT = 3, OP_BUY_STOP = 4, OP_SELL_STOP = 5, OP_BALANCE = 6;

    private static final AtomicInteger tickets = new AtomicInteger(70000000);

    /** A new ticket (orders, positions and deals share one series). */
    static int nextTicket() {
        return tickets.incrementAndGet();
    }

    public static class Order {
        public int ticket, login, cmd, volume, digits, openTime, closeTime, expiration, magic;
        public String symbol, comment = "";
        public double openPrice, sl, tp, closePrice, profit, commission, swap, marginRate;
        public boolean closed;

        Order copy() {
            Order o = new Order();
            o.ticket = ticket; o.login = login; o.cmd = cmd; o.volume = volume; o.digits = digits;
            o.openTime = openTime; o.closeTime = closeTime; o.expiration = expiration; o.magic = magic;
            o.symbol = symbol; o.comment = comment; o.openPrice = openPrice; o.sl = sl; o.tp = tp;
            o.closePrice = closePrice; o.profit = profit; o.commission = commission; o.swap = swap;
            o.marginRate = marginRate; o.closed = closed;
            return o;
        }

        public boolean isPending() { return cmd >= OP_BUY_LIMIT && cmd <= OP_SELL_STOP; }
    }

    /** Outcome of a request: a code and the orders it touched (new state; closed ones flagged). */
    public static class Result {
        public final int code;
        public final List<Order> orders = new ArrayList<>();
        public double price, profit;

        Result(int code) { this.code = code; }
    }

    public final Seed.AccountSeed seed;
    private final Seed rules;
    private final Market market;
    public double balance, credit;
    private final Map<Integer, Order> open = new LinkedHashMap<>();
    private final List<Order> history = new ArrayList<>();
    /** Positions the server closed on its own (closePositions), until activatePending hands them out. */
    private final List<Order> serverClosed = new ArrayList<>();

    public TradeAccount(Seed.AccountSeed seed, Seed rules, Market market) {
        this.seed = seed;
        this.rules = rules;
        this.market = market;
        this.balance = seed.balance;
        // the starting deposit is the first line of the history, as on a real account
        Order deposit = new Order();
        deposit.ticket = tickets.incrementAndGet();
        deposit.login = seed.login;
        deposit.cmd = OP_BALANCE;
        deposit.symbol = "";
        deposit.comment = "Deposit";
        deposit.profit = seed.balance;
        deposit.openTime = deposit.closeTime = (int) (System.currentTimeMillis() / 1000) - 86400;
        deposit.closed = true;
        history.add(deposit);
    }

    public synchronized List<Order> openOrders() {
        List<Order> list = new ArrayList<>();
        for (Order o : open.values()) {
            list.add(o.copy());
        }
        return list;
    }

    public synchronized List<Order> history(int from, int to) {
        List<Order> list = new ArrayList<>();
        for (Order o : history) {
            if (o.closeTime >= from && (to <= 0 || o.closeTime <= to)) {
                list.add(o.copy());
            }
        }
        return list;
    }

    // ---- money ----

    /** Value of amount in currency expressed in the account currency, at current bids. */
    double toAccountCurrency(double amount, String currency) {
        String acc = seed.currency;
        if (currency.equals(acc)) {
            return amount;
        }
        Market.Sym direct = market.find(currency + acc);
        if (direct != null) {
            return amount * direct.bid();
        }
        Market.Sym inverse = market.find(acc + currency);
        if (inverse != null) {
            return amount / inverse.bid();
        }
        return amount;
    }

    /** Forex: lots x contract / leverage in the base currency; CFD: lots x contract x price / leverage. */
    public double margin(Market.Sym sym, int volume, double price) {
        double lots = volume / 100.0;
        if (sym.seed.calcMode == 0) {
            return toAccountCurrency(lots * sym.seed.contractSize / seed.leverage, sym.seed.marginCurrency);
        }
        return toAccountCurrency(lots * sym.seed.contractSize * price / seed.leverage, sym.seed.profitCurrency);
    }

    double profit(Order o, double closePrice) {
        Market.Sym sym = market.find(o.symbol);
        double lots = o.volume / 100.0;
        double diff = o.cmd == OP_BUY ? closePrice - o.openPrice : o.openPrice - closePrice;
        double p = toAccountCurrency(diff * lots * sym.seed.contractSize, sym.seed.profitCurrency);
        return Math.round(p * 100) / 100.0;
    }

    double closingPrice(Order o) {
        Market.Sym sym = market.find(o.symbol);
        return o.cmd == OP_BUY ? sym.bid() : sym.ask();
    }

    public synchronized double usedMargin() {
        double m = 0;
        for (Order o : open.values()) {
            if (!o.isPending()) {
                m += margin(market.find(o.symbol), o.volume, o.openPrice);
            }
        }
        return m;
    }

    public synchronized double equity() {
        double e = balance + credit;
        for (Order o : open.values()) {
            if (!o.isPending()) {
                e += profit(o, closingPrice(o));
            }
        }
        return e;
    }

    public synchronized double freeMargin() {
        return equity() - usedMargin();
    }

    // ---- rules ----

    private boolean volumeOk(int volume) {
        return volume >= rules.lotMin && volume <= rules.lotMax && (volume - rules.lotMin) % rules.lotStep == 0;
    }

    /** Stops must lie on the protective side of the closing price by at least the stops level. */
    private boolean stopsOk(Market.Sym sym, int cmd, double basePrice, double sl, double tp) {
        double gap = rules.stopsLevel * sym.point;
        boolean buy = cmd % 2 == 0;
        if (sl > 0 && (buy ? sl > basePrice - gap : sl < basePrice + gap)) {
            return false;
        }
        if (tp > 0 && (buy ? tp < basePrice + gap : tp > basePrice - gap)) {
            return false;
        }
        return true;
    }

    private boolean pendingPriceOk(Market.Sym sym, int cmd, double price) {
        double gap = rules.stopsLevel * sym.point;
        switch (cmd) {
            case OP_BUY_LIMIT: return price <= sym.ask() - gap;
            case OP_SELL_LIMIT: return price >= sym.bid() + gap;
            case OP_BUY_STOP: return price >= sym.ask() + gap;
            case OP_SELL_STOP: return price <= sym.bid() - gap;
            default: return false;
        }
    }

    // ---- requests ----

    public synchronized Result openMarket(String symbol, int cmd, int volume, double sl, double tp, String comment, int magic) {
        Market.Sym sym = market.find(symbol);
        if (sym == null || (cmd != OP_BUY && cmd != OP_SELL)) {
            return new Result(ERROR);
        }
        if (!volumeOk(volume)) {
            return new Result(BAD_VOLUME);
        }
        double price = cmd == OP_BUY ? sym.ask() : sym.bid();
        double base = cmd == OP_BUY ? sym.bid() : sym.ask();
        if (!stopsOk(sym, cmd, base, sl, tp)) {
            return new Result(BAD_STOPS);
        }
        if (freeMargin() < margin(sym, volume, price)) {
            return new Result(NO_MONEY);
        }
        Order o = newOrder(sym, cmd, volume, price, sl, tp, comment, magic);
        open.put(o.ticket, o);
        Result r = new Result(OK);
        r.price = price;
        r.orders.add(o.copy());
        return r;
    }

    public synchronized Result openPending(String symbol, int cmd, int volume, double price, double sl, double tp, int expiration, String comment) {
        Market.Sym sym = market.find(symbol);
        if (sym == null || cmd < OP_BUY_LIMIT || cmd > OP_SELL_STOP) {
            return new Result(ERROR);
        }
        if (!volumeOk(volume)) {
            return new Result(BAD_VOLUME);
        }
        if (!pendingPriceOk(sym, cmd, price)) {
            return new Result(BAD_PRICES);
        }
        if (!stopsOk(sym, cmd, price, sl, tp)) {
            return new Result(BAD_STOPS);
        }
        Order o = newOrder(sym, cmd, volume, price, sl, tp, comment, 0);
        o.expiration = expiration;
        open.put(o.ticket, o);
        Result r = new Result(OK);
        r.orders.add(o.copy());
        return r;
    }

    public synchronized Result modify(int ticket, double price, double sl, double tp, int expiration) {
        Order o = open.get(ticket);
        if (o == null) {
            return new Result(ERROR);
        }
        Market.Sym sym = market.find(o.symbol);
        if (o.isPending()) {
            double p = price > 0 ? price : o.openPrice;
            if (!pendingPriceOk(sym, o.cmd, p)) {
                return new Result(BAD_PRICES);
            }
            if (!stopsOk(sym, o.cmd, p, sl, tp)) {
                return new Result(BAD_STOPS);
            }
            o.openPrice = p;
            o.expiration = expiration;
        } else if (!stopsOk(sym, o.cmd, closingPrice(o), sl, tp)) {
            return new Result(BAD_STOPS);
        }
        o.sl = sl;
        o.tp = tp;
        Result r = new Result(OK);
        r.orders.add(o.copy());
        return r;
    }

    /** Closes volume (0 or more than held = all) of an open position at the market. */
    public synchronized Result close(int ticket, int volume) {
        Order o = open.get(ticket);
        if (o == null || o.isPending()) {
            return new Result(ERROR);
        }
        if (volume <= 0 || volume > o.volume) {
            volume = o.volume;
        }
        if (volume < o.volume && !volumeOk(volume)) {
            return new Result(BAD_VOLUME);
        }
        return closePart(o, volume, closingPrice(o));
    }

    private Result closePart(Order o, int volume, double price) {
        Result r = new Result(OK);
        Order closed = o;
        if (volume < o.volume) {
            // the closed part keeps the ticket; the rest stays open under a new ticket
            Order rest = o.copy();
            rest.ticket = tickets.incrementAndGet();
            rest.volume = o.volume - volume;
            rest.comment = "from #" + o.ticket;
            open.put(rest.ticket, rest);
            r.orders.add(rest.copy());
            closed.volume = volume;
        }
        open.remove(o.ticket);
        closed.closePrice = price;
        closed.closeTime = now();
        closed.profit = profit(closed, price);
        closed.closed = true;
        balance += closed.profit;
        history.add(closed);
        r.price = price;
        r.profit = closed.profit;
        r.orders.add(0, closed.copy());
        return r;
    }

    /** Closes two opposite positions of one symbol against each other, by the smaller volume. */
    public synchronized Result closeBy(int ticket, int byTicket) {
        Order a = open.get(ticket);
        Order b = open.get(byTicket);
        if (a == null || b == null || a.isPending() || b.isPending() || a.cmd == b.cmd || !a.symbol.equals(b.symbol)) {
            return new Result(ERROR);
        }
        int volume = Math.min(a.volume, b.volume);
        double price = b.openPrice;
        Result first = closePart(a, volume, price);
        Result second = closePart(b, volume, price);
        first.orders.addAll(second.orders);
        first.profit += second.profit;
        return first;
    }

    public synchronized Result delete(int ticket) {
        Order o = open.get(ticket);
        if (o == null || !o.isPending()) {
            return new Result(ERROR);
        }
        open.remove(ticket);
        o.closeTime = now();
        o.closePrice = o.openPrice;
        o.closed = true;
        history.add(o);
        Result r = new Result(OK);
        r.orders.add(o.copy());
        return r;
    }

    /** Closes every open position at the market on the server's own account (the equity guard). */
    public synchronized void closePositions() {
        for (Order o : new ArrayList<>(open.values())) {
            if (!o.isPending()) {
                serverClosed.addAll(closePart(o, o.volume, closingPrice(o)).orders);
            }
        }
    }

    /**
     * Pending orders whose price was reached become positions; expired ones are deleted; with the
     * positions the server closed since the last call, they are the orders the sessions push.
     */
    public synchronized List<Order> activatePending() {
        List<Order> changed = new ArrayList<>(serverClosed);
        serverClosed.clear();
        int now = now();
        for (Order o : new ArrayList<>(open.values())) {
            if (!o.isPending()) {
                continue;
            }
            if (o.expiration > 0 && o.expiration <= now) {
                changed.addAll(delete(o.ticket).orders);
                continue;
            }
            Market.Sym sym = market.find(o.symbol);
            boolean hit;
            switch (o.cmd) {
                case OP_BUY_LIMIT: hit = sym.ask() <= o.openPrice; break;
                case OP_SELL_LIMIT: hit = sym.bid() >= o.openPrice; break;
                case OP_BUY_STOP: hit = sym.ask() >= o.openPrice; break;
                default: hit = sym.bid() <= o.openPrice; break;
            }
            if (hit) {
                o.cmd = o.cmd % 2 == 0 ? OP_BUY : OP_SELL;
                o.openTime = now;
                changed.add(o.copy());
            }
        }
        return changed;
    }

    private Order newOrder(Market.Sym sym, int cmd, int volume, double price, double sl, double tp, String comment, int magic) {
        Order o = new Order();
        o.ticket = tickets.incrementAndGet();
        o.login = seed.login;
        o.symbol = sym.name();
        o.digits = sym.digits();
        o.cmd = cmd;
        o.volume = volume;
        o.openPrice = price;
        o.sl = sl;
        o.tp = tp;
        o.comment = comment == null ? "" : comment;
        o.magic = magic;
        o.openTime = now();
        o.marginRate = toAccountCurrency(1, sym.seed.calcMode == 0 ? sym.seed.marginCurrency : sym.seed.profitCurrency);
        return o;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
