package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * Thin adapter over SQLiteProgram. Indexes are 1-based as there. Note that K takes the value
 * before the index, unlike the other setters.
 */
public class SqliteProgramBinder implements zc3 {
    public final SQLiteProgram program;

    public SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void K(String value, int index) {
        // A null value throws here, before anything is bound.
        value.getClass();
        program.bindString(index, value);
    }

    @Override
    public final void a(int index) {
        program.bindNull(index);
    }

    @Override
    public final void close() {
        program.close();
    }

    @Override
    public final void d(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public final void e() {
        program.clearBindings();
    }

    @Override
    public final void g(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public final void o(int index, double value) {
        program.bindDouble(index, value);
    }
}
