/*
 * Holds one godown's id and code, filled through the @Column-named setters, with defaults of 0 and
 * an empty string until set.
 */
package inventory.model;

import app.db.schema.Column;

//INV_GODOWN
public class InvGodown {

    private long id = 0;
    private String code = "";

    public long getId() {
        return id;
    }

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    @Column(name = "CODE")
    public void setCode(String code) {
        this.code = code;
    }
}
