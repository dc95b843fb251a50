/*
 * Supplies a name on request; AnalyticsReporter's id-based report methods accept one as
 * nameProvider.
 */
package analytics;

public interface NameProvider {
    String getName();
}
