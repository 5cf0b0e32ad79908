/*
 * Hands the chain's f to chain.a and returns the result, rethrowing any Error or RuntimeException
 * from that call as an fxo built from it, while IOException passes through as is; a static helper
 * accepts only 0 as a MetricType.
 */
package unnamed;

import java.io.IOException;

public final class ExceptionWrapInterceptor implements fts {

    /**
     * Returns the value unchanged if it is a valid MetricType, else throws.
     */
    public static int checkMetricType(int value) {
        // Every nonzero value is rejected, e.g. 3 or -1 throws.
        if (value < 0 || value > 0) {
            throw new IllegalArgumentException(
                    new StringBuilder(42)
                            .append(value)
                            .append(" is not a valid enum MetricType")
                            .toString()
            );
        }
        return value;
    }

    @Override
    public final fuf a(ftt chain) throws IOException {
        try {
            return chain.a(chain.f);
        } catch (Error | RuntimeException e) {
            throw new fxo(e);
        }
    }
}
