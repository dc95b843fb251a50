/*
 * Contract for an order fixer: fix with a Bundle of parameters, start, and close.
 */
package order.fix;

import android.os.Bundle;

public interface OrderFixer {
    void fix(Bundle params);
    void close();
    void startFix();
}
