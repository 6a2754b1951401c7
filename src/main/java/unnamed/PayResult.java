/*
 * Takes the text between "resultStatus={" and the next "}" of the raw result; e.g.
 * "resultStatus={42};memo={}" gives "42". A null raw string, a missing prefix or a missing closing
 * brace leaves the status null.
 */
package unnamed;

/**
 * Reads the status of a payment result "resultStatus={…};memo={…};result={…}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        String prefix = "resultStatus={";
        int start = rawResult == null ? -1 : rawResult.indexOf(prefix);
        if (start >= 0) {
            start += prefix.length();
            int end = rawResult.indexOf("}", start);
            if (end >= 0) {
                resultStatus = rawResult.substring(start, end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
