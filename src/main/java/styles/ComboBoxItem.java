/*
 * Pairs a record id with its display text so a combo box shows the text and callers read the id of
 * the chosen entry.
 */
package styles;

/**
 * A combo box entry: an id shown by its text.
 */
public class ComboBoxItem {
    long id;
    String text;

    public ComboBoxItem(long id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    /** The combo and AutoCompleteDecorator show and match this. */
    @Override
    public String toString() {
        return text;
    }
}
