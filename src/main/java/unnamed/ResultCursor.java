/*
 * Iterates the rows of an Android Cursor for one key, turning each row into a ColumnDescriptor
 * from the key and the blob in column 2; column 0 holds the row id and column 1 the timestamp.
 * remove deletes the current row through CursorStore by (key, id) without moving the cursor. Every
 * public method first checks that the cursor is still open.
 */
package unnamed;

import android.database.Cursor;
import android.util.Pair;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResultCursor implements Closeable, Iterator<ColumnDescriptor> {

    public final CursorStore store;
    public final String key;
    public final Cursor cursor;

    public final int getCount() {
        Preconditions.checkState(!cursor.isClosed());
        return cursor.getCount();
    }

    public final int getPosition() {
        Preconditions.checkState(!cursor.isClosed());
        return cursor.getPosition();
    }

    public final long getId() {
        Preconditions.checkState(!cursor.isClosed());
        return getLongAtIndex(0);
    }

    public final long getTimestamp() {
        Preconditions.checkState(!cursor.isClosed());
        return getLongAtIndex(1);
    }

    private Long getLongAtIndex(int index) {
        // Position -1 means next has not been called since the start or a rewind, so there is no
        // row to read.
        if (cursor.getPosition() < 0) {
            throw new IndexOutOfBoundsException("No object available at current position!");
        }
        return cursor.getLong(index);
    }

    public final void moveTo(int pos) {
        Preconditions.checkState(!cursor.isClosed());
        cursor.moveToPosition(pos);
    }

    ResultCursor(CursorStore store, String key, Cursor cursor) {
        this.store = store;
        // Iteration relies on starting before the first row, so the first next lands on row 0.
        Preconditions.checkArgument(cursor.isBeforeFirst());

        this.key = key;
        this.cursor = cursor;
    }

    @Override
    public void close() {
        Preconditions.checkState(!cursor.isClosed());
        cursor.close();
    }

    @Override
    public boolean hasNext() {
        Preconditions.checkState(!cursor.isClosed());

        // True only while a row remains after the current position.
        return !cursor.isLast() && !cursor.isAfterLast();
    }

    @Override
    public void remove() {
        Preconditions.checkState(!cursor.isClosed());

        List<Pair<String, Long>> list = new ArrayList<>(1);
        list.add(Pair.create(key, Long.valueOf(getId())));
        store.delete(list);
    }

    @Override
    public ColumnDescriptor next() {
        Preconditions.checkState(!cursor.isClosed());
        // Calling next past the last row fails this check instead of returning null.
        Preconditions.checkState(cursor.moveToNext());
        ColumnDescriptor.Builder builder = ((ColumnDescriptor.Builder) ColumnDescriptor.DEFAULT_INSTANCE.a(5, null)).setKey(key);

        byte[] bytes = cursor.getBlob(2);

        ByteString data = ByteString.copyFrom(bytes);
        return (ColumnDescriptor) builder.setData(data).build();
    }
}
