/*
 * Declares two handlers, one taking a button value object and one taking a card value object, each
 * acting on its link.
 */
package app.mibeza;

import com.tormelin.netprotocol.data.ForbiddenCrossBtnVo;
import com.tormelin.netprotocol.data.ForbiddenCrossCardVo;

public interface MibeZaCallback {

    void handleBtnLink(ForbiddenCrossBtnVo btn);

    void handleCardLink(ForbiddenCrossCardVo card);
}
