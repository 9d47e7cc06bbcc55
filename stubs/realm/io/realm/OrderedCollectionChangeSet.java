/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * What changed in a RealmResults between two notifications. Deletion ranges use the old
 * positions, insertion and change ranges the new ones.
 */
public class OrderedCollectionChangeSet {

    public enum State {
        INITIAL,
        UPDATE
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }

    static final OrderedCollectionChangeSet INITIAL = new OrderedCollectionChangeSet(State.INITIAL,
            new ArrayList<>(), new ArrayList<>(), new ArrayList<>());

    private final State state;
    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    private OrderedCollectionChangeSet(State state, List<Integer> deletions, List<Integer> insertions, List<Integer> changes) {
        this.state = state;
        this.deletions = ranges(deletions);
        this.insertions = ranges(insertions);
        this.changes = ranges(changes);
    }

    public State getState() {
        return state;
    }

    public Range[] getDeletionRanges() {
        return deletions;
    }

    public Range[] getInsertionRanges() {
        return insertions;
    }

    public Range[] getChangeRanges() {
        return changes;
    }

    private static Range[] ranges(List<Integer> indices) {
        List<Range> ranges = new ArrayList<>();
        for (int i = 0; i < indices.size(); ) {
            int j = i + 1;
            while (j < indices.size() && indices.get(j) == indices.get(j - 1) + 1) {
                j++;
            }
            ranges.add(new Range(indices.get(i), j - i));
            i = j;
        }
        return ranges.toArray(new Range[0]);
    }

    /**
     * Compares the rows by identity; a kept row counts as changed when its fields changed in the
     * commit. Kept rows that moved are reported as removing everything and inserting everything.
     * Returns null when nothing changed.
     */
    static OrderedCollectionChangeSet diff(List<?> before, List<?> after, Set<Object> changed) {
        Set<Object> old = identitySet(before);
        Set<Object> now = identitySet(after);
        List<Integer> deletions = new ArrayList<>();
        List<Integer> insertions = new ArrayList<>();
        List<Integer> changes = new ArrayList<>();
        List<Object> keptBefore = new ArrayList<>();
        List<Object> keptAfter = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            if (now.contains(before.get(i))) {
                keptBefore.add(before.get(i));
            } else {
                deletions.add(i);
            }
        }
        for (int i = 0; i < after.size(); i++) {
            if (!old.contains(after.get(i))) {
                insertions.add(i);
                continue;
            }
            keptAfter.add(after.get(i));
            if (changed.contains(after.get(i))) {
                changes.add(i);
            }
        }
        for (int i = 0; i < keptBefore.size(); i++) {
            if (keptBefore.get(i) != keptAfter.get(i)) {
                return new OrderedCollectionChangeSet(State.UPDATE, all(before.size()), all(after.size()), new ArrayList<>());
            }
        }
        if (deletions.isEmpty() && insertions.isEmpty() && changes.isEmpty()) {
            return null;
        }
        return new OrderedCollectionChangeSet(State.UPDATE, deletions, insertions, changes);
    }

    private static List<Integer> all(int size) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            indices.add(i);
        }
        return indices;
    }

    static Set<Object> identitySet(Collection<?> items) {
        Set<Object> set = Collections.newSetFromMap(new IdentityHashMap<>());
        set.addAll(items);
        return set;
    }
}
