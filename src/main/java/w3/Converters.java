package w3;

/**
 * The Chat type converters' holder. ChatDaoImpl converts fecha itself (epoch milliseconds), so
 * nothing else is called on it; the int argument has no meaning.
 */
public final class Converters {
    public Converters(int unused) {
    }
}
