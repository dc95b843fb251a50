/*
 * Reader layer type that adds no members to Action.
 */
package app.cyrovio;

import app.listener.Action;

public interface ReaderLayer extends Action {
}
