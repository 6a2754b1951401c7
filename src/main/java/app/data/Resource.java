package app.data;

/**
 * What ResourceLoader.loadResource returns; it holds nothing yet.
 */
public class Resource {
}
