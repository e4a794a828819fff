/*
 * Holds JDBC connection, metadata, statement and result set fields, all starting null; only fields
 * are declared.
 */
package pos.db.loaders.sales;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class SaleItemCounter {
    
    Connection conn = null;
    DatabaseMetaData md = null;
    
    ResultSet rs = null;
    
    Statement statement = null;
    PreparedStatement stmt = null;
    
}
