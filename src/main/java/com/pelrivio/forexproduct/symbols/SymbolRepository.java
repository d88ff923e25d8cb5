package com.pelrivio.forexproduct.symbols;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.greendao.DaoSession;
import com.pelrivio.greendao.SymbolDao;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.List;

/**
 * The older app's symbols: the SYMBOL table (through {@link SymbolDao}) and the last symbol shown
 * on a trading screen.
 */
public final class SymbolRepository {

    private static SymbolRepository instance;
    private final SharedPreferences prefs;
    private final SymbolDao symbolDao;

    private SymbolRepository(Context context) {
        Context app = context.getApplicationContext();
        prefs = app.getSharedPreferences("symbols", Context.MODE_PRIVATE);
        SQLiteOpenHelper helper = new SQLiteOpenHelper(app, "forex_symbols.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                SymbolDao.createTable(new StandardDatabase(db), true);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        symbolDao = new DaoSession(new StandardDatabase(helper.getWritableDatabase())).getSymbolDao();
    }

    public static synchronized SymbolRepository getInstance(Context context) {
        if (instance == null) {
            instance = new SymbolRepository(context);
        }
        return instance;
    }

    public void saveSymbol(String symbol) {
        prefs.edit().putString("last_symbol", symbol).apply();
    }

    public void deleteAll() {
        symbolDao.deleteAll();
    }

    /** Stores a symbol (replacing one of the same name); returns its row id. */
    public long insert(Symbol symbol) {
        return symbolDao.insertOrReplace(symbol);
    }

    /** Every stored symbol. */
    public List<Symbol> getAllSymbols() {
        return symbolDao.loadAll();
    }

    /** The stored symbols of one type (1 forex, 2 metals, 3 oil and gas, 4 other). */
    public List<Symbol> getSymbolsByType(int type) {
        return symbolDao.queryBuilder().where(SymbolDao.Properties.Type.eq(type)).list();
    }

    /** The stored symbol of that name, or null. */
    public Symbol getSymbol(String symbolEn) {
        return getCrossSymbol(symbolEn);
    }

    /** The Chinese name stored for a symbol, else the symbol itself. */
    public String getSymbolName(String symbolEn) {
        Symbol symbol = getCrossSymbol(symbolEn);
        return symbol != null && symbol.getSymbol_cn() != null ? symbol.getSymbol_cn() : symbolEn;
    }

    /** The stored symbol of that name, or null. */
    public Symbol getCrossSymbol(String symbolEn) {
        return symbolDao.load(symbolEn);
    }
}
