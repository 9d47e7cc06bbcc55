/*
 * Stand-in for Realm (io.realm), written for this project: Realm's native engine can't run on the JVM.
 * It keeps the rows in memory for the life of the process (see Realm.java).
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The rows of one Realm file, shared by every Realm instance opened with that file name. A row is
 * the model object itself; its stored values are its fields that are neither static, transient,
 * @Ignore nor @LinkingObjects. One write transaction at a time holds the lock; readers take it
 * briefly, so they wait for a running transaction and then see its commit.
 */
final class Store {
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> NAMED = new ConcurrentHashMap<>();

    /**
     * RealmResults.rows() takes this lock for every read, so a query on another thread waits until
     * a running transaction commits or cancels, unlike Realm, whose readers keep seeing the last
     * committed version without blocking.
     */
    final ReentrantLock lock = new ReentrantLock();
    final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    /** Results with listeners, told about each commit. */
    final List<RealmResults<?>> observed = new CopyOnWriteArrayList<>();
    /** Bumped by every commit and cancel, so results know when to read again. */
    volatile int version;
    /** The thread in a write transaction, or null. */
    volatile Thread writer;
    private final Map<Thread, Integer> open = new HashMap<>();
    // The state at beginTransaction, for cancel and for telling listeners what changed.
    private Map<Class<?>, List<RealmModel>> savedTables;
    private Map<Object, Object[]> savedRows;
    private Map<RealmList<?>, List<Object>> savedLists;

    // -- instances

    synchronized void opened(Thread thread, int delta) {
        open.merge(thread, delta, Integer::sum);
    }

    synchronized boolean isOpen(Thread thread) {
        return open.getOrDefault(thread, 0) > 0;
    }

    // -- transactions

