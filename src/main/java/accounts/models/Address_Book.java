/*
 * Model of an ADDRESS_BOOK row, filled by Result through the Column setters.
 */
package accounts.models;

import app.db.schema.Column;

//ADDRESS_BOOK
public class Address_Book {

    /**
     * Result skips NULL columns, so a NULL address or phone reads as an empty string.
     */
    private String address = "", phoneNo = "";

    public String getAddress() { return address; }
    @Column(name = "ADDRESS") public void setAddress(String v) { address = v; }

    public String getPhoneNo() { return phoneNo; }
    @Column(name = "PHONE_NO") public void setPhoneNo(String v) { phoneNo = v; }
}
