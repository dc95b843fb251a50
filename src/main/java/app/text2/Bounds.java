/*
 * Holds left, top, right and bottom float coordinates as public mutable fields.
 */
package app.text2;

public class Bounds {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Bounds(){
    }
    public Bounds(int i){
    }
}
