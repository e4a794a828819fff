/*
 * Turns a ResultSet into model objects by reflection. build first collects the result's column
 * labels and picks the public one-argument setters whose Column name is among them. For each row
 * it then creates a new T and calls those setters with converted values. T needs a callable
 * no-argument constructor, which getModel also uses for its blank model.
 */
package app.db.query;

import app.db.schema.Column;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * Maps each row of a ResultSet to a T through the setters of T annotated with Column. A setter
 * whose column the row lacks, or whose value is NULL, is not called, so the model keeps its default.
 */
public class Result<T> {

    private final Class<T> type;
    private ResultSet rs;
    private final ArrayList<T> list = new ArrayList<>();

    public Result(Class<T> type, ResultSet rs) {
        this.type = type;
        this.rs = rs;
    }

    public Result(Class<T> type) {
        this.type = type;
    }

    public Result<T> setResult(ResultSet rs) {
        this.rs = rs;
        return this;
    }

    /**
     * Reads from the cursor's position to the end. The ResultSet stays open.
     */
    public Result<T> build() {
        try {
            ResultSetMetaData meta = rs.getMetaData();
            // Case-insensitive, so a Column name matches a label in whatever case the database
            // reports it, e.g. ID matches id.
            Set<String> labels = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                labels.add(meta.getColumnLabel(i));
            }
            ArrayList<Method> setters = new ArrayList<>();
            // getMethods returns public methods only, inherited ones included, so a Column setter
            // must be public.
            for (Method m : type.getMethods()) {
                Column c = m.getAnnotation(Column.class);
                if (c != null && m.getParameterCount() == 1 && labels.contains(c.name())) {
                    setters.add(m);
                }
            }
            // The setters are chosen once for the whole result, not per row.
            while (rs.next()) {
                T model = type.getDeclaredConstructor().newInstance();
                for (Method m : setters) {
                    Object value = rs.getObject(m.getAnnotation(Column.class).name());
                    if (value != null) {
                        m.invoke(model, convert(value, m.getParameterTypes()[0]));
                    }
                }
                list.add(model);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            // An error stops the loop; rows mapped before it stay in the list.
            System.err.println("Result " + type.getSimpleName() + " : " + e);
        }
        return this;
    }

    private static Object convert(Object value, Class<?> to) {
        // Numeric values are converted through Number. For example, a BIGINT read as a Long gives
        // longValue for a long setter, and a DECIMAL read as a BigDecimal gives doubleValue for a
        // double setter.
        if (to == String.class) return value.toString();
        Number n = (Number) value;
        if (to == long.class || to == Long.class) return n.longValue();
        if (to == int.class || to == Integer.class) return n.intValue();
        if (to == double.class || to == Double.class) return n.doubleValue();
        return value;
    }

    public ArrayList<T> getList() {
        return list;
    }

    /**
     * The first row, or a blank T when there is none.
     */
    public T getModel() {
        // The blank model is new on each call and is not added to the list.
        if (!list.isEmpty()) return list.get(0);
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

}
