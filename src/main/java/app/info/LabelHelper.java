/*
 * Static shortcuts that read the label and the weight of a titled charge item.
 */
package app.info;

public final class LabelHelper {
    public static String labelOf(ChargeTitleInfo info) {
        return info.getLabel();
    }

    public static float weightOf(ChargeTitleInfo info) {
        return info.getWeight();
    }
}
