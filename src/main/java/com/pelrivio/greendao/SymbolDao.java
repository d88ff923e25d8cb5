/*
 * Maps Symbol entities to the SQLite table SYMBOL for greenDAO's AbstractDao, keyed by the text
 * column SYMBOL_EN. One order of eighteen columns runs through the Properties ordinals, the CREATE
 * TABLE statement, the bind indices and the cursor offsets: ordinal n is bound at index n + 1 and
 * read at offset + n. createTable and dropTable are static, so they can run against a Database
 * without a DAO instance. The instance methods are overrides that the base class calls while
 * writing and loading rows. Adding or reordering a column means changing all four places together.
 */
package com.pelrivio.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelrivio.bean.forex.Symbol;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYMBOL".
*/
public class SymbolDao extends AbstractDao<Symbol, String> {

    /**
     * The SQL in createTable and dropTable spells the quoted name out rather than reading this
     * constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "SYMBOL";

    /**
     * Properties of entity Symbol.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; because it is a String, the
         * DAO's key type is String.
         */
        public final static Property SymbolEn = new Property(0, String.class, "symbol_en", true, "SYMBOL_EN");
        public final static Property SymbolCn = new Property(1, String.class, "symbol_cn", false, "SYMBOL_CN");
        /**
         * int properties map to INTEGER columns and double ones to REAL; each ordinal here is the
         * offset added to the cursor position in both readEntity methods.
         */
        public final static Property Digits = new Property(2, int.class, "digits", false, "DIGITS");
        public final static Property StopsLevel = new Property(3, int.class, "stops_level", false, "STOPS_LEVEL");
        public final static Property GtcPendings = new Property(4, int.class, "gtc_pendings", false, "GTC_PENDINGS");
        public final static Property ContractSize = new Property(5, int.class, "contract_size", false, "CONTRACT_SIZE");
        public final static Property ProfitMode = new Property(6, int.class, "profit_mode", false, "PROFIT_MODE");
        public final static Property SwapType = new Property(7, int.class, "swap_type", false, "SWAP_TYPE");
        public final static Property SwapLong = new Property(8, double.class, "swap_long", false, "SWAP_LONG");
        public final static Property SwapShort = new Property(9, double.class, "swap_short", false, "SWAP_SHORT");
        public final static Property MarginMode = new Property(10, int.class, "margin_mode", false, "MARGIN_MODE");
        public final static Property MarginHedged = new Property(11, double.class, "margin_hedged", false, "MARGIN_HEDGED");
        public final static Property MarginInitial = new Property(12, double.class, "margin_initial", false, "MARGIN_INITIAL");
        public final static Property MarginDivider = new Property(13, double.class, "margin_divider", false, "MARGIN_DIVIDER");
        /**
         * Currency and MarginCurrency are TEXT NOT NULL like SymbolCn, and unlike the key they are
         * bound and read without any null check.
         */
        public final static Property Currency = new Property(14, String.class, "currency", false, "CURRENCY");
        public final static Property MarginCurrency = new Property(15, String.class, "margin_currency", false, "MARGIN_CURRENCY");
        public final static Property Type = new Property(16, int.class, "type", false, "TYPE");
        public final static Property Rate = new Property(17, int.class, "rate", false, "RATE");
    }

    /**
     * Passes the config and session straight to AbstractDao; this class keeps no fields of its
     * own.
     */
    public SymbolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, and SYMBOL_EN is a TEXT primary key, so rows are identified by
        // the symbol string rather than by an integer row id.
        db.execSQL("CREATE TABLE " + constraint + "\"SYMBOL\" (" + //
                "\"SYMBOL_EN\" TEXT PRIMARY KEY NOT NULL ," + // 0: symbol_en
                "\"SYMBOL_CN\" TEXT NOT NULL ," + // 1: symbol_cn
                "\"DIGITS\" INTEGER NOT NULL ," + // 2: digits
                "\"STOPS_LEVEL\" INTEGER NOT NULL ," + // 3: stops_level
                "\"GTC_PENDINGS\" INTEGER NOT NULL ," + // 4: gtc_pendings
                "\"CONTRACT_SIZE\" INTEGER NOT NULL ," + // 5: contract_size
                "\"PROFIT_MODE\" INTEGER NOT NULL ," + // 6: profit_mode
                "\"SWAP_TYPE\" INTEGER NOT NULL ," + // 7: swap_type
                "\"SWAP_LONG\" REAL NOT NULL ," + // 8: swap_long
                "\"SWAP_SHORT\" REAL NOT NULL ," + // 9: swap_short
                "\"MARGIN_MODE\" INTEGER NOT NULL ," + // 10: margin_mode
                "\"MARGIN_HEDGED\" REAL NOT NULL ," + // 11: margin_hedged
                "\"MARGIN_INITIAL\" REAL NOT NULL ," + // 12: margin_initial
                "\"MARGIN_DIVIDER\" REAL NOT NULL ," + // 13: margin_divider
                "\"CURRENCY\" TEXT NOT NULL ," + // 14: currency
                "\"MARGIN_CURRENCY\" TEXT NOT NULL ," + // 15: margin_currency
                "\"TYPE\" INTEGER NOT NULL ," + // 16: type
                "\"RATE\" INTEGER NOT NULL );"); // 17: rate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Mirrors createTable: with ifExists true, dropping a table that is not there succeeds
        // without error; with false, SQLite reports one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYMBOL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Symbol entity) {
        // Clearing first means that when symbol_en is null and index 1 is skipped, no value from
        // an earlier binding is left in that slot.
        stmt.clearBindings();
 
        String symbol_en = entity.getSymbol_en();
        if (symbol_en != null) {
            stmt.bindString(1, symbol_en);
        }
        // Bind indices are 1-based, one above the property ordinal: SymbolCn, ordinal 1, goes to
        // index 2, and Rate, ordinal 17, to index 18.
        stmt.bindString(2, entity.getSymbol_cn());
        // The int getters widen to long for bindLong, matching the INTEGER columns.
        stmt.bindLong(3, entity.getDigits());
        stmt.bindLong(4, entity.getStops_level());
        stmt.bindLong(5, entity.getGtc_pendings());
        stmt.bindLong(6, entity.getContract_size());
        stmt.bindLong(7, entity.getProfit_mode());
        stmt.bindLong(8, entity.getSwap_type());
        // The double fields go through bindDouble to match the REAL columns.
        stmt.bindDouble(9, entity.getSwap_long());
        stmt.bindDouble(10, entity.getSwap_short());
        stmt.bindLong(11, entity.getMargin_mode());
        stmt.bindDouble(12, entity.getMargin_hedged());
        stmt.bindDouble(13, entity.getMargin_initial());
        stmt.bindDouble(14, entity.getMargin_divider());
        stmt.bindString(15, entity.getCurrency());
        stmt.bindString(16, entity.getMargin_currency());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getRate());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Symbol entity) {
        // Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement;
        // the two must stay identical, or rows written through one path would differ from rows
        // written through the other.
        stmt.clearBindings();
 
        String symbol_en = entity.getSymbol_en();
        if (symbol_en != null) {
            stmt.bindString(1, symbol_en);
        }
        stmt.bindString(2, entity.getSymbol_cn());
        stmt.bindLong(3, entity.getDigits());
        stmt.bindLong(4, entity.getStops_level());
        stmt.bindLong(5, entity.getGtc_pendings());
        stmt.bindLong(6, entity.getContract_size());
        stmt.bindLong(7, entity.getProfit_mode());
        stmt.bindLong(8, entity.getSwap_type());
        stmt.bindDouble(9, entity.getSwap_long());
        stmt.bindDouble(10, entity.getSwap_short());
        stmt.bindLong(11, entity.getMargin_mode());
        stmt.bindDouble(12, entity.getMargin_hedged());
        stmt.bindDouble(13, entity.getMargin_initial());
        stmt.bindDouble(14, entity.getMargin_divider());
        stmt.bindString(15, entity.getCurrency());
        stmt.bindString(16, entity.getMargin_currency());
        stmt.bindLong(17, entity.getType());
        stmt.bindLong(18, entity.getRate());
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset shifts every column index, so the entity's columns can start anywhere in the
        // cursor row; a NULL in the key column yields a null key instead of a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Symbol readEntity(Cursor cursor, int offset) {
        // Builds a new Symbol through its all-fields constructor, so these arguments must follow
        // that constructor's parameter order exactly; only the key column is null-checked.
        Symbol entity = new Symbol( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // symbol_en
            cursor.getString(offset + 1), // symbol_cn
            cursor.getInt(offset + 2), // digits
            cursor.getInt(offset + 3), // stops_level
            cursor.getInt(offset + 4), // gtc_pendings
            cursor.getInt(offset + 5), // contract_size
            cursor.getInt(offset + 6), // profit_mode
            cursor.getInt(offset + 7), // swap_type
            cursor.getDouble(offset + 8), // swap_long
            cursor.getDouble(offset + 9), // swap_short
            cursor.getInt(offset + 10), // margin_mode
            cursor.getDouble(offset + 11), // margin_hedged
            cursor.getDouble(offset + 12), // margin_initial
            cursor.getDouble(offset + 13), // margin_divider
            cursor.getString(offset + 14), // currency
            cursor.getString(offset + 15), // margin_currency
            cursor.getInt(offset + 16), // type
            cursor.getInt(offset + 17) // rate
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Symbol entity, long rowId) {
        // The key is the symbol text the entity already carries, so the SQLite rowId from the
        // insert is not used, and the entity is not modified.
        return entity.getSymbol_en();
    }
    
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Symbol entity, int offset) {
        // In-place counterpart of the constructor-based readEntity: it overwrites every field of
        // an existing entity from the same offsets, so the two methods must change together.
        entity.setSymbol_en(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSymbol_cn(cursor.getString(offset + 1));
        entity.setDigits(cursor.getInt(offset + 2));
        entity.setStops_level(cursor.getInt(offset + 3));
        entity.setGtc_pendings(cursor.getInt(offset + 4));
        entity.setContract_size(cursor.getInt(offset + 5));
        entity.setProfit_mode(cursor.getInt(offset + 6));
        entity.setSwap_type(cursor.getInt(offset + 7));
        entity.setSwap_long(cursor.getDouble(offset + 8));
        entity.setSwap_short(cursor.getDouble(offset + 9));
        entity.setMargin_mode(cursor.getInt(offset + 10));
        entity.setMargin_hedged(cursor.getDouble(offset + 11));
        entity.setMargin_initial(cursor.getDouble(offset + 12));
        entity.setMargin_divider(cursor.getDouble(offset + 13));
        entity.setCurrency(cursor.getString(offset + 14));
        entity.setMargin_currency(cursor.getString(offset + 15));
        entity.setType(cursor.getInt(offset + 16));
        entity.setRate(cursor.getInt(offset + 17));
    }

    /** @inheritdoc */
    @Override
    public String getKey(Symbol entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getSymbol_en() : null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Symbol entity) {
        // Unlike getKey, this dereferences entity, so entity must be non-null; a Symbol whose
        // symbol_en is null counts as having no key.
        return entity.getSymbol_en() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares Symbol rows updatable to AbstractDao.
        return true;
    }

}
