/*
 * Runs one of many small operations, selected by queryKind, on the object passed to apply, with
 * argument as the single input. Most kinds treat that object as a Database. Each of these prepares
 * one SQL statement with one placeholder bound to argument, steps the cursor, and maps the result
 * into a boolean, list, Long, WorkState or WorkSpec. Each also closes its cursor in a finally
 * block. The other kinds hand argument to a ResultListener, a ValueHolder match or a string join,
 * and kind values with no case of their own fall to the tag query at the end.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;

public final class WorkDatabaseQuery implements ScopeAction {
   /**
    * Selects the branch in apply; 2 to 24 have their own case, and every other value, including 0
    * and 1, runs the tag query.
    */
   public final byte queryKind;
   /**
    * Bound to the single placeholder of each SQL kind, and passed as-is to the listener, matcher
    * or join in the rest.
    */
   public final String argument;

   /**
    * The argument comes first and the kind second, the reverse of the field order.
    */
   public WorkDatabaseQuery(String argument, byte queryKind) {
        this.queryKind = queryKind;
        this.argument = argument;
   }

    /**
     * value must be the type each case casts it to: Database for the SQL kinds, ResultListener for
     * 2, 7, 8 and 10, ValueHolder for 6 and String for 11. Any other type fails with
     * ClassCastException.
     */
    @Override
    public Object apply(Object value) {
        switch (queryKind) {
            case 2:
                ResultListener listener2 = (ResultListener) value;
                // Stores argument under ResultKeys.textKey; this and the other listener kinds
                // return Unit.
                listener2.put(ResultKeys.textKey, argument);
                return Unit.INSTANCE;
            case 3: // hasDependents
                Database db3 = (Database) value;
                // An aggregate with no GROUP BY yields one row even when nothing matches, so the
                // answer comes from the comparison: 0 dependents gives false, 1 or more gives
                // true.
                Cursor2 cursor3 = db3.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                try {
                    // bindString takes the value first and the 1-based parameter index second.
                    cursor3.bindString(this.argument, 1);
                    boolean result3;
                    if (cursor3.moveToNext()) {
                        // The comparison yields only 0 or 1, so narrowing the long to int keeps
                        // the value.
                        int value0 = (int) cursor3.getLong(0);
                        result3 = value0 != 0;
                    } else {
                        result3 = false;
                    }
                    return result3;
                } finally {
                    cursor3.close();
                }
            case 4: // getDependentWorkIds
                Database db4 = (Database) value;
                Cursor2 cursor4 = db4.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                try {
                    cursor4.bindString(this.argument, 1);
                    // One entry per dependency row whose prerequisite is argument; an empty list
                    // when there are none.
                    List<String> items4 = new ArrayList<>();
                    while (cursor4.moveToNext()) {
                        String item4 = cursor4.getText(0);
                        items4.add(item4);
                    }
                    return items4;
                } finally {
                    cursor4.close();
                }
            case 5: // hasCompletedAllPrerequisites
                Database db5 = (Database) value;
                // True only when none of this work's prerequisites has a state other than 2.
                // Prerequisites in states 2 and 1 give a count of 1 and so false. Work with no
                // dependency rows gives a count of 0 and so true.
                Cursor2 cursor5 = db5.prepare("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
                try {
                    cursor5.bindString(this.argument, 1);
                    boolean result5;
                    if (cursor5.moveToNext()) {
                        int value5 = (int) cursor5.getLong(0);
                        result5 = value5 != 0;
                    } else {
                        result5 = false;
                    }
                    return result5;
                } finally {
                    cursor5.close();
                }
            case 6:
                ValueHolder holder6 = (ValueHolder) value;
                // The result is whatever Objects2.matches returns for the holder's value and
                // argument.
                return Objects2.matches(holder6.value, argument);

            // Kinds 7 and 8 make the same two calls: bind argument to the listener, then set its
            // kind to 5.
            case 7:
                ResultListener listener7 = (ResultListener) value;
                ResultFields.bind(listener7, argument);
                ResultFields.setKind(listener7, 5);
                return Unit.INSTANCE;

            case 8:
                ResultListener listener8 = (ResultListener) value;
                ResultFields.bind(listener8, argument);
                ResultFields.setKind(listener8, 5);
                return Unit.INSTANCE;

            case 9: // getLongValue
                Database db9 = (Database) value;
                Cursor2 cursor9 = db9.prepare("SELECT long_value FROM Preference where `key`=?");
                try {
                    cursor9.bindString(this.argument, 1);
                    Long result9;
                    // A missing row and a stored NULL both give null, so a stored 0 stays distinct
                    // as 0L; isNull is reached only after a successful step, through the
                    // short-circuit &&.
                    if (cursor9.moveToNext() && !cursor9.isNull(0)) {
                        result9 = cursor9.getLong(0);
                    } else {
                        result9 = null;
                    }
                    return result9;
                } finally {
                    cursor9.close();
                }
            case 10:
                // Binds argument only; unlike kinds 7 and 8, no kind is set.
                ResultFields.bind((ResultListener) value, argument);
                return Unit.INSTANCE;
            case 11: // empty text keeps the longer string, other text is appended
                // For example, argument "ab" with a text "cd" that TextUtil.isEmpty does not flag
                // gives "abcd". When the text is flagged and ties argument in length, the text
                // wins.
                String text = (String) value;
                String combined = argument;
                if (TextUtil.isEmpty(text)) {
                    if (text.length() >= combined.length()) {
                        combined = text;
                    }
                } else {
                    combined = combined.concat(text);
                }
                return combined;
            case 12: // removeSystemId
                Database db12 = (Database) value;
                Cursor2 cursor12 = db12.prepare("DELETE FROM SystemIdInfo where work_spec_id=?");
                try {
                    cursor12.bindString(this.argument, 1);
                    // Stepping executes the DELETE; it returns no rows, so the step's result is
                    // ignored and Unit is returned, as in kinds 14, 20 and 23.
                    cursor12.moveToNext();
                } finally {
                    cursor12.close();
                }
                return Unit.INSTANCE;

            case 13: // getNamesForWorkSpecId
                Database db13 = (Database) value;
                Cursor2 cursor13 = db13.prepare("SELECT name FROM workname WHERE work_spec_id=?");
                try {
                    // One entry per workname row for this work, in SQLite's scan order; empty when
                    // the work has no names.
                    cursor13.bindString(this.argument, 1);
                    List<String> items13 = new ArrayList<>();
                    while (cursor13.moveToNext()) {
                        String item13 = cursor13.getText(0);
                        items13.add(item13);
                    }
                    return items13;
                } finally {
                    cursor13.close();
                }
            case 14: // deleteWorkProgress
                Database db14 = (Database) value;
                Cursor2 cursor14 = db14.prepare("DELETE from WorkProgress where work_spec_id=?");
                try {
                    cursor14.bindString(this.argument, 1);
                    cursor14.moveToNext();
                } finally {
                    cursor14.close();
                }
                return Unit.INSTANCE;

            case 15: // getWorkSpec
                Database db15 = (Database) value;
                Cursor2 cursor15 = db15.prepare("SELECT * FROM workspec WHERE id=?");
                try {
                    cursor15.bindString(this.argument, 1);
                    // Every column index is resolved by name before the first step, so each read
                    // uses a fixed position whatever the table's column order.
                    int columnIndexid15 = CursorUtil.columnIndex(cursor15, "id");
                    int columnIndexstate15 = CursorUtil.columnIndex(cursor15, "state");
                    int columnIndexworker_class_name15 = CursorUtil.columnIndex(cursor15, "worker_class_name");
                    int columnIndexinput_merger_class_name15 = CursorUtil.columnIndex(cursor15, "input_merger_class_name");
                    int columnIndexinput15 = CursorUtil.columnIndex(cursor15, "input");
                    int columnIndexoutput15 = CursorUtil.columnIndex(cursor15, "output");
                    int columnIndexinitial_delay15 = CursorUtil.columnIndex(cursor15, "initial_delay");
                    int columnIndexinterval_duration15 = CursorUtil.columnIndex(cursor15, "interval_duration");
                    int columnIndexflex_duration15 = CursorUtil.columnIndex(cursor15, "flex_duration");
                    int columnIndexrun_attempt_count15 = CursorUtil.columnIndex(cursor15, "run_attempt_count");
                    int columnIndexbackoff_policy15 = CursorUtil.columnIndex(cursor15, "backoff_policy");
                    int columnIndexbackoff_delay_duration15 = CursorUtil.columnIndex(cursor15, "backoff_delay_duration");
                    int columnIndexlast_enqueue_time15 = CursorUtil.columnIndex(cursor15, "last_enqueue_time");
                    int columnIndexminimum_retention_duration15 = CursorUtil.columnIndex(cursor15, "minimum_retention_duration");
                    int columnIndexschedule_requested_at15 = CursorUtil.columnIndex(cursor15, "schedule_requested_at");
                    int columnIndexrun_in_foreground15 = CursorUtil.columnIndex(cursor15, "run_in_foreground");
                    int columnIndexout_of_quota_policy15 = CursorUtil.columnIndex(cursor15, "out_of_quota_policy");
                    int columnIndexperiod_count15 = CursorUtil.columnIndex(cursor15, "period_count");
                    int columnIndexgeneration15 = CursorUtil.columnIndex(cursor15, "generation");
                    int columnIndexnext_schedule_time_override15 = CursorUtil.columnIndex(cursor15, "next_schedule_time_override");
                    int columnIndexnext_schedule_time_override_generation15 = CursorUtil.columnIndex(cursor15, "next_schedule_time_override_generation");
                    int columnIndexstop_reason15 = CursorUtil.columnIndex(cursor15, "stop_reason");
                    int columnIndextrace_tag15 = CursorUtil.columnIndex(cursor15, "trace_tag");
                    int columnIndexbackoff_on_system_interruptions15 = CursorUtil.columnIndex(cursor15, "backoff_on_system_interruptions");
                    int columnIndexrequired_network_type15 = CursorUtil.columnIndex(cursor15, "required_network_type");
                    int columnIndexrequired_network_request15 = CursorUtil.columnIndex(cursor15, "required_network_request");
                    int columnIndexrequires_charging15 = CursorUtil.columnIndex(cursor15, "requires_charging");
                    int columnIndexrequires_device_idle15 = CursorUtil.columnIndex(cursor15, "requires_device_idle");
                    int columnIndexrequires_battery_not_low15 = CursorUtil.columnIndex(cursor15, "requires_battery_not_low");
                    int columnIndexrequires_storage_not_low15 = CursorUtil.columnIndex(cursor15, "requires_storage_not_low");
                    int columnIndextrigger_content_update_delay15 = CursorUtil.columnIndex(cursor15, "trigger_content_update_delay");
                    int columnIndextrigger_max_content_delay15 = CursorUtil.columnIndex(cursor15, "trigger_max_content_delay");
                    int columnIndexcontent_uri_triggers15 = CursorUtil.columnIndex(cursor15, "content_uri_triggers");
                    WorkSpec tempResult15;
                    // Only the first row is read; no row gives null.
                    if (cursor15.moveToNext()) {
                        String id15 = cursor15.getText(columnIndexid15);
                        // Enum-like columns are stored as integers, read as long, narrowed to int
                        // and converted through ResultUtils.
                        WorkState state15 = ResultUtils.toState((int) cursor15.getLong(columnIndexstate15));
                        String workerClassName15 = cursor15.getText(columnIndexworker_class_name15);
                        String inputMergerClassName15 = cursor15.getText(columnIndexinput_merger_class_name15);
                        // Blob columns are decoded: input and output through CloseHelper.toData,
                        // the network request and content URI triggers through ResultUtils.
                        Data input15 = CloseHelper.toData(cursor15.getBlob(columnIndexinput15));
                        Data output15 = CloseHelper.toData(cursor15.getBlob(columnIndexoutput15));
                        long initialDelay15 = cursor15.getLong(columnIndexinitial_delay15);
                        long intervalDuration15 = cursor15.getLong(columnIndexinterval_duration15);
                        long flexDuration15 = cursor15.getLong(columnIndexflex_duration15);
                        int runAttemptCount15 = (int) cursor15.getLong(columnIndexrun_attempt_count15);
                        BackoffPolicy backoffPolicy15 = ResultUtils.toBackoffPolicy((int) cursor15.getLong(columnIndexbackoff_policy15));
                        long backoffDelayDuration15 = cursor15.getLong(columnIndexbackoff_delay_duration15);
                        long lastEnqueueTime15 = cursor15.getLong(columnIndexlast_enqueue_time15);
                        long minimumRetentionDuration15 = cursor15.getLong(columnIndexminimum_retention_duration15);
                        long scheduleRequestedAt15 = cursor15.getLong(columnIndexschedule_requested_at15);
                        // Integer flags map to true for any nonzero value, so 2 or -1 also read as
                        // true.
                        boolean runInForeground15 = false;
                        if ((int) cursor15.getLong(columnIndexrun_in_foreground15) != 0) {
                            runInForeground15 = true;
                        }
                        OutOfQuotaPolicy outOfQuotaPolicy15 = ResultUtils.toOutOfQuotaPolicy((int) cursor15.getLong(columnIndexout_of_quota_policy15));
                        int periodCount15 = (int) cursor15.getLong(columnIndexperiod_count15);
                        int generation15 = (int) cursor15.getLong(columnIndexgeneration15);
                        long nextScheduleTimeOverride15 = cursor15.getLong(columnIndexnext_schedule_time_override15);
                        int nextScheduleTimeOverrideGeneration15 = (int) cursor15.getLong(columnIndexnext_schedule_time_override_generation15);
                        int stopReason15 = (int) cursor15.getLong(columnIndexstop_reason15);
                        String traceTag15;
                        // trace_tag is the one text column here checked for NULL; the class-name
                        // and id columns are read directly.
                        if (cursor15.isNull(columnIndextrace_tag15)) {
                            traceTag15 = null;
                        } else {
                            traceTag15 = cursor15.getText(columnIndextrace_tag15);
                        }
                        // backoff_on_system_interruptions has three values: NULL stays null, 0
                        // gives false and anything else gives true. It is boxed so that NULL stays
                        // distinct from 0.
                        Number backoffOnInterruptionsValue15;
                        if (cursor15.isNull(columnIndexbackoff_on_system_interruptions15)) {
                            backoffOnInterruptionsValue15 = null;
                        } else {
                            backoffOnInterruptionsValue15 = (int) cursor15.getLong(columnIndexbackoff_on_system_interruptions15);
                        }
                        Boolean backoffOnSystemInterruptions15;
                        if (backoffOnInterruptionsValue15 != null) {
                            backoffOnSystemInterruptions15 = backoffOnInterruptionsValue15.intValue() != 0;
                        } else {
                            backoffOnSystemInterruptions15 = null;
                        }
                        NetworkType networkType15 = ResultUtils.toNetworkType((int) cursor15.getLong(columnIndexrequired_network_type15));
                        NetworkRequest networkRequest15 = ResultUtils.toNetworkRequest(cursor15.getBlob(columnIndexrequired_network_request15));
                        boolean requiresCharging15 = (int) cursor15.getLong(columnIndexrequires_charging15) != 0;
                        boolean requiresDeviceIdle15 = (int) cursor15.getLong(columnIndexrequires_device_idle15) != 0;
                        boolean requiresBatteryNotLow15 = (int) cursor15.getLong(columnIndexrequires_battery_not_low15) != 0;
                        boolean requiresStorageNotLow15 = (int) cursor15.getLong(columnIndexrequires_storage_not_low15) != 0;
                        long triggerContentUpdateDelay15 = cursor15.getLong(columnIndextrigger_content_update_delay15);
                        long triggerMaxContentDelay15 = cursor15.getLong(columnIndextrigger_max_content_delay15);
                        LinkedHashSet contentUriTriggers15 = ResultUtils.toContentUriTriggers(cursor15.getBlob(columnIndexcontent_uri_triggers15));
                        // The nine constraint columns are gathered into one Constraints object,
                        // which WorkSpec receives as a single argument between flexDuration and
                        // runAttemptCount.
                        Constraints constraints15 = new Constraints(networkRequest15, networkType15, requiresCharging15, requiresDeviceIdle15, requiresBatteryNotLow15, requiresStorageNotLow15, triggerContentUpdateDelay15, triggerMaxContentDelay15, contentUriTriggers15);
                        tempResult15 = new WorkSpec(id15, state15, workerClassName15, inputMergerClassName15, input15, output15, initialDelay15, intervalDuration15, flexDuration15, constraints15, runAttemptCount15, backoffPolicy15, backoffDelayDuration15, lastEnqueueTime15, minimumRetentionDuration15, scheduleRequestedAt15, runInForeground15, outOfQuotaPolicy15, periodCount15, generation15, nextScheduleTimeOverride15, nextScheduleTimeOverrideGeneration15, stopReason15, traceTag15, backoffOnSystemInterruptions15);
                    } else {
                        tempResult15 = null;
                    }
                    return tempResult15;
                } finally {
                    cursor15.close();
                }
            case 16: // getWorkSpecState
                Database db16 = (Database) value;
                Cursor2 cursor16 = db16.prepare("SELECT state FROM workspec WHERE id=?");
                try {
                    cursor16.bindString(this.argument, 1);
                    WorkState state16;
                    if (cursor16.moveToNext()) {
                        Integer stateValue16;
                        // A NULL state yields null instead of a converted WorkState, the same as a
                        // missing row.
                        if (cursor16.isNull(0)) {
                            stateValue16 = null;
                        } else {
                            stateValue16 = (int) cursor16.getLong(0);
                        }
                        if (stateValue16 != null) {
                            state16 = ResultUtils.toState(stateValue16);
                        } else {
                            state16 = null;
                        }
                    } else {
                        state16 = null;
                    }
                    return state16;
                } finally {
                    cursor16.close();
                }
            case 17: // ids of work with the given name whose state is not 2, 3 or 5
                Database db17 = (Database) value;
                // For example, a name linked to works in states 0, 2 and 5 returns only the id of
                // the state-0 work.
                Cursor2 cursor17 = db17.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    cursor17.bindString(this.argument, 1);
                    List<String> results17 = new ArrayList<>();
                    while (cursor17.moveToNext()) {
                        String workId17 = cursor17.getText(0);
                        results17.add(workId17);
                    }
                    return results17;
                } finally {
                    cursor17.close();
                }
            case 18: // set state 5 and record the stop reason
                Database db18 = (Database) value;
                // SQLite evaluates every SET expression against the row's old values, so the CASE
                // sees the state before it becomes 5: a row in state 1 gets stop_reason 1, and any
                // other state gets -256.
                Cursor2 cursor18 = db18.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                try {
                    cursor18.bindString(this.argument, 1);
                    cursor18.moveToNext();
                    // Kinds 18, 19 and 22 return DatabaseUtil.changes for the connection, read
                    // right after the step and before the cursor closes.
                    return DatabaseUtil.changes(db18);
                } finally {
                    cursor18.close();
                }
            case 19: // resetRunAttemptCount
                Database db19 = (Database) value;
                // Sets the count to 0 whatever its current value; rows with other ids are
                // untouched.
                Cursor2 cursor19 = db19.prepare("UPDATE workspec SET run_attempt_count=0 WHERE id=?");
                try {
                    cursor19.bindString(this.argument, 1);
                    cursor19.moveToNext();
                    return DatabaseUtil.changes(db19);
                } finally {
                    cursor19.close();
                }
            case 20: // incrementPeriodCount
                Database db20 = (Database) value;
                // The increment is computed in SQL from the stored value, so no read is needed
                // first; kind 22 does the same for run_attempt_count.
                Cursor2 cursor20 = db20.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
                try {
                    cursor20.bindString(this.argument, 1);
                    cursor20.moveToNext();
                } finally {
                    cursor20.close();
                }
                // Unlike kinds 19 and 22, this update returns Unit, not DatabaseUtil.changes.
                return Unit.INSTANCE;
            case 21: // getInputsFromPrerequisites
                Database db21 = (Database) value;
                // The subquery selects this work's prerequisite ids, and the outer query reads
                // their stored output. IN matches each workspec row once even if a prerequisite is
                // listed twice, and no prerequisites gives an empty list.
                Cursor2 cursor21 = db21.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
                try {
                    cursor21.bindString(this.argument, 1);
                    List<Data> items21 = new ArrayList<>();
                    while (cursor21.moveToNext()) {
                        Data output21 = CloseHelper.toData(cursor21.getBlob(0));
                        items21.add(output21);
                    }
                    return items21;
                } finally {
                    cursor21.close();
                }
            case 22: // incrementRunAttemptCount
                Database db22 = (Database) value;
                Cursor2 cursor22 = db22.prepare("UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?");
                try {
                    cursor22.bindString(this.argument, 1);
                    cursor22.moveToNext();
                    return DatabaseUtil.changes(db22);
                } finally {
                    cursor22.close();
                }
            case 23: // deleteWorkSpec
                Database db23 = (Database) value;
                Cursor2 cursor23 = db23.prepare("DELETE FROM workspec WHERE id=?");
                try {
                    cursor23.bindString(this.argument, 1);
                    cursor23.moveToNext();
                } finally {
                    cursor23.close();
                }
                return Unit.INSTANCE;
            case 24: // ids and states of work with the given name
                Database db24 = (Database) value;
                // Only works linked to the name through workname are returned; an unknown name
                // gives an empty list.
                Cursor2 cursor24 = db24.prepare("SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    cursor24.bindString(this.argument, 1);
                    List<WorkIdAndState> items24 = new ArrayList<>();
                    while (cursor24.moveToNext()) {
                        // Each row becomes a fresh WorkIdAndState, with the id from column 0 and
                        // the state converted from column 1.
                        WorkIdAndState idAndState24 = new WorkIdAndState();
                        idAndState24.id = cursor24.getText(0);
                        idAndState24.state = ResultUtils.toState((int) cursor24.getLong(1));
                        items24.add(idAndState24);
                    }
                    return items24;
                } finally {
                    cursor24.close();
                }
            // Catches every kind not listed above, including 0, 1 and 25 upward, so such a kind
            // runs this tag query instead of failing.
            default: // getTagsForWorkSpecId
                Database db25 = (Database) value;
                // DISTINCT collapses repeated tags, so each tag appears once in the list.
                Cursor2 cursor25 = db25.prepare("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
                try {
                    cursor25.bindString(this.argument, 1);
                    List<String> items25 = new ArrayList<>();
                    while (cursor25.moveToNext()) {
                        String tag25 = cursor25.getText(0);
                        items25.add(tag25);
                    }
                    return items25;
                } finally {
                    cursor25.close();
                }
        }
}
}
