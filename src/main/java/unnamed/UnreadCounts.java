package unnamed;

/**
 * The stored badge counts of one user; null where none is stored.
 */
public class UnreadCounts {
    public String messageCount;
    public String orderCount;
}
