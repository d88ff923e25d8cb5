package com.pelrivio.forexproduct.db;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The older app's bundled database: it is copied from the assets into the app's database folder
 * under its versioned name, and an older copy can be found and removed by name.
 */
public class DatabaseHelper {

    /** The name of the database this version ships (an asset of the same name). */
    public static final String DB_NAME = "watt_db_20170111";

    private final Context context;

    public DatabaseHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean exists(String name) {
        return context.getDatabasePath(name).exists();
    }

    public boolean delete(String name) {
        return context.deleteDatabase(name);
    }

    /** Copies the bundled database out of the assets; fails when the asset is missing. */
    public void copyDatabase() throws IOException {
        File target = context.getDatabasePath(DB_NAME);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
