/*
 * Gives Room one insert statement and its bindings, chosen by variant. Any variant other than 5 is
 * treated as the preference table.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkTag;

/**
 * The insert statement of one work-database table (app.core.MultiHolder): variant 1 stores a
 * preference (its key and long value), variant 5 a work tag (the tag and its work spec id).
 */
public final class InsertionAdapter extends EntityInsertionAdapter<Object> {
    public final int variant;

    public InsertionAdapter(RoomDatabase database, int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    protected String createQuery() {
        switch (variant) {
            case 5:
                // On a conflicting row the insert is skipped and the existing row is kept.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            default:
                // Saving a key again overwrites its earlier value.
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (variant) {
            case 5: {
                // The entity must match the variant, or this cast throws ClassCastException.
                WorkTag workTag = (WorkTag) entity;
                statement.bindString(1, workTag.getTag());
                statement.bindString(2, workTag.getWorkSpecId());
                return;
            }
            default: {
                Preference preference = (Preference) entity;
                statement.bindString(1, preference.getKey());
                // A missing value is stored as SQL NULL; unboxing null for bindLong would throw.
                if (preference.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, preference.getValue());
                }
            }
        }
    }
}
