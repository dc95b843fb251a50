/*
 * Serializable record of a delivery name, address and phone, passed between screens as an Intent
 * extra.
 */
package com.tormelin.integral.address;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    public String name;
    public String address;
    public String phone;
}
