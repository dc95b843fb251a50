/*
 * runFix calls the fixer's fix with a null Bundle of parameters.
 */
package order.fix;

public final class OrderFixRunner {
    public static void runFix(OrderFixer fixer) {
        fixer.fix(null);
    }
}
