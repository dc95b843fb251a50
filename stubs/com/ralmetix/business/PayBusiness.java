/*
 * Stand-in for the pay module's store business (com.ralmetix.business.PayBusiness, not in the
 * project): a pay screen's link to the store billing of one pay code, started with the screen and
 * closed after it. Store billing is an outside service, not rebuilt.
 */
package com.ralmetix.business;

public interface PayBusiness {
    void start();

    void close();
}