    void begin() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        lock.lock();
        writer = Thread.currentThread();
        savedTables = new HashMap<>();
        savedRows = new IdentityHashMap<>();
        savedLists = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
            for (RealmModel row : table.getValue()) {
                List<Field> fields = fields(row.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = get(fields.get(i), row);
                    if (values[i] instanceof RealmList) {
                        savedLists.put((RealmList<?>) values[i], new ArrayList<>((RealmList<?>) values[i]));
                    }
                }
                savedRows.put(row, values);
            }
        }
    }

    void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /**
     * Stores objects the transaction linked to rows by setting fields, then tells the observed
     * results, on their own threads, which rows changed.
     */
    void commit() {
        checkWrite();
        Map<Object, RealmModel> done = new IdentityHashMap<>();
        // Unmanaged objects assigned to link or list fields are only copied into rows here, at
        // commit, so until then the row still holds those unmanaged objects, unlike Realm, which
        // copies such an object in as soon as the field is set.
        for (List<RealmModel> table : new ArrayList<>(tables.values())) {
            for (RealmModel row : new ArrayList<>(table)) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (isForeign(field, value)) {
                        set(field, row, convert(field, row, value, true, done));
                    }
                }
            }
        }
        Set<Object> changed = OrderedCollectionChangeSet.identitySet(new ArrayList<>());
        if (!observed.isEmpty()) {
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel row : table) {
                    if (isChanged(row)) {
                        changed.add(row);
                    }
                }
            }
        }
        end();
        for (RealmResults<?> results : observed) {
            results.changed(changed);
        }
    }

    /**
     * True for a link or list value that is not (only) rows of this store, and for a null list.
     */
    private boolean isForeign(Field field, Object value) {
        if (value instanceof RealmList && ((RealmList<?>) value).store == this) {
            for (Object item : (RealmList<?>) value) {
                if (item instanceof RealmObject && ((RealmObject) item).store != this) {
                    return true;
                }
            }
            return false;
        }
        if (value instanceof RealmObject) {
            return ((RealmObject) value).store != this;
        }
        return value instanceof List || value == null && RealmList.class.isAssignableFrom(field.getType());
    }

    private boolean isChanged(RealmModel row) {
        Object[] values = savedRows.get(row);
        if (values == null) {
            return true;
        }
        List<Field> fields = fields(row.getClass());
        for (int i = 0; i < values.length; i++) {
            Object now = get(fields.get(i), row);
            Object then = values[i] instanceof RealmList ? savedLists.get(values[i]) : values[i];
            if (!Objects.deepEquals(now, then)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts back the rows, field values and list contents as they were at begin.
     */
    void cancel() {
        checkWrite();
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel row : table) {
                ((RealmObject) row).store = null;
            }
        }
        tables.clear();
        tables.putAll(savedTables);
        for (Map.Entry<Object, Object[]> row : savedRows.entrySet()) {
            List<Field> fields = fields(row.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), row.getKey(), row.getValue()[i]);
            }
            ((RealmObject) row.getKey()).store = this;
        }
        for (Map.Entry<RealmList<?>, List<Object>> list : savedLists.entrySet()) {
            list.getKey().setAll(list.getValue());
        }
        end();
    }

    private void end() {
        savedTables = null;
        savedRows = null;
        savedLists = null;
        version++;
        writer = null;
        lock.unlock();
    }

    // -- writes (inside a transaction)

    List<RealmModel> table(Class<?> type) {
        return tables.computeIfAbsent(type, k -> new ArrayList<>());
    }

    /**
     * Copies an unmanaged object graph into rows and returns the row for src. With a primary key
     * the row with that key is updated in place when update is true, and is an error otherwise;
     * without one a new row is added. Rows of this store are used as they are.
     */
    RealmModel copyIn(RealmModel src, boolean update, Map<Object, RealmModel> done) {
        checkWrite();
        if (((RealmObject) src).store == this) {
            return src;
        }
        RealmModel row = done.get(src);
        if (row != null) {
            return row;
        }
        Field key = primaryKey(src.getClass());
        if (key != null) {
            row = find(src.getClass(), key, get(key, src));
            if (row != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + get(key, src));
            }
        }
        if (row == null) {
            row = newRow(src.getClass());
        }
        done.put(src, row);
        for (Field field : fields(src.getClass())) {
            Object value = get(field, src);
            if (value == null && field.isAnnotationPresent(Required.class)) {
                throw new IllegalArgumentException("Field '" + field.getName() + "' is required.");
            }
            set(field, row, convert(field, row, value, update, done));
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private Object convert(Field field, RealmModel row, Object value, boolean update, Map<Object, RealmModel> done) {
        if (value instanceof RealmModel) {
            return copyIn((RealmModel) value, update, done);
        }
        if (value instanceof List || value == null && RealmList.class.isAssignableFrom(field.getType())) {
            Object old = get(field, row);
            RealmList<Object> list = old instanceof RealmList && ((RealmList<?>) old).store == this ? (RealmList<Object>) old : new RealmList<>();
            List<Object> items = new ArrayList<>();
            if (value != null) {
                for (Object item : (List<?>) value) {
                    items.add(item instanceof RealmModel ? copyIn((RealmModel) item, update, done) : item);
                }
            }
            list.store = this;
            list.setAll(items);
            return list;
        }
        return copy(value);
    }

    RealmModel newRow(Class<?> type) {
        RealmModel row = (RealmModel) newInstance(type);
        ((RealmObject) row).store = this;
        for (Field field : fields(type)) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                RealmList<?> list = new RealmList<>();
                list.store = this;
                set(field, row, list);
            }
        }
        table(type).add(row);
        return row;
    }

    RealmModel find(Class<?> type, Field key, Object value) {
        for (RealmModel row : table(type)) {
            if (Objects.equals(get(key, row), value)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Removes the rows and every list entry and link pointing at them; nothing cascades.
     */
    void delete(Collection<? extends RealmModel> rows) {
        checkWrite();
        Set<Object> gone = OrderedCollectionChangeSet.identitySet(new ArrayList<>());
        Set<Class<?>> types = new HashSet<>();
        for (RealmModel row : rows) {
            if (((RealmObject) row).store == this && gone.add(row)) {
                types.add(row.getClass());
            }
        }
        for (Class<?> type : types) {
            table(type).removeIf(gone::contains);
        }
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            List<Field> links = new ArrayList<>();
            for (Field field : fields(table.getKey())) {
                if (types.contains(target(field))) {
                    links.add(field);
                }
            }
            for (RealmModel row : table.getValue()) {
                for (Field field : links) {
                    Object value = get(field, row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(gone::contains);
                    } else if (gone.contains(value)) {
                        set(field, row, null);
                    }
                }
            }
        }
        for (Object row : gone) {
            ((RealmObject) row).store = null;
        }
    }

    void deleteAll() {
        checkWrite();
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel row : table) {
                ((RealmObject) row).store = null;
            }
        }
        tables.clear();
    }

    // -- reads

    /**
     * Detached deep copy of a row graph; lists become plain lists, @Ignore fields keep the values
     * the no-argument constructor gives them.
     */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E src, Map<Object, Object> done) {
        Object copy = done.get(src);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(src.getClass());
        done.put(src, copy);
        for (Field field : fields(src.getClass())) {
            Object value = get(field, src);
            if (value instanceof RealmModel) {
                value = copyOut(value, done);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmModel ? copyOut(item, done) : item);
                }
                value = list;
            } else {
                value = copy(value);
            }
            set(field, copy, value);
        }
        return (E) copy;
    }

    /**
     * The values at the end of a field path such as "catalogs.headers.type". Lists and
     * @LinkingObjects fields on the way fan out, so a path gives one value per linked object.
     */
    List<Object> values(Object row, String path) {
        List<Object> current = new ArrayList<>();
        current.add(row);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                Field field = field(object.getClass(), names[i]);
                LinkingObjects linking = field.getAnnotation(LinkingObjects.class);
                Object value = linking != null ? linkingObjects(object, target(field), linking.value()) : get(field, object);
                if (i < names.length - 1 && value instanceof List) {
                    next.addAll((List<?>) value);
                } else if (value != null || i == names.length - 1) {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private List<Object> linkingObjects(Object target, Class<?> source, String name) {
        List<Object> found = new ArrayList<>();
        Field field = field(source, name);
        for (RealmModel row : tables.getOrDefault(source, new ArrayList<>())) {
            Object value = get(field, row);
            if (value == target || value instanceof RealmList && ((RealmList<?>) value).contains(target)) {
                found.add(row);
            }
        }
        return found;
    }

    // -- reflection

    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, k -> {
            List<Field> fields = new ArrayList<>();
            for (Field field : named(k).values()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isAnnotationPresent(Ignore.class) && !field.isAnnotationPresent(LinkingObjects.class)) {
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    private static Map<String, Field> named(Class<?> type) {
        return NAMED.computeIfAbsent(type, k -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> c = k; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    field.setAccessible(true);
                    fields.putIfAbsent(field.getName(), field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        Field field = named(type).get(name);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
        }
        return field;
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /**
     * The model class a link, list or @LinkingObjects field points to.
     */
    static Class<?> target(Field field) {
        if (RealmModel.class.isAssignableFrom(field.getType())) {
            return field.getType();
        }
        Type type = field.getGenericType();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            return argument instanceof Class ? (Class<?>) argument : null;
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model needs a no-argument constructor: " + type, e);
        }
    }

    private static Object copy(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value instanceof byte[] ? Arrays.copyOf((byte[]) value, ((byte[]) value).length) : value;
    }
}
