/*
 * Fixed LEDGER_MASTER ids of the sale and purchase accounts.
 */
package accounts.models;

/**
 * Ids of the LEDGER_MASTER rows seeded by schema.sql.
 */
public class DefaultLedgers {

    public static final long SALE_ACCOUNT = 2;
    public static final long PURCHASE_ACCOUNT = 3;
}
