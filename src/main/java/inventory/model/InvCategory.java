package inventory.model;

/**
 * Item category. Pos_EntryUI_Util only holds an instance.
 */
public class InvCategory {
}
