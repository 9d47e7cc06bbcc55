/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Conditions on fields named as in the model (dotted paths follow links, lists and
 * @LinkingObjects; a condition on a path holds when any value at its end matches). Conditions in
 * a row are ANDed; or() starts an alternative, so AND binds tighter than OR; beginGroup/endGroup
 * bracket.
 */
public class RealmQuery<E extends RealmModel> {
    final Realm realm;
    private final Class<E> type;
    /** Open groups, innermost first; a group is a list of alternatives, each a list of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return any(fieldName, v -> same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return any(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return any(fieldName, v -> same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return any(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return any(fieldName, v -> !same(v, value, Case.SENSITIVE));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        List<String> list = Arrays.asList(values);
        return any(fieldName, list::contains);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return any(fieldName, v -> v instanceof String && fold((String) v, casing).contains(fold(value, casing)));
    }

    /**
     * The whole value must match; * stands for any run of characters and ? for one.
     */
    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (String part : value.split("(?<=[*?])|(?=[*?])")) {
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        }
        Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL
                | (casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
        return any(fieldName, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    /**
     * A null date never matches.
     */
    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return any(fieldName, v -> v instanceof Date && ((Date) v).before(value));
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return any(fieldName, v -> v instanceof Collection && ((Collection<?>) v).isEmpty());
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return any(fieldName, v -> v instanceof Collection && !((Collection<?>) v).isEmpty());
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /**
     * Strings sort ignoring case first; nulls come first in ascending order.
     */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        this.sortFields.addAll(Arrays.asList(fieldNames));
        this.sortOrders.addAll(Arrays.asList(sortOrders));
        return this;
    }

    /**
     * Live results: they read the rows again after every commit.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this, false);
    }

    /**
     * Empty until the calling thread's looper runs the load, which calls the listeners once.
     */
    public RealmResults<E> findAllAsync() {
        return new RealmResults<>(this, true);
    }

    /**
     * The first match in sort order, or null.
     */
    public E findFirst() {
        realm.store.lock.lock();
        try {
            List<E> rows = evaluate();
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            realm.store.lock.unlock();
        }
    }

    /**
     * The same conditions with another sort, for RealmResults.sort.
     */
    RealmQuery<E> sorted(String fieldName, Sort sortOrder) {
        RealmQuery<E> query = new RealmQuery<>(realm, type);
        query.groups.clear();
        query.groups.push(groups.peekLast());
        return query.sort(fieldName, sortOrder);
    }

    /**
     * Runs the query over the stored rows; the caller holds the store lock.
     */
    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        List<RealmModel> table = realm.store.tables.get(type);
        if (table != null) {
            for (RealmModel row : table) {
                if (matches(groups.peekLast(), row)) {
                    rows.add((E) row);
                }
            }
        }
        Comparator<Object> order = null;
        for (int i = 0; i < sortFields.size(); i++) {
            String name = sortFields.get(i);
            Comparator<Object> next = (a, b) -> compare(Store.get(Store.field(a.getClass(), name), a), Store.get(Store.field(b.getClass(), name), b));
            next = sortOrders.get(i) == Sort.DESCENDING ? next.reversed() : next;
            order = order == null ? next : order.thenComparing(next);
        }
        if (order != null) {
            rows.sort(order);
        }
        return rows;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> any(String fieldName, Predicate<Object> test) {
        return add(row -> {
            for (Object value : realm.store.values(row, fieldName)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        for (List<Predicate<Object>> alternative : group) {
            boolean all = true;
            for (Predicate<Object> condition : alternative) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object value, Object wanted, Case casing) {
        if (value instanceof String && wanted instanceof String && casing == Case.INSENSITIVE) {
            return ((String) value).equalsIgnoreCase((String) wanted);
        }
        if (value instanceof Number && wanted instanceof Number) {
            return ((Number) value).doubleValue() == ((Number) wanted).doubleValue();
        }
        return Objects.equals(value, wanted);
    }

    private static String fold(String value, Case casing) {
        return casing == Case.INSENSITIVE ? value.toLowerCase() : value;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            int result = ((String) a).compareToIgnoreCase((String) b);
            return result != 0 ? result : ((String) a).compareTo((String) b);
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
