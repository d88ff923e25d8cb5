/*
 * Builds the single DAO over the given database and registers it for Symbol, so the session's
 * generic entity calls reach SymbolDao.
 */
package com.pelrivio.greendao;

import com.pelrivio.bean.forex.Symbol;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The older app's greenDAO session: one table, SYMBOL, through {@link SymbolDao}. */
public class DaoSession extends AbstractDaoSession {

    private final SymbolDao symbolDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, SymbolDao.class);
        // With identity scope None, each load builds a new Symbol object instead of returning a
        // cached instance.
        config.initIdentityScope(IdentityScopeType.None);
        symbolDao = new SymbolDao(config, this);
        registerDao(Symbol.class, symbolDao);
    }

    public SymbolDao getSymbolDao() {
        return symbolDao;
    }
}
