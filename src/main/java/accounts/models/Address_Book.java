package accounts.models;

//ADDRESS_BOOK
public class Address_Book {

    private String address = "", phoneNo = "";

    public String getAddress() { return address; }

    public String getPhoneNo() { return phoneNo; }
}
