package unnamed;

/**
 * Abstract source of rows of luminance values; {@link #toString()} renders
 * the whole matrix as ASCII characters.
 */
public abstract class AsciiMatrix {

    private final int width;
    private final int height;

    protected AsciiMatrix(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @return the number of columns in the matrix
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Fills one row of the array.
     *
     * @param y the row index [0, {@code getHeight()}-1]
     * @param luminance an array with space for at least {@code getWidth()} bytes
     * @return the row data
     */
    public abstract byte[] fillRow(int y, byte[] luminance);

    /**
     * @return the number of rows in the matrix.
     */
    public final int getHeight() {
        return height;
    }

    @Override
    public final String toString() {
        int width = this.width;
        int height = this.height;
        byte[] row = new byte[width];
        StringBuilder result = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            row = fillRow(y, row);
            for (int x = 0; x < width; x++) {
                int luminance = row[x] & 0xFF;
                char c;
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }

}
