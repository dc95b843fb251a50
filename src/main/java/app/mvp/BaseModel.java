package app.mvp;

/**
 * The model side of a presenter (BasePresenter creates it through createModel).
 */
public interface BaseModel {
}
