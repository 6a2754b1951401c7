package app.data;

/**
 * What ResourceLoader.getConfig returns; it holds nothing yet.
 */
public class Config {
}
