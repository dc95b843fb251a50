/*
 * A model with no behaviour, for presenters that need no model state.
 */
package app.mvp;

public class DefaultPresenter implements BaseModel {

    public DefaultPresenter() {
        super();
    }

}
