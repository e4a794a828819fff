/*
 * Reads and writes single program settings in the PREFERENCE table by numeric id, each call
 * opening its own connection. Nothing is cached, so each read goes to the table.
 */
package preference.models;

import app.db.query.DbUpdater;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Program settings in PREFERENCE, by id: 11 price inclusive of tax, 15 discount allowed, 16
 * discount in percent. Any value other than "NO" keeps a setting on.
 */
public class Preference {

    /**
     * Returns "" when the id has no row or the query fails, never null.
     */
    public static String getValue(int id) {
        try (Connection c = new Kanexon().db();
                PreparedStatement ps = c.prepareStatement("SELECT PREF_VALUE FROM PREFERENCE WHERE ID = ?")) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getString("PREF_VALUE");
                }
            }
        } catch (SQLException ex) {
            // The failure is only printed; the caller gets "", which checks against "NO" read as
            // on.
            System.out.println("PREFERENCE " + id + " cannot be loaded. " + ex);
        }
        return "";
    }

    public static void setValue(int id, String value) {
        // Only updates: an id with no row stays absent and the call writes nothing.
        new DbUpdater().setQuery("UPDATE PREFERENCE SET PREF_VALUE = ? WHERE ID = ?").bindParam(value).bindParam(id).execute();
    }
}
