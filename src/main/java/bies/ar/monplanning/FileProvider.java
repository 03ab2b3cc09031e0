/*
 * Extends the androidx FileProvider so that query results always carry the MediaStore DATA column.
 * It runs the normal query, then copies every row as strings into a MatrixCursor whose column list
 * has DATA appended when absent.
 */
package bies.ar.monplanning;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Arrays;

public class FileProvider extends androidx.core.content.FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        String[] columns = cursor.getColumnNames();
        String[] columnNames = columnNamesWithData(columns);
        MatrixCursor matrixCursor = new MatrixCursor(columnNames, cursor.getCount());
        // Rewinds to before the first row so the moveToNext loop starts at row 0, whatever
        // position the cursor was left in.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
            // Copies only the original columns, so an appended DATA column stays null in every
            // row.
            for (int i =0 ; i<columns.length;i++){
                rowBuilder.add(cursor.getString(i));
            }
        }
        return matrixCursor;
    }

    private String[] columnNamesWithData(String[] columns) {
        for (String column : columns) {
            if (MediaStore.MediaColumns.DATA.equals(column)) {
                return columns;
            }
        }
        // For example, [_display_name, _size] becomes [_display_name, _size, _data]; a list that
        // already has DATA comes back unchanged.
        String[] array = Arrays.copyOf(columns, columns.length + 1);
        array[columns.length] = MediaStore.MediaColumns.DATA;
        return array;
    }
}
