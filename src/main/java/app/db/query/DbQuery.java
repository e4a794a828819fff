/*
 * Builds SQL text and value arrays from column-to-value maps for use with DbUpdater. The one-map
 * build fills columnValues for an INSERT. The two-map build fills columnValues from the SET map
 * and paramValues from the WHERE map. Binding getColumnValues and then getParamValues matches the
 * placeholder order.
 */
package app.db.query;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds a parameterised INSERT or UPDATE from column maps. The values come back in the order of
 * the columns in the query.
 */
public class DbQuery {

    private final String table;
    private String query;
    /**
     * Keys and values are read in one pass over each map, so their orders agree for any Map; a
     * LinkedHashMap keeps the caller's order. Each build appends to these lists, so one instance
     * serves one build.
     */
    private final ArrayList<Object> columnValues = new ArrayList<>();
    private final ArrayList<Object> paramValues = new ArrayList<>();

    public DbQuery(String table) {
        this.table = table;
    }

    /**
     * INSERT INTO table (k1, k2) VALUES (?, ?)
     */
    public DbQuery build(Map columns) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Object o : columns.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            names.append(names.length() == 0 ? "" : ", ").append(e.getKey());
            marks.append(marks.length() == 0 ? "?" : ", ?");
            columnValues.add(e.getValue());
        }
        // For example, table T with {A=1, B=2} gives INSERT INTO T (A, B) VALUES (?, ?) and column
        // values [1, 2].
        query = "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
        return this;
    }

    /**
     * UPDATE table SET k1 = ?, k2 = ? WHERE w1 = ? AND w2 = ?
     */
    public DbQuery build(Map set, Map where) {
        // For example, set {A=1} and where {ID=5} give UPDATE T SET A = ? WHERE ID = ?, with
        // column values [1] and param values [5].
        query = "UPDATE " + table + " SET " + join(set, ", ", columnValues) + " WHERE " + join(where, " AND ", paramValues);
        return this;
    }

    private static String join(Map map, String separator, ArrayList<Object> values) {
        StringBuilder sb = new StringBuilder();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            sb.append(sb.length() == 0 ? "" : separator).append(e.getKey()).append(" = ?");
            values.add(e.getValue());
        }
        return sb.toString();
    }

    public String getQuery() {
        return query;
    }

    public Object[] getColumnValues() {
        return columnValues.toArray();
    }

    public Object[] getParamValues() {
        return paramValues.toArray();
    }

}
