/*
 * Adapts an Android SQLiteProgram to the SupportSQLiteProgram interface, passing each bind, clear
 * and close call straight through with the same index and value.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Thin adapter over SQLiteProgram. Indexes are 1-based as there.
 */
public class SqliteProgramBinder implements SupportSQLiteProgram {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void bindString(int index, String value) {
        // A null value throws here, before anything is bound.
        value.getClass();
        program.bindString(index, value);
    }

    @Override
    public final void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public final void close() {
        // Closes the wrapped program itself, so it is closed for every holder, not only for this
        // wrapper.
        program.close();
    }

    @Override
    public final void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void clearBindings() {
        program.clearBindings();
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        // Unlike bindString there is no check here; a null array is passed to program unchanged.
        program.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }
}
