/*
 * Book detail model type that adds no members to BaseModel.
 */
package bookdetail;

import app.mvp.BaseModel;

public interface BookDetailCallback extends BaseModel {
}
