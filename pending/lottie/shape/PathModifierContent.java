/*
 * Declares content that maps a shape's PathData to a modified PathData.
 */
package lottie.shape;

import model.PathData;

public interface PathModifierContent extends Content {
    PathData modifyPath(PathData original);
}
